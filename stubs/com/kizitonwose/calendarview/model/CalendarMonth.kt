// Stand-in for the kizitonwose CalendarView library (not served here): only the members the app calls.
package com.kizitonwose.calendarview.model

import java.time.YearMonth

/** One month page: its weeks of day cells. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int get() = yearMonth.year
}
