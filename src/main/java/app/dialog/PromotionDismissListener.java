/*
 * Handles the dismissing clicks that pair with PromotionClickListener, chosen by action code, with
 * the target held as Object. Code 0 stores the never-show flag for whichever feature promotion is
 * showing and dismisses without opening any screen. Code 1 passes IosDataTransferFragment.class to
 * the backup chooser's storageViewModel, code 2 closes the font style popup, and any other code
 * dismisses the pro feature preview dialog.
 */
package app.dialog;

import app.util.PreferenceUtils;

import android.view.View;

import app.backup.PreferencesHelper;
import app.backup2.BackupChooserFragment;
import app.valrivel.IosDataTransferFragment;
import app.pro.ProFeaturePreviewDialog;
import editor.TextFormattingController;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionDismissListener implements View.OnClickListener {

    /**
     * Fixed per instance and paired with the type of target; a mismatch throws ClassCastException
     * in onClick.
     */
    public final int action;
    public final Object target;

    public PromotionDismissListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                FeaturePromotionDialog featurePromotionDialog = (FeaturePromotionDialog) target;
                Intrinsics.checkNotNullParameter(featurePromotionDialog, "this$0");
                // Writes the same preference keys as the positive path in PromotionClickListener,
                // so both buttons leave the same flag set to true.
                if (featurePromotionDialog.isBackupPromotion()) {
                    PreferencesHelper appPreferences = featurePromotionDialog.preferencesHelper;
                    if (appPreferences != null) {
                        PreferenceUtils.putBoolean(appPreferences.prefs, "backupPromotionDialogNeverButtonPressed", true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                } else {
                    PreferencesHelper appPreferences2 = featurePromotionDialog.preferencesHelper;
                    if (appPreferences2 != null) {
                        PreferenceUtils.putBoolean(appPreferences2.prefs, "codelockPromotionDialogNeverButtonPressed", true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                }
                // Reached only if the preference step did not throw; an unset preferencesHelper
                // leaves the dialog open.
                featurePromotionDialog.dismiss();
                break;
            case 1:
                BackupChooserFragment backupChooserFragment = (BackupChooserFragment) target;
                Intrinsics.checkNotNullParameter(backupChooserFragment, "this$0");
                androidx.lifecycle.s store = backupChooserFragment.storageViewModel;
                // If storageViewModel is null, UninitializedPropertyAccessException is thrown and
                // no class is passed on.
                if (store != null) {
                    store.f(IosDataTransferFragment.class, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                    throw null;
                }
            case 2:
                TextFormattingController textFormattingController = (TextFormattingController) target;
                Intrinsics.checkNotNullParameter(textFormattingController, "this$0");
                textFormattingController.getFontStylePopupWindow().dismiss();
                break;
            // Every code other than 0, 1 and 2 lands here, so target must then be a
            // ProFeaturePreviewDialog.
            default:
                ProFeaturePreviewDialog proFeaturePreviewDialog = (ProFeaturePreviewDialog) target;
                Intrinsics.checkNotNullParameter(proFeaturePreviewDialog, "this$0");
                proFeaturePreviewDialog.dismiss();
        }
    }
}
