/*
 * Adapts a Kotlin Function1 to a LiveData Observer, passing each changed value straight to the
 * function. The kind field selects among three branches, but every branch does the same
 * forwarding, so any kind value behaves alike.
 */
package app.listeners;

import androidx.lifecycle.Observer;
import com.lannero.diary.activity.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Function1 liveFunction;

    /**
     * Arguments come in the order function, then kind, the reverse of the field order.
     */
    public LiveDataObserver(Function1 liveFunction, int kind) {
        this.kind = kind;
        this.liveFunction = liveFunction;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                Function1 liveFunction = this.liveFunction;
                Intrinsics.checkNotNullParameter(liveFunction, "$tmp0");
                liveFunction.invoke(obj);
                break;
            }
            case 1: {
                Function1 liveFunction = this.liveFunction;
                Intrinsics.checkNotNullParameter(liveFunction, "$tmp0");
                liveFunction.invoke(obj);
                break;
            }
            default: {
                Function1 function1 = this.liveFunction;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
            }
        }
    }
}
