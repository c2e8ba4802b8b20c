/*
 * Shows the rating dialog from a custom layout and attaches a click listener to each of its three
 * buttons. When the dialog is opened with the popup tag, it also stores the current time in shared
 * preferences under ratingLastShownTime.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.backup.PreferencesHelper
import app.listeners.DialogActionClickListener
import app.listeners.PinDeleteClickListener
import journal.notebook.memoir.write.diary.R

class GoogleRateDialogFragment : DialogFragment() {

    lateinit var preferencesHelper:PreferencesHelper
    private lateinit var dialogView: View

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_google_rate, null)
        preferencesHelper = PreferencesHelper(requireContext())

        (dialogView.findViewById<Button>(R.id.buttonPositive)).setOnClickListener(DialogActionClickListener(1, this))
        (dialogView.findViewById<Button>(R.id.buttonNegative)).setOnClickListener(FragmentClickListener(0, this))
        (dialogView.findViewById<Button>(R.id.buttonNeutral)).setOnClickListener(PinDeleteClickListener(1, this))

        // Only the popup tag records the time, so opening the dialog under another tag or no tag
        // leaves the stored timestamp unchanged. Kotlin's == is already false for a null tag.
        if (tag != null && tag == "popup") {
            // Remember when the rating popup was last shown
            preferencesHelper.prefs.edit().putLong(
                "ratingLastShownTime", System.currentTimeMillis()
            ).apply()
        }

        // The builder adds no buttons of its own. Every action comes from the three layout buttons
        // wired above.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        return builder.create()
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
