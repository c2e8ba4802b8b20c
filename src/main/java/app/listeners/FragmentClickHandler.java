/*
 * Serves as the click listener for several screens, with kind picking both the action and the type
 * that handler is cast to. Kind 0 opens the FAQ link from ProUpgradeActivity, 1 dismisses
 * DeleteNoteDialog2, 2 opens RestoreFragment from BackupFragment, and any other value composes a
 * feedback email from OtherOptionsFragment. A kind paired with the wrong handler type fails with
 * ClassCastException on click.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.DeleteNoteDialog2;
import app.ui2.OtherOptionsFragment;
import app.ui2.RestoreFragment;
import backup.BackupFragment;
import com.lannero.diary.activity.ProUpgradeActivity;
import com.google.android.material.snackbar.Snackbar;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object handler;

    public FragmentClickHandler(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ProUpgradeActivity activity = (ProUpgradeActivity) handler;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // The FAQ address comes from the faq_link resource and opens in whatever app
                    // handles ACTION_VIEW for it.
                    Uri uri_d = Uri.parse(activity.getString(R.string.faq_link));
                    Intent intent_d = new Intent(Intent.ACTION_VIEW, uri_d);
                    activity.startActivity(intent_d);
                } catch (ActivityNotFoundException e) {
                    // no app can open the link
                    activity.snackbar = Snackbar.make(v, activity.getString(R.string.unable_to_open_browser),
                            1500);
                    // The snackbar is kept in the activity's snackbar field before it is shown;
                    // 1500 is a custom duration in milliseconds.
                    activity.snackbar.show();
                } catch (IllegalStateException e) {
                    // An IllegalStateException here is only logged, so the click shows nothing to
                    // the user.
                    e.printStackTrace();
                }
                break;

            case 1: {
                DeleteNoteDialog2 dialog_ = (DeleteNoteDialog2) handler;
                Intrinsics.checkNotNullParameter(dialog_, "this$0");
                dialog_.dismiss();
                break;
            }
            case 2: {
                // open the restore screen
                BackupFragment fragment_ = (BackupFragment) handler;
                Fragment fragment = fragment_;
                // requireActivity below throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A fresh helper around fragment.requireActivity() is built on every click, and restore opens
                // with a null argument.
                androidx.lifecycle.s helper_ = new androidx.lifecycle.s(fragment.requireActivity());
                helper_.f(RestoreFragment.class, null);
                break;
            }
            default:
                OtherOptionsFragment fragment_ = (OtherOptionsFragment) handler;
                Fragment fragment = fragment_;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // ACTION_SENDTO with a mailto URI limits the choice to email apps. The subject
                // joins the localized feedback subject with the manufacturer, the model, the
                // Android release and a fixed app version string.
                try {
                    Intent intent =
                            new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@support.example"));
                    String deviceInfo =
                            Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " 3.30.0";
                    String subject = fragment.getString(R.string.mail_send_feedback_subject);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject + " " + deviceInfo);
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Without an email app, the stack trace is printed and a 1500 ms snackbar on
                    // the clicked view reports it.
                    e.printStackTrace();
                    Snackbar.make(v, fragment.getString(R.string.no_email_app), 1500).show();
                }
                break;
        }
    }
}
