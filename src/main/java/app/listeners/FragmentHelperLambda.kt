/*
 * Ignores its argument and calls updateNoteMediaCounter only when fragmentHelper.d returns true
 * for NoteMediaFragment.
 */
package app.listeners

import com.lannero.diary.activity.MainActivity
import app.ui2.NoteMediaFragment

class FragmentHelperLambda(private val activity: MainActivity) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        if (activity.fragmentHelper.d(NoteMediaFragment::class.java)) {
            activity.updateNoteMediaCounter()
        }
    }
}
