/*
 * Handles the fingerprint switch on the code-lock screen and keeps the stored fingerprint setting
 * in step with it. Turning it on succeeds unless a manager is present and reports either no
 * enrolled fingerprints or an unsecured keyguard. On failure it shows a toast, resets the switch
 * to off and stores false. Every branch reads the fragment's preferencesHelper afresh and throws
 * if it was never set, so the fragment must initialise it before the switch can change. A
 * "fingerprint_enabled_changed" flag limits the enabled and disabled toasts to real transitions
 * between the two states.
 */
package app.codelock;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.util.PreferenceUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;

import journal.notebook.memoir.write.diary.R;

import app.backup.PreferencesHelper;

import kotlin.jvm.internal.Intrinsics;

public final class FingerprintToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CodeLockFragment fragment;

    public FingerprintToggleListener(CodeLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        CodeLockFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (checked) {
            FingerprintManager fingerprintManager = fragment.fingerprintManager;
            // A null manager passes this check; only a present manager reporting no enrolled
            // fingerprints fails it. For example, null passes, and hasEnrolledFingerprints()
            // returning false fails.
            if (!(fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints())) {
                KeyguardManager keyguardManager = fragment.keyguardManager;
                // The keyguard test works the same way: a null manager passes, and a present one
                // reporting an unsecured lock screen fails.
                if (!(keyguardManager != null && !keyguardManager.isKeyguardSecure())) {
                    PreferencesHelper preferencesHelper = fragment.preferencesHelper;
                    if (preferencesHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // The flag is false before the first enable and after each disable, so the
                    // enabled toast shows once per off-to-on change and not on repeated checked
                    // callbacks.
                    if (!preferencesHelper.prefs.getBoolean("fingerprint_enabled_changed", false)) {
                        Context context = fragment.requireContext();
                        String string = fragment.getString(R.string.fragment_codelock_fingerprint_enabled);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.fragm\u2026lock_fingerprint_enabled)");
                        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                        PreferencesHelper it = fragment.preferencesHelper;
                        if (it != null) {
                            PreferenceUtils.putBoolean(it.prefs, "fingerprint_enabled_changed", true);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                    }
                    PreferencesHelper preferencesHelper2 = fragment.preferencesHelper;
                    if (preferencesHelper2 != null) {
                        preferencesHelper2.setFingerprintEnabled(true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // Returning here skips the failure path below, which both failed checks fall
                    // through to.
                    return;
                }
            }
            // No enrolled fingerprints, or the device lock screen is not secured
            Context context = fragment.requireContext();
            String string = fragment.getString(R.string.fragment_codelock_fingerprint_not_registered);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.fragm\u2026ngerprint_not_registered)");
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            ((SwitchMaterial)fragment.requireView().findViewById(R.id.fingerprintSwitchButton)).setChecked(false);
            // Storing false keeps the preference consistent with the switch that was just reset.
            PreferencesHelper preferencesHelper = fragment.preferencesHelper;
            if (preferencesHelper != null) {
                preferencesHelper.setFingerprintEnabled(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
        } else {
            PreferencesHelper preferencesHelper = fragment.preferencesHelper;
            if (preferencesHelper != null) {
                // The disabled toast appears only when the flag records an earlier enable;
                // clearing the flag re-arms the enabled toast.
                if (preferencesHelper.prefs.getBoolean("fingerprint_enabled_changed", false)) {
                    Context context = fragment.requireContext();
                    String string = fragment.getString(R.string.fragment_codelock_fingerprint_disabled);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.fragm\u2026ock_fingerprint_disabled)");
                    Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                    PreferencesHelper it = fragment.preferencesHelper;
                    if (it != null) {
                        PreferenceUtils.putBoolean(it.prefs, "fingerprint_enabled_changed", false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
            // Fingerprint is stored as disabled whether or not the toast was shown.
            PreferencesHelper preferencesHelper2 = fragment.preferencesHelper;
            if (preferencesHelper2 != null) {
                preferencesHelper2.setFingerprintEnabled(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
        }
    }
}
