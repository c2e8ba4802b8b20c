// Stands in for MPAndroidChart's Entry (the library is not served).
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
