// Stands in for MPAndroidChart's LineDataSet (the library is not served).
package com.github.mikephil.charting.data

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LineDataSet(values: List<Entry>?, var label: String?) : ILineDataSet {
    private val entries = ArrayList<Entry>(values ?: emptyList())
    var axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    override var lineWidth: Float = 1f
    override var color: Int = 0xFF000000.toInt()
    var yMin = 0f
        private set
    var yMax = 0f
        private set

    override val entryCount: Int get() = entries.size
    override fun addEntry(e: Entry): Boolean {
        entries.add(e)
        calcMinMax()
        return true
    }
    override fun getEntryForIndex(index: Int): Entry = entries[index]
    override fun calcMinMax() {
        yMin = entries.minOfOrNull { it.y } ?: 0f
        yMax = entries.maxOfOrNull { it.y } ?: 0f
    }
    /**
     * These flags are ignored in this stub, unlike MPAndroidChart, which keeps them for drawing.
     */
    fun setDrawCircles(enabled: Boolean) {}
    fun setDrawValues(enabled: Boolean) {}
    fun setDrawIcons(enabled: Boolean) {}
}
