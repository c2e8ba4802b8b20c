/*
 * Mirrors the export dialog's radio group into its view model: every checked change sets filtering
 * to true when the PDF option is checked and to false for any other id.
 */
package app.dialog;

import android.widget.RadioGroup;

import app.diary.model.ExportViewModel;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ExportFormatListener implements RadioGroup.OnCheckedChangeListener {
    public final ExportNotesDialog fragment;

    public ExportFormatListener(ExportNotesDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ExportNotesDialog exportNotesDialog = fragment;
        Intrinsics.checkNotNullParameter(exportNotesDialog, "this$0");
        ExportViewModel exportViewModel = exportNotesDialog.exportViewModel;
        if (exportViewModel != null) {
            // A checkedId of -1, which RadioGroup reports when the group is cleared, also yields
            // false.
            exportViewModel.filtering = checkedId == R.id.exportPdf;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("exportVM");
            throw null;
        }
    }
}
