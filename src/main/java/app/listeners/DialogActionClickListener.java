/*
 * Runs one of four click actions chosen by mode, casting target to the type that mode expects: a
 * backdoor dialog on the code lock screen, the app's Play Store listing from the rating dialog, a
 * backup start from the backup screen, or a hint popup on the profile screen. Any other mode does
 * nothing. A target of the wrong type for its mode fails with a ClassCastException.
 */
package app.listeners;

import app.util.PreferenceUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.backup.PreferencesHelper;
import app.backup3.BackupFragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.dialog.BackdoorDialog;
import app.dialog.GoogleRateDialogFragment;
import app.hints.HintPopup;
import app.popup.PopupOptions;
import app.ui2.MeFragment;

import com.lannero.diary.activity.CodelockActivity;
import com.lannero.diary.activity.MainActivity;

import journal.notebook.memoir.write.diary.R;

/**
 * A [View.OnClickListener] implementation that executes a related action
 * when the associated button is clicked.
 *
 * @param target The object associated with the action (e.g., a dialog, fragment or activity)
 * @param mode Action type (0 = show backdoor dialog, 1 = open the app in the Play Store,
 *              2 = start backup, 3 = need more data hint).
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public DialogActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CodelockActivity activity = (CodelockActivity) this.target;
                (new BackdoorDialog()).show(activity.getSupportFragmentManager(), "fromActivity");
                break;
            case 1:
                GoogleRateDialogFragment rateDialog = (GoogleRateDialogFragment) this.target;
                PreferencesHelper preferencesHelper = rateDialog.preferencesHelper;
                // The never-show flag is stored before the store is opened, so it is set whichever
                // link ends up being used.
                PreferenceUtils.putBoolean(preferencesHelper.prefs, "googlePlayDialogNeverButtonPressed", true);

                // The market: scheme opens the store app; when no app handles it, the web listing
                // for the same package name is opened instead.
                try {
                    rateDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + rateDialog.requireContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    rateDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + rateDialog.requireContext().getPackageName())));
                }

                rateDialog.dismiss();
                break;
            case 2:
                BackupFragment backupFragment = (BackupFragment) this.target;
                int permissionCheck = ContextCompat.checkSelfPermission(backupFragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
                // Above API 28 the backup starts without asking for write access; at 28 or below
                // it starts only when the permission is already granted, which checkSelfPermission
                // reports as 0.
                if (Build.VERSION.SDK_INT > 28 || permissionCheck == 0) {
                    MainActivity mainActivity = (MainActivity) backupFragment.requireActivity();
                    mainActivity.startBackup();
                    break;
                }

                // Without the permission, only the request is made, with request code 6; the
                // backup is not started on this click.
                ActivityCompat.requestPermissions(backupFragment.requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 6);
                break;
            case 3:
                MeFragment meFragment = (MeFragment) this.target;
                String string = meFragment.getResources().getString(R.string.need_more_data_toast);
                // The hint stays for 3000 ms and is placed above the clicked view.
                HintPopup.show(view, string, 3000L, PopupOptions.Side.TOP);
                break;
        }
    }
}
