/*
 * Adapts a Kotlin Function1 to a LiveData Observer, passing each emitted value straight to the
 * function.
 */
package app.adapters;

import androidx.lifecycle.Observer;

import editor.NoteFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer {
    public final int kind;
    public final Function1 function;

    public ObserverWrapper(Function1 function1, int kind) {
        this.kind = kind;
        this.function = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Both branches do the same thing, so kind does not change behaviour; a null function
        // fails the check before any call.
        switch (this.kind) {
            case 0:
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(value);
                return;
            default:
                Function1 function12 = this.function;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(value);
                return;
        }
    }
}
