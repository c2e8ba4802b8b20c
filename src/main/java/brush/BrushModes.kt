package brush

/**
 * Brush sizes of the drawing canvas. scale() is a fraction of the largest brush; CanvasView turns
 * it into the rotation step of the fountain pen (getBrushScale).
 */
object BrushModes {
    class BrushMode(private val scale: Double) {
        fun scale(): Double = scale
    }

    @JvmField
    val DEFAULT = BrushMode(0.5)
}
