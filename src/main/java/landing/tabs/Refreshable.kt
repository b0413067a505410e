/*
 * Declares a single no-argument refresh() contract for implementing classes.
 */
package landing.tabs

interface Refreshable {
    fun refresh()
}
