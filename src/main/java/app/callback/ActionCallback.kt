/*
 * Callback that receives an integer state on each change, and a signal when work is complete.
 */
package app.callback

interface ActionCallback {

    fun onStateChanged(tripShareInProgressState: Int)

    fun onCompleted()
}
