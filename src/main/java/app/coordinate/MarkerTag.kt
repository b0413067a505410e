/*
 * Pairs an optional name with an optional number to tag map markers.
 */
package app.coordinate

class MarkerTag(
  val name: String? = null,
  val value: Int? = null
)
