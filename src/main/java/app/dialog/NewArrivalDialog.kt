/*
 * Shows the new-arrival announcement dialog and, as soon as it is built, records in shared
 * preferences that several feature announcements were shown, along with the host's current feature
 * count. The take-a-look button only dismisses the dialog, so closing it leads to onDismiss, which
 * opens ThemeActivity for the new theme and finishes the host activity. preferencesHelper is set
 * in onCreateDialog and read again in onDismiss, so the dialog must be created before it is
 * dismissed.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.diary.model.PictureViewModel
import app.viewmodel2.KeyboardStickersViewModel
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ThemeActivity
import editor.NoteViewModel
import java.lang.ref.WeakReference
import journal.notebook.memoir.write.diary.R
import org.apache.http.impl.execchain.DrLB.zXwiigxNkjfu

class NewArrivalDialog : DialogFragment() {

    private lateinit var dialogView: View

    private lateinit var preferencesHelper: PreferencesHelper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_new_arrival, null)

        preferencesHelper = PreferencesHelper(requireContext())

        val activity = WeakReference<Activity>(requireActivity())

        // The three ViewModelProvider calls discard their results. Their effect is that each
        // ViewModel exists in the activity's store, created here if it is absent.
        ViewModelProvider(requireActivity()).get(NoteViewModel::class.java)
        ViewModelProvider(requireActivity()).get(PictureViewModel::class.java)
        ViewModelProvider(requireActivity()).get(KeyboardStickersViewModel::class.java)
        // Mark the new-feature dialogs as shown
        preferencesHelper.prefs.edit().putBoolean("newThemeDialogShown", true).apply()
        preferencesHelper.prefs.edit().putBoolean("newQuotesDialogShown", true).apply()
        preferencesHelper.prefs.edit().putBoolean("noteBackgroundsDialogShown", true).apply()
        // Unlike the three literal keys above, this key comes from a constant on an imported
        // class.
        preferencesHelper.prefs.edit().putBoolean(zXwiigxNkjfu.gDwMyCAGhAV, true).apply()

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        val featureCount = (requireActivity() as MainActivity).featureCount
        preferencesHelper.prefs.edit().putInt("featureCount", featureCount).apply()

        dialogView.findViewById<Button>(R.id.takeALookButton).setOnClickListener(TakeALookClickListener(this))
        builder.setView(dialogView)
        val dialog = builder.create()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        val intent = Intent(requireContext(), ThemeActivity::class.java)
        intent.putExtra("source", "MainActivity")
        // The current theme's ordinal is read before the pending theme is reset below, so
        // ThemeActivity receives the theme that was in effect when the dialog closed.
        intent.putExtra("currentThemeOrdinal", preferencesHelper.getTheme().ordinal)
        intent.putExtra("newTheme", true)
        preferencesHelper.setNewTheme = 13
        preferencesHelper.newTheme = ThemeUtils.AppTheme.NONE
        preferencesHelper.setIntroShown()
        startActivity(intent)
        // finish() closes the host activity right after ThemeActivity is started, and
        // super.onDismiss runs last.
        requireActivity().finish()
        super.onDismiss(dialog)
    }

}
