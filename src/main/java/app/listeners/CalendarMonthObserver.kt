/*
 * Writes each CalendarMonth it receives into the exOneMonthText view: the yearMonth formatted by
 * lazyAdapter's value, then xBrmWqMuXALEKO.cGisHIWtFgqrIE, then the year through numberFormatter.
 */
package app.listeners

import android.widget.TextView
import app.messages.xBrmWqMuXALEKO
import com.lannero.diary.activity.MainActivity
import com.kizitonwose.calendarview.model.CalendarMonth
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Lambda
import java.time.format.DateTimeFormatter

class CalendarMonthObserver(private val activity: MainActivity) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(it: Any?) {
        val calendarMonth = it as CalendarMonth
        // lazyAdapter.value must be a DateTimeFormatter for this cast to pass.
        activity.findViewById<TextView>(R.id.exOneMonthText).text =
            ((activity.lazyAdapter.value as DateTimeFormatter).format(calendarMonth.yearMonth) +
                    xBrmWqMuXALEKO.cGisHIWtFgqrIE + activity.numberFormatter.format(calendarMonth.year))
    }

}
