package app.listeners

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.backup.ThemeUtils
import app.ui2.NoteListFragment
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

/** Binds a day to the calendar. */
class CalendarDayBinder(private val activity: MainActivity) : DayBinder<CalendarDayViewHolder> {

    override fun bind(container: CalendarDayViewHolder, day: CalendarDay) {
        // The holder must be a CalendarDayViewHolder, and the current fragment must be a
        // NoteListFragment, or the casts throw.
        val textView = container.dayNumber
        val dotView = container.dayDot
        val circle = container.dayCircle
        container.day = day
        // The day number goes through the activity's numberFormatter.
        textView.text = activity.numberFormatter.format(day.date.dayOfMonth.toLong())

        // Days in the fragment's marked set get a dot
        val fragment = activity.fragmentHelper.a() as NoteListFragment
        if (fragment.markedDates.contains(day.date)) {
            dotView.visibility = View.VISIBLE
            dotView.setTextColor(ThemeUtils.resolveThemeColor(activity, R.attr.colorSecondary))
        } else {
            dotView.visibility = View.GONE
        }

        // Text color and dot color of the selected day of the calendar
        val currentFragment = activity.fragmentHelper.a() as NoteListFragment
        if (currentFragment.selectedDates.contains(day.date)) {
            textView.setTextColor(Color.WHITE)
            dotView.setTextColor(ThemeUtils.resolveThemeColor(activity, R.attr.colorOnSecondary))
            circle.visibility = View.VISIBLE
            // Binding a selected day also posts it as noteListVM.selectedDate.
            activity.noteListVM.selectedDate.value = day.date
            container.activity.noteListVM.selectedDate.value = container.day.date
        } else {
            textView.setTextColor(ThemeUtils.resolveThemeColor(activity, R.attr.colorOnPrimary))
            circle.visibility = View.GONE
        }

		// Days outside the shown month get colorControlHighlight text. This runs last, so it overrides
		// the colors set above, including white for a selected day.
		if (day.owner != DayOwner.THIS_MONTH) {
			container.view.findViewById<TextView>(R.id.calendarNumber)
					.setTextColor(ThemeUtils.resolveThemeColor(activity, R.attr.colorControlHighlight))
		}
    }

    /**
     * Each day cell gets a holder tied to the activity.
     */
    override fun create(view: View): CalendarDayViewHolder {
        return CalendarDayViewHolder(activity, view)
    }
}
