/*
 * Hands an image result straight to its target without animating: a success goes to onSuccess and
 * an error to onError, each with its drawable.
 */
package transition

import request.ErrorResult
import request.ImageResult
import request.SuccessResult

/** A [Transition] that does not perform an animation. */
object NoneTransition : Transition {

    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    override fun toString() = "coil.transition.NoneTransition"
}
