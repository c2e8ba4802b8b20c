/*
 * Dispatches a click by integer code to one of three targets, which are held as Object and cast in
 * onClick. Code 0 checks the TXT option in the export dialog's radio group. Code 1 sends an italic
 * command to the focused title editor, or otherwise to the body editor, and then closes the font
 * style picker. Any other code opens a zip picker from the iOS data transfer screen's activity.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import app.audio.recorder.AppUtils;
import app.valrivel.IosDataTransferFragment;
import editor.TextFormattingController;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ExportClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; target must have the type its case casts to, or onClick throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public ExportClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ExportNotesDialog exportNotesDialog = (ExportNotesDialog) target;
                Intrinsics.checkNotNullParameter(exportNotesDialog, "this$0");
                View view = exportNotesDialog.dialogView;
                // If dialogView is unset, the else branch throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (view != null) {
                    ((RadioGroup) view.findViewById(R.id.exportRadioGroup)).check(R.id.exportTxt);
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
                com.bumptech.glide.manager.g.u(context, 1);
                // Focus decides the editor: only a focused title editor gets the command, and
                // otherwise the body editor does.
                if (textFormattingController.titleRichEditor.hasFocus()) {
                    textFormattingController.titleRichEditor.exec("javascript:RE.setItalic();");
                } else {
                    textFormattingController.textRichEditor.exec("javascript:RE.setItalic();");
                }
                textFormattingController.dismissFontStylePicker();
                break;
            default:
                IosDataTransferFragment iosDataTransferFragment = (IosDataTransferFragment) target;
                Intrinsics.checkNotNullParameter(iosDataTransferFragment, "this$0");
                // The value 8 is passed unchanged to openZipPicker; the backup import path in
                // FragmentClickListener passes 7 to the same method.
                AppUtils.openZipPicker(iosDataTransferFragment.requireActivity(), 8);
        }
    }
}
