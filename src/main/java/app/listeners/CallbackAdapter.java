/*
 * Lets one object stand in for three Google callback interfaces, each of which casts target to a
 * different type. Consent-info success expects a MainActivity, failure expects a
 * GoogleDriveBackup, and task success expects a Kotlin Function1. The caller must pass the type
 * that matches the callback it registers, or the cast throws ClassCastException when the callback
 * fires.
 */
package app.listeners;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.backup.GoogleDriveBackup;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter
        implements ConsentInformation.OnConsentInfoUpdateSuccessListener, com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.OnFailureListener {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        MainActivity mainActivity_ = (MainActivity) target;
        Intrinsics.checkNotNullParameter(mainActivity_, "this$0");
        // Once the consent info is updated, the consent form is loaded and shown only if required,
        // and AdConsentListener receives the dismissal.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity_, new AdConsentListener(mainActivity_));
    }

    @Override
    public void onFailure(Exception exception_) {
        GoogleDriveBackup backup_ = (GoogleDriveBackup) target;
        Intrinsics.checkNotNullParameter(backup_, "this$0");
        Log.e(backup_.getLogTag(), "Unable to sign in.", exception_);
    }

    @Override
    public void onSuccess(Object result) {
        Function1 function1 = (Function1) target;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(result);
    }
}
