/*
 * An observer that forwards each LiveData value, null included, unchanged to a wrapped Kotlin
 * function. Its three branches, for kind 0, 1 and every other value, are identical, so kind does
 * not alter the result.
 */
package app.listeners;
import app.ui2.NoteListFragment;
import com.lannero.diary.activity.MainActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardingObserver implements Observer {
    public final int kind;
    /**
     * Checked for null only when a value arrives, so a null callback surfaces on the first change.
     */
    public final Function1 target;

    public ForwardingObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Exactly one branch runs per change.
        switch (this.kind) {
            case 0: {
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 1: {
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
