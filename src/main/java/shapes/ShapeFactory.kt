package shapes

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.diary.model.AudioViewModel

/** Shape backgrounds drawn in code, and view look-ups in the recording overlay popup. */
object ShapeFactory {
    /**
     * A GradientDrawable of the given shape (GradientDrawable.RECTANGLE, OVAL, ...) with corner
     * radius [radius] in pixels, filled with [fillColor] and outlined [strokeWidth] pixels wide in
     * [strokeColor].
     */
    @JvmStatic
    fun createShape(shape: Int, radius: Float, fillColor: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        drawable.cornerRadius = radius
        drawable.setColor(fillColor)
        drawable.setStroke(strokeWidth, strokeColor)
        return drawable
    }

    /** The view with this id inside the audio view model's recording overlay popup. */
    @JvmStatic
    fun findPopupView(audioVM: AudioViewModel, id: Int): View =
        audioVM.audioOverlayPopup.contentView.findViewById(id)
}
