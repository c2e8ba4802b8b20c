/*
 * Adapts one Kotlin function to both LiveData's Observer and Play Services' OnSuccessListener, so
 * a single lambda receives values from either source; each callback passes its argument through
 * unchanged and ignores the function's return value.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

/**
 * Forwards both observed values and success results to the wrapped function.
 */
public final class LiveDataForwarder implements Observer, OnSuccessListener {
    public final Function1 forwardedLambda;

    public LiveDataForwarder(Function1 forwardedLambda) {
        this.forwardedLambda = forwardedLambda;
    }

    @Override
    public void onChanged(Object o) {
        this.forwardedLambda.invoke(o);
    }

    @Override
    public void onSuccess(Object o) {
        this.forwardedLambda.invoke(o);
    }
}
