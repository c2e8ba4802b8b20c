/*
 * Holds a single observable boolean flag that starts out true.
 */
package app.diary.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SwitchViewModel(application: Application) : AndroidViewModel(application) {

    var enabled = MutableLiveData(true)
}
