/*
 * A ValueAnimator update listener that sets a LinearLayout child's layout weight to each animated
 * value and requests a new layout.
 */
package app.backup

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

class WeightAnimatorListener constructor(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val layoutParams = view.getLayoutParams() as LinearLayout.LayoutParams
        // Needs a LinearLayout parent and Float values, such as from ValueAnimator.ofFloat;
        // anything else throws ClassCastException.
        layoutParams.weight = animator.getAnimatedValue() as Float
        // Changing the weight alone does not re-measure, so the layout pass is requested on every
        // frame.
        view.requestLayout()
    }
}
