package app.listeners

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.backup.ThemeUtils
import app.ui2.NoteListFragment
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

/** Binds a day to the calendar. */
class CalendarDayBinder(private val activity: MainActivity) : qd.e_2<qd.k_2> {

    override fun a(container: qd.k_2, day: pd.a_2) {
        // The holder must be a CalendarDayViewHolder, and the current fragment must be a
        // NoteListFragment, or the casts throw.
        container as CalendarDayViewHolder
        val textView = container.calendarNumber
        val dotView = container.calendarDot
        val circle = container.calendarView
        container.day = day
        // The day number goes through the activity's numberFormatter.
        textView.text = activity.numberFormatter.format(day.q.dayOfMonth)

        // Days in the fragment's marked set get a dot
        val fragment = activity.fragmentHelper.a() as NoteListFragment
        if (fragment.markedDates.contains(day.q)) {
            dotView.visibility = View.VISIBLE
            dotView.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.colorSecondary))
        } else {
            dotView.visibility = View.GONE
        }

        // Text color and dot color of the selected day of the calendar
        val currentFragment = activity.fragmentHelper.a() as NoteListFragment
        if (currentFragment.selectedDates.contains(day.q)) {
            textView.setTextColor(Color.WHITE)
            dotView.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.colorOnSecondary))
            circle.visibility = View.VISIBLE
            // Binding a selected day also posts it as noteListVM.selectedDate.
            activity.noteListVM.selectedDate.k(day.q)
            container.activity.noteListVM.selectedDate.k(container.day.q)
        } else {
            textView.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.colorOnPrimary))
            circle.visibility = View.GONE
        }

		// Days whose x is not 2 get colorControlHighlight text. This runs last, so it overrides
		// the colors set above, including white for a selected day.
		if (day.x != 2) {
			container.containerView.findViewById<TextView>(R.id.calendarNumber)
					.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.colorControlHighlight))
		}
    }

    /**
     * Each day cell gets a holder tied to the activity.
     */
    override fun b(view: View): CalendarDayViewHolder {
        return CalendarDayViewHolder(activity, view)
    }
}
