/*
 * Adapts a Kotlin Function1 to a LiveData Observer, passing each emitted value straight to the
 * function.
 */
package app.adapters;

import androidx.lifecycle.Observer;

import org.apache.http.impl.execchain.DrLB.zXwiigxNkjfu;

import editor.NoteFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Function1 function;

    /**
     * The constructor takes the function first and kind second.
     */
    public ObserverAdapter(Function1 function1, int kind) {
        this.kind = kind;
        this.function = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.kind;
        String str = zXwiigxNkjfu.FLfINE;
        // Both branches do the same thing, so kind does not change behaviour; the function is
        // null-checked with the imported constant as the name in the error.
        switch (kind) {
            case 0:
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, str);
                function1.invoke(value);
                return;
            default:
                Function1 function12 = this.function;
                Intrinsics.checkNotNullParameter(function12, str);
                function12.invoke(value);
                return;
        }
    }
}
