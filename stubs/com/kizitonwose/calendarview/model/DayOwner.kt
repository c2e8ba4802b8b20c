// Stand-in for the kizitonwose CalendarView library (not served here): only the members the app calls.
package com.kizitonwose.calendarview.model

/** Which month a day cell belongs to: the shown month, or the one before/after it. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
