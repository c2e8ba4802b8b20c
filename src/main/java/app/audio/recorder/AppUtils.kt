/*
 * Holds static helpers: one styles a LineChart into a bare, non-interactive line with a fixed
 * vertical scale, one builds a full-screen focusable popup from the record overlay layout, one
 * asks the system for a zip file picker, and two round floats to Int, refusing NaN.
 */
package app.audio.recorder

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import journal.notebook.memoir.write.diary.R

class AppUtils {

    companion object {
        @JvmField
        var backgroundThread: Thread? = null

        @JvmStatic
        fun setupLineChart(chart: LineChart) {
            chart.description.isEnabled = false
            chart.setTouchEnabled(false)
            chart.setDragEnabled(false)
            chart.setDrawGridBackground(false)
            chart.setPinchZoom(true)
            chart.setBackgroundColor(0)
            val data = LineData()
            for (dataSet in data.dataSets) {
                dataSet.calcMinMax()
            }
            data.addEntry(Entry(0.0f, 0.0f), 0)
            chart.data = data
            chart.xAxis.isEnabled = false
            val axisLeft: YAxis = chart.axisLeft
            // A fixed maximum keeps the hidden left axis from rescaling to the data, so values are
            // drawn against one constant top.
            axisLeft.axisMaximum = 32767.0f
            axisLeft.isEnabled = false
            chart.axisRight.isEnabled = false
        }

        @JvmStatic
        fun createOverlayPopupWindow(context: Context): PopupWindow {
            val window = PopupWindow(context)
            window.setBackgroundDrawable(BitmapDrawable())
            val inflater = context.getSystemService("layout_inflater") as LayoutInflater
            val view = inflater.inflate(R.layout.layout_audio_record_overlay_popup_window, null)
            window.setFocusable(true)
            // -1 is MATCH_PARENT, so the popup covers its parent in both directions.
            window.setWidth(-1)
            window.setHeight(-1)
            window.setContentView(view)
            return window
        }

        @JvmStatic
        fun openZipPicker(activity: FragmentActivity, requestCode: Int) {
            // API 24 and above ask for GET_CONTENT; older versions use OPEN_DOCUMENT.
            val intent = Intent(
                if (Build.VERSION.SDK_INT > 23) "android.intent.action.GET_CONTENT"
                else "android.intent.action.OPEN_DOCUMENT"
            )
            intent.addCategory("android.intent.category.OPENABLE")
            intent.setFlags(65)
            intent.setType("application/zip")
            intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("application/zip"))
            // If no app can handle the request, nothing is launched and only a debug log is
            // written, so no result ever comes back for requestCode.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivityForResult(Intent.createChooser(intent, ""), requestCode)
            } else {
                Log.d("error", "Unable to resolve Intent.ACTION_OPEN_DOCUMENT {}")
            }
        }

        /** The name the adapters call roundOrThrow by. */
        @JvmStatic
        fun roundFloat(value: Float): Int = roundOrThrow(value)

        @JvmStatic
        fun roundOrThrow(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round rounds half up, e.g. 2.5f gives 3 and -2.5f gives -2; infinities and
            // out-of-range values clamp to Int.MIN_VALUE or Int.MAX_VALUE.
            return Math.round(value)
        }
    }
}
