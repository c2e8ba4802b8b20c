/*
 * Routes one click listener class to several unrelated actions: the constructor stores a kind
 * number and a target object, and onClick switches on the kind to cast the target and act on it.
 * Kind 0 selects the newest-first sort button inside a view, kind 1 sends the user to a settings
 * screen from a permission dialog, kind 2 opens the PIN recovery dialog from the code lock screen,
 * and kind 3 saves the note being edited. Each kind must be paired with a target of the matching
 * type, or the cast throws ClassCastException; kinds outside 0 to 3 do nothing.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.codelock.CodeLockFragment;
import app.dialog.PermissionDenyDialog;
import app.dialog.PinRecoveryDataDialog;
import app.messages.MessageStrings;
import com.lannero.diary.activity.MainActivity;


import editor.NoteFragment;

import journal.notebook.memoir.write.diary.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Object the action runs on; its runtime type must match the case chosen by kind.
     */
    public final Object target;
    public final int kind;

    public ClickHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The target is a root view holding the sort radio group; checking the
                // newest-first button by its id makes the group uncheck whichever button was
                // checked before.
                View rootView = (View) this.target;
                ((RadioGroup) rootView.findViewById(R.id.action_sort_radio_group)).check(((RadioButton) rootView.findViewById(R.id.action_newer_first)).getId());
                return;
            case 1:
                PermissionDenyDialog permissionDenyDialog = (PermissionDenyDialog) this.target;
                Intrinsics.checkNotNullParameter(permissionDenyDialog, "this$0");
                // Permission type 4 opens a settings screen chosen by API level, using the package
                // name taken from the dialog view's context; any other type opens the application
                // details screen for a fixed package name.
                if (permissionDenyDialog.getPermissionType() == 4) {
                    View dialogView = permissionDenyDialog.dialogView;
                    if (dialogView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                    Context context = dialogView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "dialogView.context");
                    Intent intent = new Intent();
                    // API 26 and later pass the package name as an extra; older versions put it in
                    // a package: URI with the default category.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction(MessageStrings.intentActionApi26);
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    } else {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                    }
                    context.startActivity(intent);
                } else {
                    permissionDenyDialog.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:journal.notebook.memoir.write.diary")));
                }
                // The dialog is dismissed in both branches, after the settings screen has been
                // started.
                permissionDenyDialog.dismiss();
                return;
            case 2:
                CodeLockFragment codeLockFragment = (CodeLockFragment) this.target;
                Intrinsics.checkNotNullParameter(codeLockFragment, "this$0");
                // Opens the recovery dialog with source 5 and an empty codelock array;
                // DialogClickHandler handles source 5 by saving only the question, answer and
                // email, so the empty array is never checked or stored.
                PinRecoveryDataDialog.Companion.newInstance(5, new char[0]).show(codeLockFragment.getParentFragmentManager(), null);
                return;
            case 3:
                NoteFragment noteEditorFragment = (NoteFragment) this.target;
                Intrinsics.checkNotNullParameter(noteEditorFragment, "this$0");
                noteEditorFragment.saveNote();
                return;
        }
    }
}
