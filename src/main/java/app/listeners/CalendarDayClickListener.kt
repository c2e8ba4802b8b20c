package app.listeners

import android.view.View
import com.lannero.diary.activity.MainActivity
import com.kizitonwose.calendarview.CalendarView
import journal.notebook.memoir.write.diary.R
import app.ui2.NoteListFragment

class CalendarDayClickListener(
    val holder: CalendarDayViewHolder,
    val activity: MainActivity
) : View.OnClickListener
{
    override fun onClick(view: View?) {
        // The selection is replaced with this single day only when day.x is 2. The calendar is
        // refreshed on every click.
        if (holder.day.x == 2) {
            (activity.fragmentHelper.a() as NoteListFragment).selectedDates = arrayListOf()
            (activity.fragmentHelper.a() as NoteListFragment).selectedDates.add(holder.day.q)
            activity.noteListVM.selectedDate.k(holder.day.q)
            holder.activity.noteListVM.selectedDate.k(holder.day.q)
            activity.noteVM.isSaving.k(false)
            activity.invalidateOptionsMenu()
        }
        activity.findViewById<CalendarView>(R.id.calendarView).l0()
    }
}
