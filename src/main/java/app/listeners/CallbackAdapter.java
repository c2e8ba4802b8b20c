package app.listeners;

import android.util.Log;

import app.backup.GoogleDriveBackup;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each method casts target to a different type. Only the callback matching the object passed in
 * may be invoked; any other throws ClassCastException.
 */
public final class CallbackAdapter
        implements da.d_2, com.google.android.gms.tasks.OnSuccessListener, k7.a_2.a_3, com.google.android.gms.tasks.OnFailureListener, kb.b_2 {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public Object a() {
        j7.d_2 listener = (j7.d_2) target;
        return listener.e();
    }

    @Override
    public void b() {
        MainActivity mainActivity_ = (MainActivity) target;
        Intrinsics.checkNotNullParameter(mainActivity_, "this$0");
        da.g.a(mainActivity_, new AdConsentListener(mainActivity_));
    }

    @Override
    public void c(kb.a_2 listener) {
        hb.a_2 task = (hb.a_2) target;
        // The instanceof check and both calls run under task's monitor. While task.b is a kb.c_2,
        // the listener is also kept in task.c.
        synchronized (task) {
            if (task.b instanceof kb.c_2) {
                task.c.add(listener);
            }
            task.b.c(listener);
        }
    }

    @Override
    public void e(Exception exception_) {
        GoogleDriveBackup backup_ = (GoogleDriveBackup) target;
        Intrinsics.checkNotNullParameter(backup_, "this$0");
        // A sign-in failure is only logged; nothing is rethrown or shown.
        Log.e(backup_.logTag, "Unable to sign in.", exception_);
    }

    @Override
    public void onSuccess(Object result) {
        Function1 function1 = (Function1) target;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.c(result);
    }
}
