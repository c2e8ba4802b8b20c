/*
 * Serves two callback interfaces whose hosts have different types. As a consent-info update
 * failure listener the host must be a NativeStartActivity. As a task success listener the host
 * must be a Function1. Only the method matching the host's real type can be used on a given
 * instance, since the other method fails its cast.
 */
package app.listeners;
import android.database.Cursor;

import android.util.Log;
import app.ui2.RestoreFragment;

import com.lannero.diary.activity.NativeStartActivity;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Callback shared by several hosts; each interface method casts the host to its own type. */
public final class MultiCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener, OnSuccessListener {

    public final Object host;

    public MultiCallback(Object host) {
        this.host = host;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        NativeStartActivity this$0 = (NativeStartActivity) host;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The failure is only logged, under tag GDPR, and proceedAfterConsent then runs anyway.
        Log.w("GDPR", error.getMessage());
        this$0.proceedAfterConsent();
    }

    @Override
    public void onSuccess(Object obj) {
        // The host itself is the callback, and the task result is handed to it unchanged.
        Function1 function1 = (Function1) host;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }
}
