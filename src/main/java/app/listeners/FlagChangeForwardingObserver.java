/*
 * A LiveData observer that forwards each emitted value, null included, unchanged to the wrapped
 * Kotlin function. kind picks among five branches, 0 to 3 plus a default for every other value.
 * All five invoke the callback with the value, so kind does not change what happens.
 */
package app.listeners;
import app.dialog.TagDialogFragment;
import app.drawing.DrawingFragment;
import app.ui2.NoteListFragment;
import com.lannero.diary.activity.MainActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FlagChangeForwardingObserver implements Observer {
    public final int kind;
    /**
     * The callback is null-checked on each change, so a null one fails when a value first arrives,
     * not when the observer is built.
     */
    public final Function1 target;

    public FlagChangeForwardingObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every case returns right after its single invoke, so the callback runs exactly once per
        // change.
        switch (this.kind) {
            case 0: {
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 1: {
                Function1 callback = this.target;
                boolean showing = TagDialogFragment.isShowing;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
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
