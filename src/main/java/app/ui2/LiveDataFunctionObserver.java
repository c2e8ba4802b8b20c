/*
 * Bridges a one-argument function to a LiveData Observer: onChanged null-checks the stored
 * function and invokes it with each emitted value, dropping whatever it returns.
 */
package app.ui2;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataFunctionObserver implements Observer {
    public final Function1 function;

    public LiveDataFunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
