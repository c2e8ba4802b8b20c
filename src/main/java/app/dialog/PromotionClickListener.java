/*
 * Runs the positive click of several screens, picked by action code, on a target held as Object.
 * For the feature promotion dialog it stores a never-show flag for whichever promotion is showing,
 * passes the matching screen class to fragmentHelper's f, and dismisses. For the backup chooser it
 * saves drive as the backup agent and then either hands BackupFragment.class onward or asks for
 * sign-in. The remaining codes request media permissions, show the upgrade prompt, or toggle the
 * iOS-to-Android guide.
 */
package app.dialog;

import android.view.View;

import app.backup2.BackupChooserFragment;
import app.codelock.CodeLockFragment;
import app.diary.model.BackupViewModel;
import app.localstorage.LocalStorageFragment;
import app.valrivel.IosDataTransferFragment;
import app.backup.PreferencesHelper;
import backup.BackupFragment;
import editor.TextFormattingController;
import kotlin.jvm.internal.Intrinsics;
import app.util.PreferenceUtils;

/**
 * Action 0 expects FeaturePromotionDialog, 1 BackupChooserFragment, 2 LocalStorageFragment, 3
 * TextFormattingController and 4 IosDataTransferFragment. Any other value does nothing.
 */
public final class PromotionClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; target must have the type its case casts to, or onClick throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public PromotionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                FeaturePromotionDialog featurePromotionDialog = (FeaturePromotionDialog) target;
                Intrinsics.checkNotNullParameter(featurePromotionDialog, "this$0");
                // isBackupPromotion selects both the preference key that is written and the class
                // handed to fragmentHelper: BackupChooserFragment for the backup promotion and
                // CodeLockFragment otherwise.
                if (featurePromotionDialog.isBackupPromotion()) {
                    PreferencesHelper appPreferences = featurePromotionDialog.preferencesHelper;
                    if (appPreferences != null) {
                        // The flag write comes before the fragmentHelper check, so it is attempted
                        // even when the helper is unset.
                        PreferenceUtils.putBoolean(appPreferences.prefs, "backupPromotionDialogNeverButtonPressed", true);
                        androidx.lifecycle.s fragmentHelper = featurePromotionDialog.fragmentHelper;
                        if (fragmentHelper != null) {
                            fragmentHelper.f(BackupChooserFragment.class, null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                } else {
                    PreferencesHelper appPreferences2 = featurePromotionDialog.preferencesHelper;
                    if (appPreferences2 != null) {
                        PreferenceUtils.putBoolean(appPreferences2.prefs, "codelockPromotionDialogNeverButtonPressed", true);
                        androidx.lifecycle.s fragmentHelper2 = featurePromotionDialog.fragmentHelper;
                        if (fragmentHelper2 != null) {
                            fragmentHelper2.f(CodeLockFragment.class, null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                }
                // Reached only when the preference and helper steps both finish; if either field
                // is unset, the exception is thrown first and the dialog is not dismissed.
                featurePromotionDialog.dismiss();
                break;
            case 1:
                BackupChooserFragment backupChooserFragment = (BackupChooserFragment) target;
                Intrinsics.checkNotNullParameter(backupChooserFragment, "this$0");
                PreferencesHelper appPreferences3 = backupChooserFragment.preferencesHelper;
                if (appPreferences3 != null) {
                    // The agent choice is saved before the sign-in check, so it is stored whether
                    // or not sign-in follows.
                    PreferenceUtils.putString(appPreferences3.prefs, "backup_agent", "drive");
                    BackupViewModel backupViewModel = backupChooserFragment.backupViewModel;
                    if (backupViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                        throw null;
                    }
                    // When already signed in, a new s built from the hosting activity receives
                    // BackupFragment.class; otherwise requestSignIn is called and no screen class
                    // is passed.
                    if (backupViewModel.getDriveHelper().getSignedIn()) {
                        new androidx.lifecycle.s(backupChooserFragment.requireActivity()).f(BackupFragment.class, null);
                        break;
                    } else {
                        BackupViewModel backupViewModel2 = backupChooserFragment.backupViewModel;
                        if (backupViewModel2 != null) {
                            backupViewModel2.getDriveHelper().requestSignIn();
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                    throw null;
                }
            case 2:
                LocalStorageFragment localStorageFragment = (LocalStorageFragment) target;
                Intrinsics.checkNotNullParameter(localStorageFragment, "this$0");
                // The three media read permissions are requested together in a single launch of
                // the fragment's activityResultLauncher.
                localStorageFragment.activityResultLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                break;
            case 3:
                TextFormattingController textFormattingController = (TextFormattingController) target;
                Intrinsics.checkNotNullParameter(textFormattingController, "this$0");
                textFormattingController.showUpgradePrompt();
                break;
            case 4:
                IosDataTransferFragment iosDataTransferFragment = (IosDataTransferFragment) target;
                Intrinsics.checkNotNullParameter(iosDataTransferFragment, "this$0");
                iosDataTransferFragment.toggleIosToAndroidGuide();
                break;
        }
    }
}
