/*
 * Runs as a callback with a flag that opens or closes the calendar panel above the note list.
 * Opening it enlarges the list header and swaps the list adapter for an empty one. It also sets
 * the action bar title from the first selected date, hides the fab, sets noteVM.isSaving to true,
 * slides in the calendar and list, fills the weekday legend and sets up the calendar view. Closing
 * it sets isSaving back to false and re-emits the sort type. Both paths end by reassigning the
 * header's layout params, which were changed in place.
 */
package app.listeners

import app.util.FabAnimations
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import com.google.android.material.appbar.AppBarLayout
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.InDateStyle
import app.ui2.NoteListFragment
import util.DateAndTimeUtil
import journal.notebook.memoir.write.diary.R
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

class ExpandCalendarHandler(
    private val activity: MainActivity
) : (Boolean) -> Unit {

    override fun invoke(notesExpanded: Boolean) {
        // Every view lookup goes through the activity's findCachedView and is cast to the expected
        // widget type.
        val noteListHeader = activity.findCachedView(R.id.noteListHeader) as FrameLayout
        val layoutParams = noteListHeader.layoutParams as AppBarLayout.LayoutParams
        if (notesExpanded) {
            layoutParams.height = activity.resources
                .getDimensionPixelSize(R.dimen.app_bar_height_when_calendar_is_expanded)
            val noteListRecycler = activity.findCachedView(R.id.noteListRecycler) as RecyclerView
            // A fresh adapter over an empty list clears the visible notes while the calendar is
            // open. crossPromotionVisible must hold a value, or the !! throws.
            noteListRecycler.adapter = MonthlyDividedNotesAdapter(
                ArrayList(),
                activity.noteListVM.crossPromotionVisible.value!!
            )
            // The fragment cast requires a NoteListFragment, and first() throws
            // NoSuchElementException if selectedDates is empty.
            activity.supportActionBar!!.setTitle(
                DateAndTimeUtil.formatTitle(
                    DateAndTimeUtil.convertDate(
                        (activity.fragmentHelper.a() as NoteListFragment).selectedDates.first()
                    )
                )
            )
            val fab = activity.findCachedView(R.id.fab) as ImageView
            FabAnimations.hide(fab)
            // Set to true while the calendar is open, and reset to false in the collapse branch.
            activity.noteVM.isSaving.value = true
            val calRoot = activity.findCachedView(R.id.calendarRoot) as LinearLayout
            calRoot.visibility = View.VISIBLE
            // The calendar and the list each get their own Animation instance, loaded separately
            // from the same resource.
            val calRootAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
            (activity.findCachedView(R.id.calendarRoot) as LinearLayout).startAnimation(calRootAnim)
            val noteListAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
            (activity.findCachedView(R.id.noteListRecycler) as RecyclerView).startAnimation(noteListAnim)

            // Each legend child is treated as a TextView, and its position i indexes daysOfWeek().
            val legend = activity.findCachedView(R.id.legendLayout) as LinearLayout

            //Day name formatter (Thu, Wed etc)
            for ((i, tv) in legend.children.withIndex()) {
                // Arabic short day names take a different character depending on the position
                (tv as TextView).text = if (Locale.getDefault() == Locale("ar")) {
                    // The Arabic path is taken only when the default locale equals plain "ar". A
                    // locale with a region, such as ar-EG, is not equal and falls to the
                    // first-letter path. On that path a short name such as "MON" gives "M".
                    if (i == 0 || i == 3)
                        (DateAndTimeUtil.daysOfWeek()[i].getDisplayName(
                            TextStyle.SHORT, Locale.getDefault()
                        )).uppercase(Locale.getDefault()).substring(3, 4)
                    else if (i == 1)
                        (DateAndTimeUtil.daysOfWeek()[i].getDisplayName(
                            TextStyle.SHORT, Locale.getDefault()
                        )).uppercase(Locale.getDefault()).substring(4, 5)
                    else
                        (DateAndTimeUtil.daysOfWeek()[i].getDisplayName(
                            TextStyle.SHORT, Locale.getDefault()
                        )).uppercase(Locale.getDefault()).substring(2, 3)
                } else
                    (DateAndTimeUtil.daysOfWeek()[i].getDisplayName(
                        TextStyle.SHORT, Locale.getDefault()
                    )).uppercase(Locale.getDefault()).substring(0, 1)
            }

            (activity.findCachedView(R.id.calendarView) as CalendarView).apply {
                // The calendar spans ten years back to one year ahead of the current month. The
                // week starts on the first entry of daysOfWeek(), so it matches the legend order
                // above.
                setup(YearMonth.now().minusYears(10), YearMonth.now().plusYears(1), DateAndTimeUtil.daysOfWeek().first())
                hasBoundaries = true
                inDateStyle = InDateStyle.ALL_MONTHS
                scrollToMonth(YearMonth.now())
                // A new binder is created each time the panel opens.
                dayBinder = CalendarDayBinder(activity)
            }
        } else {
            // Undoes the isSaving flag that the open branch set.
            activity.noteVM.isSaving.value = false
            // Re-emitting the sort type makes the list fragment rebuild the whole list.
            activity.noteVM.sortTypeLiveData.value = activity.noteVM.sortTypeLiveData.value
        }
        // Reassigning the params applies the new height. In the collapse branch the height is not
        // changed, so the current params are simply re-applied.
        noteListHeader.layoutParams = layoutParams
    }
}
