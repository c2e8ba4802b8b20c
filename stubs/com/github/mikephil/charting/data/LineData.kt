// Stands in for MPAndroidChart's LineData (the library is not served).
package com.github.mikephil.charting.data

import android.util.Log
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LineData(vararg sets: ILineDataSet) {
    val dataSets: MutableList<ILineDataSet> = sets.toMutableList()

    val entryCount: Int get() = dataSets.sumOf { it.entryCount }

    fun getDataSetByIndex(index: Int): ILineDataSet? = dataSets.getOrNull(index)

    fun addDataSet(set: ILineDataSet) {
        dataSets.add(set)
    }

    /** As in the library: an index without a data set only logs. */
    fun addEntry(e: Entry, dataSetIndex: Int) {
        val set = dataSets.getOrNull(dataSetIndex)
        if (set == null) {
            Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.")
            return
        }
        set.addEntry(e)
    }

    fun notifyDataChanged() {
        dataSets.forEach { it.calcMinMax() }
    }
}
