/*
 * Builds the export-notes dialog: a radio group of formats, TXT and PDF rows, and positive and
 * negative buttons. onCreateDialog inflates the view, takes the export and note-list view models
 * from the activity, and wires each control to a listener class that receives this fragment as
 * owner. onResume then resets the selected format to TXT.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.diary.model.ExportViewModel
import app.diary.model.NoteListViewModel
import app.listeners.MultiActionClickListener2
import app.listeners.CardClickListener2
import app.pro.BillingManager
import journal.notebook.memoir.write.diary.R

class ExportNotesDialog : DialogFragment() {

    lateinit var dialogView: View
    lateinit var exportViewModel: ExportViewModel
    lateinit var statusViewModel: NoteListViewModel

    /**
     * Runs after onCreateDialog, so dialogView is initialised. Because it runs on every resume, a
     * format picked before the app was left is replaced by TXT on return.
     */
    override fun onResume() {
        super.onResume()
        dialogView.findViewById<RadioGroup>(R.id.exportRadioGroup)
            .check(R.id.exportTxt)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_export_notes, null)
        // Both view models are scoped to the activity, so the listeners holding this fragment and
        // the activity share the same instances.
        exportViewModel = ViewModelProvider(requireActivity()).get(ExportViewModel::class.java)
        statusViewModel = ViewModelProvider(requireActivity()).get(NoteListViewModel::class.java)

        // The PDF row's image is hidden for users holding any pro purchase and shown for everyone
        // else.
        val pro = BillingManager.hasAnyPro(requireContext())
        dialogView.findViewById<ImageView>(R.id.exportPdfImage).visibility =
            if (pro) View.GONE else View.VISIBLE

        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.exportRadioGroup)
        radioGroup.setOnCheckedChangeListener(ExportFormatListener(this))

        dialogView.findViewById<LinearLayout>(R.id.exportToTxtParent)
            .setOnClickListener(ExportClickListener(0, this))
        dialogView.findViewById<LinearLayout>(R.id.exportToPdfParent)
            .setOnClickListener(EditorClickListener(0, this))
        dialogView.findViewById<Button>(R.id.buttonPositive)
            .setOnClickListener(MultiActionClickListener2(1, this))
        dialogView.findViewById<Button>(R.id.buttonNegative)
            .setOnClickListener(CardClickListener2(1, this))

        // Only the custom view is set; the layout's own buttonPositive and buttonNegative take the
        // place of AlertDialog buttons.
        return AlertDialog.Builder(requireActivity()).setView(dialogView).create()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
