package editor

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Touch handler that scales and rotates [stickerLayout] around its centre as the
 * pointer moves, and stores the new scale and rotation on the sticker at [index].
 *
 * @param stickerLayout  The [FrameLayout] that is scaled and rotated.
 * @param isPrimaryList  True → updates `stickerVM.primaryStickers`; false → `stickerVM.secondaryStickers`.
 * @param fragment       Owning [NoteFragment].
 * @param index          Position of the sticker in that list.
 */
class StickerTouchListener2(
    val stickerLayout: FrameLayout,
    val isPrimaryList: Boolean,
    val fragment: NoteFragment,
    val index: Int
) : View.OnTouchListener {

    var pivotX = 0f
    var pivotY = 0f
    var downX = 0f
    var downY = 0f
    var initialDistance: Float = 0f
    var initialAngle = 0f
    var initialScale = 0f
    var initialRotation = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The pivot is the layout centre in parent coordinates; left, right, top and
                // bottom ignore scale, rotation and translation.
                pivotX = (stickerLayout.left + stickerLayout.right) / 2f
                pivotY = (stickerLayout.top + stickerLayout.bottom) / 2f
                // The reference point is that centre moved by the translation, in screen
                // coordinates so that it matches rawX and rawY.
                val parentLocation = IntArray(2)
                (stickerLayout.parent as View).getLocationOnScreen(parentLocation)
                downX = parentLocation[0] + pivotX + stickerLayout.translationX
                downY = parentLocation[1] + pivotY + stickerLayout.translationY
                initialDistance = hypot((event.rawX - downX).toDouble(), (event.rawY - downY).toDouble()).toFloat()
                initialAngle = Math.toDegrees(
                    atan2((event.rawY - downY).toDouble(), (event.rawX - downX).toDouble())
                ).toFloat()
                initialScale = stickerLayout.scaleX
                initialRotation = stickerLayout.rotation
            }

            MotionEvent.ACTION_MOVE -> {
                val distance = hypot((event.rawX - downX).toDouble(), (event.rawY - downY).toDouble()).toFloat()
                val angle = Math.toDegrees(
                    atan2((event.rawY - downY).toDouble(), (event.rawX - downX).toDouble())
                ).toFloat()
                // The factor is distance / initialDistance times initialScale;
                // a zero initialDistance gives an infinite or NaN factor.
                val scaleFactor = (distance / initialDistance) * initialScale
                val rotation = (angle - initialAngle) + initialRotation

                stickerLayout.scaleX = scaleFactor
                stickerLayout.scaleY = scaleFactor
                stickerLayout.rotation = rotation

                // Values are written into the current list elements in place; index must be within
                // that list.
                if (isPrimaryList) {
                    fragment.stickerVM.editNoteStickers.value!![index].scaleX = stickerLayout.scaleX
                    fragment.stickerVM.editNoteStickers.value!![index].scaleY = stickerLayout.scaleY
                    fragment.stickerVM.editNoteStickers.value!![index].rotation = stickerLayout.rotation
                } else {
                    fragment.stickerVM.savedStickers.value!![index].scaleX = stickerLayout.scaleX
                    fragment.stickerVM.savedStickers.value!![index].scaleY = stickerLayout.scaleY
                    fragment.stickerVM.savedStickers.value!![index].rotation = stickerLayout.rotation
                }
            }
        }
        // Every event is consumed, including those not handled here.
        return true
    }
}
