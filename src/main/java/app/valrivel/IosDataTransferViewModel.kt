/*
 * Holds isIdle, a flag that starts true, survives configuration changes and drives the export
 * progress bar.
 */
package app.valrivel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class IosDataTransferViewModel(application: Application) : AndroidViewModel(application) {

    val isIdle = MutableLiveData<Boolean>(true)
}
