/*
 * Forwards every LiveData value delivered to onChanged to the wrapped one-argument function, after
 * a non-null check on that function, and discards the function's return value.
 */
package app.ui2;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataCallbackObserver implements Observer {
    public final Function1 function;

    public LiveDataCallbackObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
