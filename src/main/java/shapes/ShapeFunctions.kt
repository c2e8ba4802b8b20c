package shapes

import android.graphics.drawable.GradientDrawable

/** The name these callers import for ShapeFactory.createShape (written once there). */
fun createShape(shape: Int, radius: Float, fillColor: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable =
    ShapeFactory.createShape(shape, radius, fillColor, strokeWidth, strokeColor)
