/*
 * Ignores the fragment list it receives and calls updatePhotoCounter only when fragmentHelper.d
 * returns true for LocalStorageFragment.
 */
package app.listeners

import com.lannero.diary.activity.MainActivity
import app.localstorage.LocalStorageFragment

class FragmentPresenceLambda(private val activity: MainActivity) : (List<Int>?) -> Unit {
    override fun invoke(fragments: List<Int>?) {
        if (activity.fragmentHelper.d(LocalStorageFragment::class.java)) {
            activity.updatePhotoCounter()
        }
    }
}
