/*
 * Builds the dialog for turning off the code lock from its own layout. It creates a
 * PreferencesHelper for the dialog's context and attaches the positive and negative buttons to
 * listeners that receive this dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.listeners.DispatchingClickListener
import app.backup.PreferencesHelper
import journal.notebook.memoir.write.diary.R

class DisableCodeLockDialog : DialogFragment() {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * This is lateinit and assigned in onCreateDialog, so reading it before the dialog is created
     * throws.
     */
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView =
            requireActivity().layoutInflater.inflate(
                R.layout.dialog_disable_codelock,
                null
            )
        preferencesHelper = PreferencesHelper(requireContext())

        fun dialogSetup() {
            //Setup
            dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(
                DispatchingClickListener(1, this)
            )
            dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(
                DialogClickListener2(0, this)
            )
        }

        dialogSetup()
        // Unlike the delete dialog, this one uses the AndroidX AlertDialog builder; the content is
        // only the inflated view.
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        return builder.create()

    }
}
