/*
 * An observer that hands each LiveData value, null included, unchanged to a wrapped Kotlin
 * function. Its three branches, for kind 0, kind 1 and all other values, do the same thing, so
 * kind does not change the outcome.
 */
package app.listeners;
import app.ui2.NoteListFragment;
import com.lannero.diary.activity.MainActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import rb.UuQr.DUBvooxRbqC;

public final class KeyedForwardingObserver implements Observer {
    public final int kind;
    public final Function1 target;

    public KeyedForwardingObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Function1 callback = this.target;
                // The name reported when the callback is null comes from DUBvooxRbqC.Hpp rather
                // than a literal; the check itself behaves the same in every branch.
                Intrinsics.checkNotNullParameter(callback, DUBvooxRbqC.Hpp);
                callback.invoke(obj);
                return;
            }
            case 1: {
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, DUBvooxRbqC.Hpp);
                callback.invoke(obj);
                return;
            }
            default: {
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, DUBvooxRbqC.Hpp);
                callback.invoke(obj);
                return;
            }
        }
    }
}
