/*
 * Ignores its Boolean argument and, only when fragmentHelper.d(NoteListFragment::class.java) is
 * true, assigns noteVM.isBusy its own current value.
 */
package app.listeners

import com.lannero.diary.activity.MainActivity
import app.ui2.NoteListFragment

class MainNoteRefreshAction(private val activity: MainActivity) : Function1<Boolean?, Unit> {

    override fun invoke(didDelete: Boolean?) {
        activity.let {
            val helper = it.fragmentHelper
            if (helper.d(NoteListFragment::class.java)) {
                // Re-post the current value so observers refresh
                it.noteVM.isBusy.value = it.noteVM.isBusy.value
            }
        }
    }
}
