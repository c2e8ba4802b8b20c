package androidx.lifecycle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import journal.notebook.memoir.write.diary.R

/**
 * The app's screen navigator (an app class, not part of androidx). Every screen is a fragment
 * shown in the activity's R.id.fragmentContainer, tagged with its class name. The first fragment
 * shown is the root; each later one goes on the back stack, so Back returns to the one before.
 */
class s(val activity: FragmentActivity) {

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    /** Shows a new fragment of [cls] with [args] in the container. */
    fun f(cls: Class<out Fragment>, args: Bundle?) {
        val transaction = fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, cls, args, cls.name)
        if (a() != null) transaction.addToBackStack(cls.name)
        transaction.commit()
    }

    /**
     * Goes back to the fragment of [cls]: pops the back stack down to it; when it is not on the
     * back stack, pops down to the root, and shows a new one if the root is not of [cls] either.
     */
    fun e(cls: Class<out Fragment>) {
        if (d(cls)) return
        val fm = fragmentManager
        for (i in 0 until fm.backStackEntryCount) {
            if (fm.getBackStackEntryAt(i).name == cls.name) {
                fm.popBackStackImmediate(cls.name, 0)
                return
            }
        }
        if (fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (!d(cls)) f(cls, null)
    }

    /** True when the fragment shown in the container is of [cls]. */
    fun d(cls: Class<out Fragment>): Boolean = cls.isInstance(a())

    /** The fragment shown in the container, or null before the first one. */
    fun a(): Fragment? = fragmentManager.findFragmentById(R.id.fragmentContainer)
}
