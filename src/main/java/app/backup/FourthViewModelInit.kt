/*
 * Function object returning the activity-scoped PictureViewModel; casting context to MainActivity
 * throws ClassCastException for any other context.
 */
package app.backup

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.diary.model.PictureViewModel
import com.lannero.diary.activity.MainActivity

class FourthViewModelInit(val context: Context) : () -> PictureViewModel {
    override fun invoke(): PictureViewModel {
        return ViewModelProvider(context as MainActivity)[PictureViewModel::class.java]
    }
}
