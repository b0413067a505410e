package transition

import request.ImageResult

/** An interface that animates the transition between a [TransitionTarget] and an [ImageResult]. */
interface Transition {

    /**
     * Animate the transition between the [target] and the [result].
     */
    suspend fun transition(target: TransitionTarget, result: ImageResult)

    companion object {

        /** Transition that hands the result to the target without animating. */
        @JvmField
        val NONE: Transition = NoneTransition
    }
}
