/*
 * Click listener whose kind selects both the action and the type that handler is cast to. Kind 0
 * opens the privacy policy link from ProUpgradeActivity, 1 starts a feedback email from
 * SuggestionsDialog and then closes it, and any other value dismisses RichTextToolbar's media
 * chooser popup.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.dialog.SuggestionsDialog;
import com.lannero.diary.activity.ProUpgradeActivity;
import editor.RichTextToolbar;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object handler;

    public ViewClickHandler(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ProUpgradeActivity activity = (ProUpgradeActivity) handler;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // If no app handles the link, a short toast is shown instead of the browser.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(activity.getString(R.string.privacy_policy_link))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, activity.getString(R.string.unable_to_open_browser),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                SuggestionsDialog dialog = (SuggestionsDialog) handler;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intent intent = null;
                try {
                    // The subject carries the localized feedback subject followed by the
                    // manufacturer, the model, the Android release and a fixed version string.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@support.example"));
                    String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                            + " 3.30.0";
                    String subject = dialog.getString(R.string.mail_send_feedback_subject);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject + " " + deviceInfo);
                    dialog.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Only a missing email app is caught here; it is logged and reported by a
                    // short toast that uses the dialog's context.
                    e.printStackTrace();
                    Toast.makeText(dialog.requireContext(), R.string.no_email_app, Toast.LENGTH_SHORT).show();
                }
                // Runs after either outcome of the try, so the dialog closes whether or not the
                // email app opened; any other exception skips it.
                dialog.dismiss();
                return;
            }

            default: {
                RichTextToolbar toolbar = (RichTextToolbar) handler;
                Intrinsics.checkNotNullParameter(toolbar, "this$0");
                toolbar.getChooseMediaPopupWindow().dismiss();
            }
        }
    }
}
