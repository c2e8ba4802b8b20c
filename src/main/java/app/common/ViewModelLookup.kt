package app.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The view model of class [cls] kept by [owner] (an activity or fragment); created on first use. */
object ViewModelLookup {
    @JvmStatic
    operator fun <T : ViewModel> get(owner: ViewModelStoreOwner, cls: Class<T>): T =
        ViewModelProvider(owner).get(cls)
}
