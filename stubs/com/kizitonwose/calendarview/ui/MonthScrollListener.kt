// Stand-in for the kizitonwose CalendarView library (not served here): only the members the app calls.
package com.kizitonwose.calendarview.ui

import com.kizitonwose.calendarview.model.CalendarMonth

/** Called with the month that is shown after a scroll. */
typealias MonthScrollListener = (CalendarMonth) -> Unit
