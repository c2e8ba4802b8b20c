/*
 * A lifecycle Observer that wraps a Kotlin Function1 together with an int kind, for registration
 * on LiveData.
 */
package app.listeners;

import androidx.lifecycle.Observer;
import app.export.ExportFragment;
import com.lannero.diary.activity.ThemeActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Observer that passes each value on to the given callback. */
public final class ThemeValueRelay implements Observer {

    /**
     * Only read by the switch in onChanged.
     */
    public final int kind;
    public final Function1 callback;

    public ThemeValueRelay(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Case 0 and default both call invoke with the same value, so any kind behaves
        // identically. A null callback fails the not-null check before the call.
        switch (kind) {
            case 0: {
                Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            }
            default: {
                Function1 function12 = this.callback;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(obj);
                return;
            }
        }
    }
}
