package app.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The view model of class [cls] kept by [owner] (an activity or fragment); created on first use. */
object ViewModelLookup {
    @JvmStatic
    operator fun <T : ViewModel> get(owner: ViewModelStoreOwner, cls: Class<T>): T =
        ViewModelProvider(owner).get(cls)

    // Other names callers use for the same lookup.
    @JvmStatic
    fun <T : ViewModel> obtain(owner: ViewModelStoreOwner, cls: Class<T>): T = get(owner, cls)

    @JvmStatic
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T = get(owner, cls)
}
