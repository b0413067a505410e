package callbacks

/** The actions of a video's state view: try loading again, or start a new live session. */
interface VideoStateClickListener {
    fun onRetryClick()
    fun onRelaunchClick()
}
