package datepicker

import android.widget.TextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar

/**
 * Puts the picked day into the given calendar (keeping its time of day) and shows it in the view,
 * in the short localized date format the export screen uses.
 */
class DateSetListener(val calendar: Calendar, val view: TextView) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(dialog: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        calendar.set(year, monthOfYear, dayOfMonth)
        view.text = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
    }
}
