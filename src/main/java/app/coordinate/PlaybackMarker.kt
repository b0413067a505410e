/*
 * Describes a marker under playback: its playing state, index and reset.
 */
package app.coordinate

import com.google.android.gms.maps.model.Marker

internal interface PlaybackMarker {
  val marker: Marker

  val isPlaying: Boolean

  var index: Int

  fun reset()
}
