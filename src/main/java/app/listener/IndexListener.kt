/*
 * Callback interface through which an implementer receives a changed integer index.
 */
package app.listener

interface IndexListener {
    fun onIndexChanged(index: Int)
}
