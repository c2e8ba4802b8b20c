/*
 * Wires the main menu's four layouts to click listeners, each given a numeric code and this
 * binder. The binder exposes the root view and the activity-scoped view models to the listeners
 * that receive it.
 */
package app.backup

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.diary.model.BackupViewModel
import editor.NoteViewModel
import app.listeners.DialogClickHandler
import app.listeners.DispatchClickListener
import app.listeners.SwitchingClickListener
import app.dialog.DialogClickListener
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

class MainMenuBinder(val rootView: View) {
    /**
     * Built from the root view's context, which must be a MainActivity or the cast throws.
     */
    val lifecycleComponent = androidx.lifecycle.s(rootView.context as MainActivity)
    val root: View get() = rootView
    val activityOwner: androidx.lifecycle.s get() = lifecycleComponent

    // Obtain the shared BackupViewModel instance
    val backupViewModel: BackupViewModel = ViewModelProvider(rootView.context as FragmentActivity)[BackupViewModel::class.java]

    // Obtain the shared MainViewModel instance
    val viewModel: NoteViewModel = ViewModelProvider(rootView.context as FragmentActivity)[NoteViewModel::class.java]

    /**
     * Runs after the properties above, so the view models exist before listeners receive this; a
     * missing layout id makes findViewById return null and the call throw.
     */
    init {
        rootView.findViewById<LinearLayout>(R.id.homeLayout).setOnClickListener(DialogClickHandler(5, this))

        rootView.findViewById<LinearLayout>(R.id.settingsLayout).setOnClickListener(DispatchClickListener(4, this))

        rootView.findViewById<LinearLayout>(R.id.meLayout).setOnClickListener(DialogClickListener(5, this))

        rootView.findViewById<LinearLayout>(R.id.proLayout).setOnClickListener(SwitchingClickListener(3, this))
    }
}
