/*
 * Routes a click to one of four actions, picked by the integer code given at construction, on a
 * fragment that is cast to the type that code expects. Code 0 dismisses a code-lock dialog and 1
 * disconnects the backup helper. Code 2 checks the TXT export radio button, and any other value
 * tries to open a subscriptions page for this app in a viewer. Both fields are final, so an
 * instance performs the same action on the same fragment every time.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.diary.model.BackupViewModel;
import app.export.ExportFragment;
import app.ui2.OtherOptionsFragment;
import backup.BackupFragment;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * Chooses the switch branch and must match the runtime type of target, or the cast in onClick
     * throws ClassCastException.
     */
    public final int action;
    public final Fragment target;

    public DialogClickListener2(int action, Fragment target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                DisableCodeLockDialog disableCodeLockDialog = (DisableCodeLockDialog) target;
                Intrinsics.checkNotNullParameter(disableCodeLockDialog, "this$0");
                disableCodeLockDialog.dismiss();
                break;
            case 1:
                BackupFragment backupFragment = (BackupFragment) target;
                Intrinsics.checkNotNullParameter(backupFragment, "this$0");
                // If backupVM was never assigned, the else branch throws
                // UninitializedPropertyAccessException instead of dereferencing null, so the
                // following throw null is never reached.
                BackupViewModel backupViewModel = backupFragment.backupVM;
                if (backupViewModel != null) {
                    backupViewModel.getBackupHelper().disconnect();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                    throw null;
                }
                break;
            case 2:
                ExportFragment exportFragment = (ExportFragment) target;
                Intrinsics.checkNotNullParameter(exportFragment, "this$0");
                ((RadioGroup) exportFragment.requireView().findViewById(R.id.exportRadioGroup)).check(R.id.exportTxt);
                break;
            default:
                // Every code other than 0, 1 and 2 lands here, so the cast fails unless target is
                // an OtherOptionsFragment.
                OtherOptionsFragment otherOptionsFragment = (OtherOptionsFragment) target;
                Intrinsics.checkNotNullParameter(otherOptionsFragment, "this$0");
                try {
                    // The link's package parameter comes from the running context's package name,
                    // so it follows whichever build is installed.
                    otherOptionsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google" +
                            ".com/store/account/subscriptions?sku=&package=" + otherOptionsFragment.requireContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // When no activity can handle the VIEW intent, a short toast is shown and the
                    // stack trace is printed instead of the exception leaving the click handler.
                    Toast.makeText(otherOptionsFragment.requireContext(), "Cant open the browser", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }
}
