// Stand-in for the kizitonwose CalendarView library (not served here): only the members the app calls.
package com.kizitonwose.calendarview.ui

import android.view.View

/** Holds the view of one day cell. */
open class ViewContainer(val view: View)
