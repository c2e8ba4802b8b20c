package ab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.common.ViewModelLookup

/** App helper: the view model lookup under the name its callers use (see app.common.ViewModelLookup). */
object b_2 {
    @JvmStatic
    fun <T : ViewModel> d(owner: ViewModelStoreOwner, cls: Class<T>): T = ViewModelLookup.get(owner, cls)
}
