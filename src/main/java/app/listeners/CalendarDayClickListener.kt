package app.listeners

import android.view.View
import com.lannero.diary.activity.MainActivity
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.DayOwner
import journal.notebook.memoir.write.diary.R
import app.ui2.NoteListFragment

class CalendarDayClickListener(
    val holder: CalendarDayViewHolder,
    val activity: MainActivity
) : View.OnClickListener
{
    override fun onClick(view: View?) {
        // The selection is replaced with this single day only when the day is in the shown month. The calendar is
        // refreshed on every click.
        if (holder.day.owner == DayOwner.THIS_MONTH) {
            (activity.fragmentHelper.a() as NoteListFragment).selectedDates = arrayListOf()
            (activity.fragmentHelper.a() as NoteListFragment).selectedDates.add(holder.day.date)
            activity.noteListVM.selectedDate.value = holder.day.date
            holder.activity.noteListVM.selectedDate.value = holder.day.date
            activity.noteVM.isSaving.value = false
            activity.invalidateOptionsMenu()
        }
        activity.findViewById<CalendarView>(R.id.calendarView).notifyCalendarChanged()
    }
}
