/*
 * Dispatches a click by integer code to one of four targets, which are held as Object and cast in
 * onClick. Code 0 checks the PDF option in the export dialog's radio group. Code 1 sends an
 * underline command to whichever rich editor should receive it and then closes the font style
 * picker. Code 2 toggles the Android-to-iOS guide, and any other code clears a search bar's input
 * and reports the clear.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.valrivel.IosDataTransferFragment;
import editor.TextFormattingController;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;
import widget.SearchBar;

public final class EditorClickListener implements View.OnClickListener {

    /**
     * Fixed per instance and paired with the type of target; a mismatch makes the cast in onClick
     * throw ClassCastException.
     */
    public final int action;
    public final Object target;

    public EditorClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ExportNotesDialog exportNotesDialog = (ExportNotesDialog) target;
                Intrinsics.checkNotNullParameter(exportNotesDialog, "this$0");
                // An unset dialogView sends control to the else branch, which throws
                // UninitializedPropertyAccessException before any view lookup.
                View view = exportNotesDialog.dialogView;
                if (view != null) {
                    ((RadioGroup) view.findViewById(R.id.exportRadioGroup)).check(R.id.exportPdf);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                    throw null;
                }
            case 1:
                TextFormattingController textFormattingController = (TextFormattingController) target;
                Intrinsics.checkNotNullParameter(textFormattingController, "this$0");
                Context context = textFormattingController.titleRichEditor.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "titleRichEditor.context");
                com.bumptech.glide.manager.g.u(context, 2);
                // The title editor receives the command only while it has focus; in every other
                // case, including when neither editor is focused, the body editor receives it.
                if (textFormattingController.titleRichEditor.hasFocus()) {
                    textFormattingController.titleRichEditor.exec("javascript:RE.setUnderline();");
                } else {
                    textFormattingController.textRichEditor.exec("javascript:RE.setUnderline();");
                }
                // The picker is closed after the command runs, whichever editor received it.
                textFormattingController.dismissFontStylePicker();
                break;
            case 2:
                IosDataTransferFragment iosDataTransferFragment = (IosDataTransferFragment) target;
                Intrinsics.checkNotNullParameter(iosDataTransferFragment, "this$0");
                iosDataTransferFragment.toggleAndroidToIosGuide();
                break;
            default:
                // This branch has no parameter check, so a null target throws NullPointerException
                // at the field read.
                SearchBar searchBar = (SearchBar) target;
                EditText editText = searchBar.searchInput;
                // A null searchInput skips everything, including onClear; a null Editable skips
                // only the clear, and onClear still runs.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    searchBar.onClear();
                }
        }
    }
}
