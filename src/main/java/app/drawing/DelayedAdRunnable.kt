package app.drawing

/**
 * Posted after a rewarded ad watched for a premium pen (requester 6): the pen that was asked for
 * becomes the current pen.
 */
class DelayedAdRunnable(private val fragment: DrawingFragment) : Runnable {
    override fun run() {
        fragment.unlockPendingPen()
    }
}
