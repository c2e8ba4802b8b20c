// Stand-in for the kizitonwose CalendarView library (not served here): only the members the app calls.
package com.kizitonwose.calendarview.model

/** Which months show the days of the previous month before their first day. */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }
