/*
 * Holds the number, dot and circle views of one calendar day cell and routes taps on the cell to
 * CalendarDayClickListener, which reads day from this holder.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lannero.diary.activity.MainActivity
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import journal.notebook.memoir.write.diary.R

class CalendarDayViewHolder(val activity: MainActivity, itemView: View) : ViewContainer(itemView) {
        val dayNumber = itemView.findViewById<TextView>(R.id.calendarNumber)
        val dayDot = itemView.findViewById<TextView>(R.id.calendarDot)
        val dayCircle = itemView.findViewById<ImageView>(R.id.calendarCircle)

        init {
            itemView.setOnClickListener(CalendarDayClickListener(this, activity))
        }

    /**
     * Must be assigned before the cell can be tapped; the click listener reads it, and reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var day: CalendarDay
}
