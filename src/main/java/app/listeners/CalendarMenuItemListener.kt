/*
 * Reacts to a menu item click by stepping the note view model's busy and saving flags. On entry it
 * marks busy and seeds the note list fragment's selected dates with today. The options menu is
 * then invalidated so it rebuilds from the new flags.
 */
package app.listeners

import android.view.MenuItem
import app.ui2.NoteListFragment
import com.lannero.diary.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.LocalDate
import java.util.ArrayList

class CalendarMenuItemListener(private val activity: MainActivity) : MenuItem.OnMenuItemClickListener {

    /**
     * Opens the calendar with today's date selected.
     *
     * If it is already open, switches the note view model's flags instead.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (activity.noteVM.isBusy.value!!) {
            // While busy, a true saving flag is cleared first; busy itself is cleared only on a
            // later click, once saving is already false.
            if (activity.noteVM.isSaving.value!!) {
                activity.noteVM.isSaving.value = false
            } else {
                activity.noteVM.isBusy.value = false
            }
        } else {
            activity.noteVM.isBusy.value = true
            FirebaseAnalytics.getInstance(activity).logEvent("calendar_opened", null)
            (activity.fragmentHelper.a() as NoteListFragment).selectedDates = ArrayList()
            (activity.fragmentHelper.a() as NoteListFragment).selectedDates
                .add(LocalDate.now())
        }
        activity.invalidateOptionsMenu()
        return true
    }

}
