/*
 * Each onSuccess call checks that the stored function is non-null, then passes the received object
 * straight to it and ignores its return value.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function1 to a success listener.
 */
public final class SuccessCallbackWrapper implements v8.e_2 {
    public final Function1 function;

    public SuccessCallbackWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
