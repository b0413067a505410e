package com.ixlevio.common.newWidgets.videoComponentWithStates

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import callbacks.VideoStateClickListener
import com.yamme1.R
import extensions.setVisible

/**
 * Stands where a video plays while there is none to play: it says why (loading, not uploaded yet,
 * not available, stream disabled, session ended, stream failed) and offers retry or relaunch.
 */
class VideoComponentWithStates @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class VideoState(val messageRes: Int) {
        VIDEO_LOADING(R.string.video_loading),
        VIDEO_UPLOAD_PENDING(R.string.video_upload_pending),
        VIDEO_NOT_AVAILABLE(R.string.video_not_available),
        LIVE_STREAM_DISABLED(R.string.live_stream_disabled),
        LIVE_STREAM_SESSION_ENDED(R.string.live_stream_session_ended),
        CANT_LOAD_LIVE_STREAM(R.string.cant_load_live_stream)
    }

    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }
    private val actionButton = Button(context)
    private var listener: VideoStateClickListener? = null
    private var relaunchBufferSeconds = 0
    private val enableRelaunch = Runnable { actionButton.isEnabled = true }

    var state: VideoState = VideoState.VIDEO_LOADING
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(messageView)
        addView(actionButton)
        actionButton.setOnClickListener {
            if (state == VideoState.LIVE_STREAM_SESSION_ENDED) listener?.onRelaunchClick() else listener?.onRetryClick()
        }
        setState(VideoState.VIDEO_LOADING)
    }

    /** Retry is offered when the stream failed; relaunch, after the buffer time, when it ended. */
    fun setState(state: VideoState) {
        this.state = state
        messageView.setText(state.messageRes)
        removeCallbacks(enableRelaunch)
        when (state) {
            VideoState.CANT_LOAD_LIVE_STREAM -> {
                actionButton.setText(R.string.retry)
                actionButton.isEnabled = true
            }
            VideoState.LIVE_STREAM_SESSION_ENDED -> {
                actionButton.setText(R.string.relaunch)
                actionButton.isEnabled = relaunchBufferSeconds <= 0
                if (relaunchBufferSeconds > 0) postDelayed(enableRelaunch, relaunchBufferSeconds * 1000L)
            }
            else -> Unit
        }
        actionButton.setVisible(state == VideoState.CANT_LOAD_LIVE_STREAM || state == VideoState.LIVE_STREAM_SESSION_ENDED)
    }

    fun setupClickListener(listener: VideoStateClickListener) {
        this.listener = listener
    }

    /** How long an ended session waits before it may be relaunched. */
    fun setUpRelaunchLiveStreamBufferTimeInSeconds(seconds: Int) {
        relaunchBufferSeconds = seconds
    }
}
