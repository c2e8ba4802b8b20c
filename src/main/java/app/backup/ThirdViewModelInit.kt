/*
 * Returns the activity-scoped NoteViewModel on each call; the context must be a MainActivity or
 * the cast throws.
 */
package app.backup

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel

class ThirdViewModelInit(val context: Context) : () -> NoteViewModel {
    override fun invoke(): NoteViewModel {
        return ViewModelProvider(context as MainActivity)[NoteViewModel::class.java]
    }
}
