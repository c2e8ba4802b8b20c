// Stand-in for the kizitonwose CalendarView library (not served here): only the members the app calls.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthScrollListener
import com.kizitonwose.calendarview.ui.ViewContainer
import journal.notebook.memoir.write.diary.R
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * A horizontally paged month calendar. Each page is a month of week rows; each day cell is
 * inflated from dayViewResource and filled through dayBinder.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var dayViewResource: Int = 0
    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }
    var monthScrollListener: MonthScrollListener? = null
    var hasBoundaries: Boolean = true
        set(value) {
            field = value
            rebuildMonths()
        }
    var inDateStyle: InDateStyle = InDateStyle.ALL_MONTHS
        set(value) {
            field = value
            rebuildMonths()
        }

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    private val months = ArrayList<CalendarMonth>()
    private var lastReportedMonth: CalendarMonth? = null
    private val monthAdapter = MonthAdapter()

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, defStyleAttr, 0)
            dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
            a.recycle()
        }
        // Only cv_dayViewResource is read from XML, and the view always pages horizontally; the
        // library reads cv_orientation and cv_scrollMode, which default to vertical and continuous
        // scrolling.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = monthAdapter
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }
        })
    }

    /** Sets the range of months shown and the first day of each week row. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        rebuildMonths()
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index < 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        post { notifyMonthScrollListenerIfNeeded() }
    }

    fun smoothScrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index < 0) return
        smoothScrollToPosition(index)
    }

    fun findFirstVisibleMonth(): CalendarMonth? {
        val position = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return months.getOrNull(position)
    }

    fun notifyCalendarChanged() {
        monthAdapter.notifyDataSetChanged()
    }

    private fun notifyMonthScrollListenerIfNeeded() {
        val month = findFirstVisibleMonth() ?: return
        if (month != lastReportedMonth) {
            lastReportedMonth = month
            monthScrollListener?.invoke(month)
        }
    }

    private fun rebuildMonths() {
        val start = startMonth ?: return
        val end = endMonth ?: return
        months.clear()
        var month = start
        while (month <= end) {
            months.add(buildMonth(month))
            month = month.plusMonths(1)
        }
        lastReportedMonth = null
        notifyCalendarChanged()
    }

    private fun buildMonth(yearMonth: YearMonth): CalendarMonth {
        val first = yearMonth.atDay(1)
        val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val days = ArrayList<CalendarDay>()
        for (i in lead downTo 1) {
            days.add(CalendarDay(first.minusDays(i.toLong()), DayOwner.PREVIOUS_MONTH))
        }
        for (d in 1..yearMonth.lengthOfMonth()) {
            days.add(CalendarDay(yearMonth.atDay(d), DayOwner.THIS_MONTH))
        }
        var next = yearMonth.atEndOfMonth().plusDays(1)
        while (days.size % 7 != 0) {
            days.add(CalendarDay(next, DayOwner.NEXT_MONTH))
            next = next.plusDays(1)
        }
        return CalendarMonth(yearMonth, days.chunked(7))
    }

    private class MonthHolder(val root: LinearLayout) : ViewHolder(root) {
        val containers = ArrayList<ViewContainer>()
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount(): Int = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val root = LinearLayout(parent.context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return MonthHolder(root)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            val month = months[position]
            val inflater = LayoutInflater.from(holder.root.context)
            // Every bind discards the rows and inflates fresh cells, so the binder's create runs
            // again for each cell on each bind. The library creates each day container once per
            // cell view and only calls bind again when a month view is reused.
            holder.root.removeAllViews()
            holder.containers.clear()
            val showInDates = hasBoundaries && (inDateStyle == InDateStyle.ALL_MONTHS ||
                    (inDateStyle == InDateStyle.FIRST_MONTH && position == 0))
            for (week in month.weekDays) {
                val row = LinearLayout(holder.root.context)
                row.orientation = LinearLayout.HORIZONTAL
                for (day in week) {
                    val cell = inflater.inflate(dayViewResource, row, false)
                    cell.layoutParams = LinearLayout.LayoutParams(0, cell.layoutParams.height, 1f)
                    val container = binder.create(cell)
                    holder.containers.add(container)
                    row.addView(cell)
                    if (day.owner == DayOwner.PREVIOUS_MONTH && !showInDates) {
                        cell.visibility = View.INVISIBLE
                    } else {
                        binder.bind(container, day)
                    }
                }
                holder.root.addView(row)
            }
        }
    }
}
