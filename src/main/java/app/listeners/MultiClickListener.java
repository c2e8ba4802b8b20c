/*
 * Click listener that dispatches on an action id to a host passed as target. The ids map to hosts
 * as follows: 0 a CodelockActivity, 1 a PermissionDenyDialog, 2 a CodeLockFragment, 3 a
 * NoteFragment, anything else a QuotesFragment. Each branch casts target without checking, so
 * action and target must be created as matching pairs.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lannero.diary.activity.CodelockActivity;

import app.codelock.CodeLockFragment;
import app.dialog.PermissionDenyDialog;
import app.dialog.PinRecoveryDataDialog;
import app.backup.PreferencesHelper;
import editor.NoteFragment;
import quotes.QuotesFragment;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

/** Click listener that runs one of several handlers, chosen by the action id. */
public final class MultiClickListener implements View.OnClickListener {

    /**
     * Values other than 0 to 3 all reach the default branch.
     */
    public final int action;
    public final Object target;

    public MultiClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CodelockActivity activity = (CodelockActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A missing preference reads as an empty string, so absent and blank values are
                // treated alike.
                String string = activity.getPrefs().prefs.getString("security_question", "");
                Intrinsics.checkNotNull(string);
                // Both the question and the answer must be non-empty to open PinRecoveryDataDialog
                // with 4 and an empty char array. For example, a stored question with an empty
                // answer falls through to the toast below.
                if (string.length() > 0) {
                    String string2 = activity.getPrefs().prefs.getString("security_answer", "");
                    Intrinsics.checkNotNull(string2);
                    if (string2.length() > 0) {
                        new PinRecoveryDataDialog();
                        PinRecoveryDataDialog.Companion.newInstance(4, new char[0]).show(activity.getSupportFragmentManager(), null);
                        return;
                    }
                }
                // Shown whenever either value is missing, and no dialog opens.
                String string3 = activity.getString(R.string.toast_security_question_mandatory);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast…urity_question_mandatory)");
                Toast.makeText(activity, string3, Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                PermissionDenyDialog dialog = (PermissionDenyDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 2: {
                CodeLockFragment fragment = (CodeLockFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent(fragment.getContext(), CodelockActivity.class);
                // If preferencesHelper is unset, this throws before the activity is started.
                PreferencesHelper appPreferences = fragment.preferencesHelper;
                if (appPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                    throw null;
                }
                // An empty stored code sends source 3 (enable: new PIN, then recovery data) and any
                // other code sends source 2 (change the PIN). CodelockActivity reads this extra.
                if (appPreferences.getCodelock().length() == 0) {
                    intent.putExtra("source", 3);
                } else {
                    intent.putExtra("source", 2);
                }
                fragment.startActivity(intent);
                return;
            }
            case 3: {
                // Saving is delegated entirely to NoteFragment.saveNote.
                NoteFragment fragment2 = (NoteFragment) target;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.saveNote();
                return;
            }
            // Any action id outside 0 to 3 shows the next quote.
            default: {
                QuotesFragment fragment3 = (QuotesFragment) target;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.nextQuote();
                return;
            }
        }
    }
}
