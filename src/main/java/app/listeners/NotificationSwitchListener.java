/*
 * Reacts to the daily quotes switch in a popup on the main activity by applying the new setting,
 * or by reverting it when notification permission is missing. When notifications are allowed, it
 * stores the checked state, logs an analytics event, and schedules or cancels the quotes alarm to
 * match. Otherwise it unchecks the switch, stores false and asks the activity to request the
 * permission. As a result, this listener never stores true while the permission is denied.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import c6.YQK.UtdxVxuJH;

import com.lannero.diary.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.backup.PreferencesHelper;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;
import app.util.CommonUtils;

/**
 * The type Notification switch listener.
 */
public final class NotificationSwitchListener
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * The activity.
     */
    public final MainActivity activity;
    /**
     * The Popup window.
     */
    public final PopupWindow popupWindow;

    /**
     * Instantiates a new Notification switch listener.
     *
     * @param popupWindow the popup window
     * @param mainActivity the activity
     */
    public NotificationSwitchListener(PopupWindow popupWindow,
                                      MainActivity mainActivity) {
        this.activity = mainActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MainActivity mainActivity = this.activity;
        PopupWindow popupWindow = this.popupWindow;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        PreferencesHelper appPreferences = null;
        // Below API 33 there is no runtime POST_NOTIFICATIONS permission, so the first condition
        // lets older devices through; from API 33 on, only a granted permission passes. For
        // example, on API 34 with the permission denied, the code falls through to the revert path
        // even when isChecked is true.
        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_DENIED) {
            PreferencesHelper appPreferences2 = mainActivity.preferencesHelper;
            if (appPreferences2 != null) {
                appPreferences = appPreferences2;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
            // The preference is written before the alarm changes, in both the on and the off case.
            appPreferences.setDailyQuoteNotificationActive(isChecked);
            Bundle bundle2 = new Bundle();
            bundle2.putString(UtdxVxuJH.qMmhhK, String.valueOf(isChecked));
            FirebaseAnalytics.getInstance(mainActivity).logEvent("quote_notification", bundle2);
            // True schedules the quotes alarm and false cancels it. Both return at once, so the
            // revert path below is skipped.
            if (isChecked) {
                CommonUtils.scheduleQuotesAlarm(mainActivity);
                return;
            } else {
                CommonUtils.cancelQuotesAlarm(mainActivity);
                return;
            }
        }
        ((SwitchCompat) popupWindow.getContentView().findViewById(R.id.dailyQuotesSwitch)).setChecked(false);
        PreferencesHelper appPreferences3 = mainActivity.preferencesHelper;
        if (appPreferences3 != null) {
            appPreferences3.setDailyQuoteNotificationActive(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
            throw null;
        }
        // The permission request comes after the switch and the preference have both been set to
        // off.
        mainActivity.requestNotificationPermission();
    }
}
