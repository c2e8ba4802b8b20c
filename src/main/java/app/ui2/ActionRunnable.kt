/*
 * Carries out one UI step on the main thread, chosen by an int code. Code 0 advances a
 * MeFragment's quote pager with wraparound and may show a one-time hint. Code 1 plots the audio
 * recorder's current amplitude as the next point of a line chart. AutoScrollTask posts code 0 on
 * each timer tick. For code 1 the chart's first data set is created and styled on the first run
 * and found again at index 0 afterwards, so repeated posts extend one line.
 */
package app.ui2

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.backup.ThemeUtils
import app.diary.model.AudioViewModel
import app.hints.HintPopup
import app.popup.PopupOptions
import com.lannero.diary.activity.MainActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

/**
 * What this does depends on actionType: 0 advances the quote pager, 1 appends an audio amplitude
 * point to a chart. viewPager and fragment
 * are cast for each action, so a mismatched pair throws ClassCastException.
 */
class ActionRunnable(
    private val actionType: Int,
    private val viewPager: Any, // Use Any to allow different types
    private val fragment: Any?
) : Runnable {

    override fun run() {
        when (actionType) {
            0 -> {
                val pager = viewPager as ViewPager
                val frag = fragment as MeFragment

                val current = pager.currentItem
                val lastIndex = pager.adapter!!.count - 1
                // Wraps from the last page to the first: with 5 pages, item 4 goes to 0 and item 2
                // goes to 3.
                val next = if (current == lastIndex) 0 else current + 1

                pager.setCurrentItem(next)

                // The hint logic runs only while this preference is missing or true; otherwise
                // only the page advances.
                if (!frag.preferencesHelper.prefs.getBoolean("shouldShowSeeQuotesTooltip", true))
                    return

                // pendingIndex counts qualifying advances on the fragment, and the hint is shown
                // only on the advance that makes it exactly 2.
                frag.pendingIndex++
                if (frag.pendingIndex != 2) return
                if (frag.activity == null) return

                val mainActivity = frag.activity as MainActivity?
                val avatar = mainActivity!!.findCachedView(R.id.meHeaderAvatar) as ImageView
                val message = frag.resources.getString(R.string.tap_to_see_more_quotes)

                // The hint is anchored to the header avatar on its left side and stays up for
                // 10,000 ms.
                HintPopup.show(
                    avatar,
                    message,
                    (10 * 1000).toLong(),
                    PopupOptions.Side.LEFT
                )
            }
            1 -> {
                // Handle amplitude animation for audio waves
                val chart = viewPager as LineChart
                val viewModel = fragment as AudioViewModel
                // With no recorder the point is 0, so the line still advances.
                val amplitude = if (viewModel.recorder != null) viewModel.recorder!!.maxAmplitude else 0

                var set: ILineDataSet? = chart.data.getDataSetByIndex(0)
                if (set == null) {
                    val context = chart.context
                    // The chart must sit in a FragmentActivity, whose activity-scoped
                    // NoteViewModel supplies the line color.
                    val activity = context as FragmentActivity
                    val noteVM = ViewModelProvider(activity).get(NoteViewModel::class.java)
                    val newSet = LineDataSet(null, null)
                    newSet.axisDependency = YAxis.AxisDependency.LEFT
                    newSet.lineWidth = 2f
                    if (noteVM.hasBackground()) {
                        val colorRes = noteVM.noteBackgroundLiveData.value!!.accentColor
                        newSet.color = ResourcesCompat.getColor(activity.resources, colorRes, activity.theme)
                    } else {
                        newSet.color = ThemeUtils.resolveThemeColor(context, R.attr.colorSecondary)
                    }
                    newSet.setDrawCircles(false)
                    newSet.setDrawValues(false)
                    newSet.setDrawIcons(false)
                    chart.data.addDataSet(newSet)
                    set = newSet
                }

                // X is the data set's entry count before adding, so points land at 0, 1, 2 and so
                // on.
                chart.data.addEntry(Entry(set.entryCount.toFloat(), amplitude.toFloat()), 0)
                chart.data.notifyDataChanged()

                chart.notifyDataSetChanged()
                chart.legend.isEnabled = false
                // Keeps at most 30 x units visible, and moveViewToX then scrolls to the newest
                // point, so the view follows new samples.
                chart.setVisibleXRangeMaximum(30f)

                // Scroll to the latest data
                chart.moveViewToX(chart.data.entryCount.toFloat())

            }
        }
    }

}
