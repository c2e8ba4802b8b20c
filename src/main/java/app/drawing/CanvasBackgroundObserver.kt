/*
 * Applies canvas background updates. With no second value, the first is used as a color. Otherwise
 * the second is used as a drawable resource and the first is ignored.
 */
package app.drawing

import app.diary.model.IntegerPair
import com.lannero.diary.fragment.Draw.CanvasView
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Lambda

class CanvasBackgroundObserver(private val fragment: DrawingFragment) : Lambda<Unit>(1), (IntegerPair) -> Unit {

    override fun invoke(w: IntegerPair) {
        if (w.second == null) {
            val canvasView = fragment.findCachedViewById(R.id.canvasView) as CanvasView
            // The !! throws if the pair has neither value.
            canvasView.setBackgroundColor(w.first!!)
        } else {
            val canvasView = fragment.findCachedViewById(R.id.canvasView) as CanvasView
            canvasView.setBackgroundResource(w.second!!)
        }
    }
}
