// Stands in for MPAndroidChart's ILineDataSet (the library is not served).
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface ILineDataSet {
    val entryCount: Int
    val color: Int
    val lineWidth: Float
    fun addEntry(e: Entry): Boolean
    fun getEntryForIndex(index: Int): Entry
    fun calcMinMax()
}
