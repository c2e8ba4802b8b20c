/*
 * Shows a suggestions dialog whose three buttons each go to a different listener class, together
 * with a mode code and this dialog: the positive button with 1, the negative with 2 and the
 * neutral with 2.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.listeners.DialogClickListener2
import app.listeners.MultiActionClickListener4
import app.listeners.ViewClickHandler
import journal.notebook.memoir.write.diary.R

class SuggestionsDialog : DialogFragment() {

    private lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_suggestions, null)
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(ViewClickHandler(DIALOG_MODE, this))
        dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(MultiActionClickListener4(EMAIL_MODE, this))
        dialogView.findViewById<Button>(R.id.buttonNeutral).setOnClickListener(DialogClickListener2(MARKET_MODE, this))
        builder.setView(dialogView)
        return builder.create()
    }
    /**
     * EMAIL_MODE and MARKET_MODE share the value 2, so the negative and neutral handlers are told
     * apart by their listener class rather than by mode.
     */
    companion object {
        private const val MARKET_MODE = 2
        private const val EMAIL_MODE = 2
        private const val DIALOG_MODE = 1
        private const val DEFAULT_MODE = 0
    }

}
