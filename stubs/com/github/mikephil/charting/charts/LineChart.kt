// Stands in for MPAndroidChart's LineChart (the library is not served): a view that draws the
// last visible entries of its first data set as a polyline scaled to the left axis maximum.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    /**
     * Starts as an empty LineData in this stub, while the library's chart has null data until
     * setData.
     */
    var data: LineData = LineData()
    private var visibleXRangeMaximum = Float.MAX_VALUE
    private var lowestVisibleX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * These setters ignore their argument in this stub, unlike MPAndroidChart, where they switch
     * touch, drag, grid background and pinch zoom.
     */
    fun setTouchEnabled(enabled: Boolean) {}
    fun setDragEnabled(enabled: Boolean) {}
    fun setDrawGridBackground(enabled: Boolean) {}
    fun setPinchZoom(enabled: Boolean) {}

    fun notifyDataSetChanged() {
        invalidate()
    }

    fun setVisibleXRangeMaximum(range: Float) {
        visibleXRangeMaximum = range
    }

    fun moveViewToX(x: Float) {
        lowestVisibleX = maxOf(0f, x - visibleXRangeMaximum)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = data.getDataSetByIndex(0) ?: return
        if (set.entryCount < 2) return
        paint.color = set.color
        paint.strokeWidth = set.lineWidth * resources.displayMetrics.density
        val maxY = if (axisLeft.isAxisMaxCustom && axisLeft.axisMaximum > 0f) axisLeft.axisMaximum else 1f
        val range = if (visibleXRangeMaximum == Float.MAX_VALUE) set.entryCount.toFloat() else visibleXRangeMaximum
        var previous = set.getEntryForIndex(0)
        for (i in 1 until set.entryCount) {
            val e = set.getEntryForIndex(i)
            if (e.x >= lowestVisibleX) {
                canvas.drawLine(
                    (previous.x - lowestVisibleX) / range * width, height - previous.y / maxY * height,
                    (e.x - lowestVisibleX) / range * width, height - e.y / maxY * height, paint
                )
            }
            previous = e
        }
    }
}
