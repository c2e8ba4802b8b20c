/*
 * An observer that forwards each LiveData value, null included, unchanged to the wrapped Kotlin
 * function. Its two branches, for kind 0 and every other value, are identical, so kind has no
 * effect. A null callback fails when the first value arrives, since the check runs inside
 * onChanged.
 */
package app.listeners;
import com.lannero.diary.activity.ProUpgradeActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProUpgradeForwardingObserver implements Observer {
    public final int kind;
    public final Function1 target;

    public ProUpgradeForwardingObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            default: {
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
        }
    }
}
