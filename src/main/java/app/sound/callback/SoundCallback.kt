/*
 * Declares a single callback hook, `onSelected`, with no arguments for implementers.
 */
package app.sound.callback

interface SoundCallback {
    fun onSelected()
}
