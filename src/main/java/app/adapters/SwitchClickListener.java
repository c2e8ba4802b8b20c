/*
 * Click handler whose action is chosen by kind, with target holding the object that case needs.
 * Kind 0 flips a TagAdapter2 row's checkbox, kind 1 dismisses a FeaturePromotionDialog, and any
 * other kind works on a BackupChooserFragment.
 */
package app.adapters;

import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.s;

import app.backup2.BackupChooserFragment;
import app.backup3.BackupFragment;
import app.dialog.FeaturePromotionDialog;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final TagAdapter2.TagHolder tagHolder = (TagAdapter2.TagHolder) this.target;
                Intrinsics.checkNotNullParameter(tagHolder, "$holder");
                CompoundButton checkBox = tagHolder.checkBox;
                // Setting the checked state here notifies any OnCheckedChangeListener set on the
                // checkbox, just as a tap on the box would.
                checkBox.setChecked(!checkBox.isChecked());
                return;
            case 1:
                final FeaturePromotionDialog featurePromotionDialog = (FeaturePromotionDialog) this.target;
                Intrinsics.checkNotNullParameter(featurePromotionDialog, "this$0");
                featurePromotionDialog.dismiss();
                return;
            default:
                // target must match the kind's type, or the cast throws ClassCastException.
                final BackupChooserFragment backupChooserFragment = (BackupChooserFragment) this.target;
                Intrinsics.checkNotNullParameter(backupChooserFragment, "this$0");
                s fragmentHelper = backupChooserFragment.storageViewModel;
                if (fragmentHelper != null) {
                    // Calls f on the fragment's storageViewModel with BackupFragment's class and
                    // null; an unset storageViewModel throws UninitializedPropertyAccessException
                    // instead.
                    fragmentHelper.f(BackupFragment.class, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                throw null;
        }
    }
}
