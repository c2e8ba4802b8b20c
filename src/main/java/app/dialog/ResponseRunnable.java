/*
 * Runs one of two deferred UI updates, chosen by action code, with two Object arguments whose
 * meaning depends on that code. For code 0 they are an HTTP response and a BackdoorDialog. A 2xx
 * status records pinCodeSend, shows a sent toast, notifies the dialog's listener and dismisses it;
 * any other status hides the progress bar, shows the positive button again and shows a failure
 * toast. Any other code reselects the tab saved under lastSelectedNoteBackgroundGroupPosition in a
 * TabLayout.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import app.backup.PreferencesHelper;
import editor.RichTextToolbar;
import okhttp3.Response;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseRunnable implements Runnable {

    public final int action;
    /**
     * For code 0 this is the okhttp Response; otherwise it is the TabLayout whose tab is restored.
     */
    public final Object first;
    /**
     * For code 0 this is the BackdoorDialog; otherwise it is the RichTextToolbar that supplies the
     * saved tab position.
     */
    public final Object second;

    public ResponseRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Response httpResponse = (Response) first;
                BackdoorDialog backdoorDialog = (BackdoorDialog) second;
                Intrinsics.checkNotNullParameter(httpResponse, "$response");
                Intrinsics.checkNotNullParameter(backdoorDialog, "this$0");
                // Both bounds are inclusive, so 200 and 299 count as success, while 300 or 404 go
                // to the failure branch.
                if (200 <= httpResponse.code() && httpResponse.code() <= 299) {
                    // Success!
                    PreferencesHelper appPreferences = backdoorDialog.preferencesHelper;
                    if (appPreferences != null) {
                        // apply writes the flag asynchronously, so the toast and the listener call
                        // do not wait for the disk write.
                        appPreferences.prefs.edit().putBoolean("pinCodeSend", true).apply();
                        Context context = backdoorDialog.requireContext();
                        String string = backdoorDialog.getString(R.string.toast_request_sent);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_request_sent)");
                        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                        BackdoorDialog.BackdoorListener backdoorListener = backdoorDialog.getListener();
                        if (backdoorListener != null) {
                            // The listener is notified before dismiss, so it runs while the dialog
                            // is still shown.
                            backdoorListener.onConfirmed();
                            backdoorDialog.dismiss();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("listener");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                } else {
                    View view = backdoorDialog.dialogView;
                    if (view != null) {
                        ((ProgressBar) view.findViewById(R.id.progressBar)).setVisibility(View.GONE);
                        View view2 = backdoorDialog.dialogView;
                        if (view2 != null) {
                            ((Button) view2.findViewById(R.id.buttonPositive)).setVisibility(View.VISIBLE);
                            Context context2 = backdoorDialog.requireContext();
                            String string2 = backdoorDialog.getString(R.string.toast_request_failed);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_request_failed)");
                            Toast.makeText(context2, string2, Toast.LENGTH_SHORT).show();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                }
                break;
            default:
                TabLayout tabLayout = (TabLayout) first;
                RichTextToolbar richTextToolbar = (RichTextToolbar) second;
                Intrinsics.checkNotNullParameter(richTextToolbar, "this$0");
                // If no position was saved, the default 0 selects the first tab.
                tabLayout.selectTab(tabLayout.getTabAt(richTextToolbar.getSettings().prefs.getInt("lastSelectedNoteBackgroundGroupPosition", 0)), true);
        }
    }
}
