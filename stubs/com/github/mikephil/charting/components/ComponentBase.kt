// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the
// app's recording waveform uses (app/audio/recorder/AppUtils.setupLineChart, app/ui2/ActionRunnable).
package com.github.mikephil.charting.components

open class ComponentBase {
    var isEnabled: Boolean = true
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var axisMaximum: Float = 0f
        set(value) {
            field = value
            isAxisMaxCustom = true
        }
    var axisMinimum: Float = 0f
    var isAxisMaxCustom: Boolean = false
        private set
}

class XAxis : AxisBase()

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}
