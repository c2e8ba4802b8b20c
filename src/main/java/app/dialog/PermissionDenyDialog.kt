/*
 * Shows a permission-denied message chosen by an integer code kept in the fragment arguments. Its
 * two buttons are handed to click listeners that each receive a mode code and this dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.listeners.ClickHandler
import app.listeners.MultiClickListener
import journal.notebook.memoir.write.diary.R

/**
 *  Dialog fragment that is shown when certain permissions are denied by the user.
 */
class PermissionDenyDialog() : DialogFragment() {

    // The permission type is kept in the arguments, so the dialog can be re-created.
    constructor(permissionType: Int) : this() {
        arguments = Bundle().apply { putInt("permissionType", permissionType) }
    }

    /**
     * The code is read from the arguments on each access. requireArguments throws if the fragment
     * was made with the no-arg constructor and never given arguments.
     */
    val permissionType: Int get() = requireArguments().getInt("permissionType")

    lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_permission_deny, null)

        // Codes 0, 1, 2 and 4 each pick their own text; any other code, such as 3 or -1, falls
        // through to the write-to-downloads text.
        dialogView.findViewById<TextView>(R.id.permissionMessage).text = when (permissionType) {
            2 -> getString(R.string.permission_deny_export_text)
            1 -> getString(R.string.permission_deny_audio_text)
            0 -> getString(R.string.permission_deny_pictures_text)
            4 -> getString(R.string.permission_deny_notifications)
            else -> getString(R.string.permission_deny_write_to_downloads_text)
        }

        // Both buttons pass mode 1, since MULTI_MODE and DIALOG_MODE both hold 1; what differs
        // between them is the listener type.
        dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(MultiClickListener(MULTI_MODE, this))
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(ClickHandler(DIALOG_MODE, this))
        builder.setView(dialogView)
        return builder.create()
    }

    companion object {
        private const val MULTI_MODE = 1
        private const val DIALOG_MODE = 1
        private const val DEFAULT_MODE = 0
    }


}
