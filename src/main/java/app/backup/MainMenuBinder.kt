package app.backup

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.diary.model.BackupViewModel
import app.listeners.DialogClickHandler
import app.listeners.DispatchClickListener
import app.listeners.SwitchingClickListener
import app.dialog.DialogClickListener
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

/**
 * root's context must be a MainActivity, or the casts below throw ClassCastException.
 */
class MainMenuBinder(val root: View) {
    val activityOwner = androidx.lifecycle.s(root.context as MainActivity)

    // Obtain the shared BackupViewModel instance
    val backupViewModel: BackupViewModel = ViewModelProvider(root.context as FragmentActivity)[BackupViewModel::class.java]

    // The note view model holds the calendar flags that are cleared when the tab changes
    val viewModel: NoteViewModel = ViewModelProvider(root.context as FragmentActivity)[NoteViewModel::class.java]

    /**
     * Each id must exist in root. If one is missing, findViewById returns null and setting the
     * listener throws. Every listener receives this binder.
     */
    init {
        root.findViewById<LinearLayout>(R.id.homeLayout).setOnClickListener(DialogClickHandler(5, this))

        root.findViewById<LinearLayout>(R.id.settingsLayout).setOnClickListener(DispatchClickListener(4, this))

        root.findViewById<LinearLayout>(R.id.meLayout).setOnClickListener(DialogClickListener(5, this))

        root.findViewById<LinearLayout>(R.id.proLayout).setOnClickListener(SwitchingClickListener(3, this))
    }
}
