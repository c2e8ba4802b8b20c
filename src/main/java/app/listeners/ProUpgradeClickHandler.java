/*
 * Routes clicks by a kind number to one of three targets, casting the stored object to the type
 * each case needs. Kind 0 on the upgrade activity starts a query of owned purchases, kind 1 on the
 * stop-recording dialog stops audio recording and closes the dialog, and any other kind closes the
 * rich-text toolbar's sticker popup. A target whose type does not match its kind throws
 * ClassCastException.
 */
package app.listeners;

import android.view.View;

import app.dialog.StopRecordingDialog;

import app.diary.model.AudioViewModel;

import com.lannero.diary.activity.ProUpgradeActivity;

import editor.NoteViewModel;
import editor.RichTextToolbar;

import kotlin.jvm.internal.Intrinsics;

public final class ProUpgradeClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ProUpgradeClickHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProUpgradeActivity proUpgradeActivity = (ProUpgradeActivity) this.target;
                Intrinsics.checkNotNullParameter(proUpgradeActivity, "this$0");
                // The clicked view and the activity are handed to the listener that receives the
                // purchase query result.
                PurchaseResultListener purchaseResultListener = new PurchaseResultListener(proUpgradeActivity, view);
                proUpgradeActivity.mIABHelper.queryOwnedPurchases(purchaseResultListener);
                return;
            case 1:
                StopRecordingDialog stopRecordingDialog = (StopRecordingDialog) this.target;
                Intrinsics.checkNotNullParameter(stopRecordingDialog, "this$0");
                NoteViewModel noteViewModel = stopRecordingDialog.noteVM;
                if (noteViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
                // The note is marked as having unsaved changes before recording stops; if either
                // view model is not yet set, the case throws before the dialog is dismissed.
                noteViewModel.hasUnsavedChanges = true;
                AudioViewModel audioViewModel = stopRecordingDialog.audioVM;
                if (audioViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                    throw null;
                }
                audioViewModel.stopRecording();
                stopRecordingDialog.dismiss();
                return;
            default:
                RichTextToolbar richTextToolbar = (RichTextToolbar) this.target;
                Intrinsics.checkNotNullParameter(richTextToolbar, "this$0");
                // Any kind other than 0 and 1 lands here, with a RichTextToolbar as target.
                richTextToolbar.getStickerPopupWindow().dismiss();
                return;
        }
    }
}
