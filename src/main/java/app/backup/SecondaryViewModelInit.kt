/*
 * Function object returning the AudioViewModel scoped to the context's MainActivity, the same
 * instance on every call.
 */
package app.backup

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.diary.model.AudioViewModel
import com.lannero.diary.activity.MainActivity

class SecondaryViewModelInit(val context: Context) : () -> AudioViewModel {
    override fun invoke(): AudioViewModel {
        return ViewModelProvider(context as MainActivity)[AudioViewModel::class.java]
    }
}
