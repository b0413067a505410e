/*
 * Lets a parent fragment react when the coordinate info sheet closes.
 */
package app.coordinate

interface CoordinateInfoListener {
    fun onCloseClicked()
}
