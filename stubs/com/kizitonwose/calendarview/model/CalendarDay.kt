// Stand-in for the kizitonwose CalendarView library (not served here): only the members the app calls.
package com.kizitonwose.calendarview.model

import java.time.LocalDate

/** One day cell: its date and the month it belongs to. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner)
