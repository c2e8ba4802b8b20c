/*
 * Adapts a Kotlin Function1 so it can serve as a LiveData Observer and as a Play services Task
 * OnSuccessListener, passing each received value to the function unchanged. Every branch of both
 * callbacks does the same thing whatever the kind: it checks that the function is non-null and
 * invokes it with the object.
 */
package app.listeners;
import com.lannero.diary.activity.MainActivity;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui2.NoteListFragment;

/**
 * Passes each observed value or task result
 * on to the wrapped function.
 */
public final class FunctionObserver
        implements androidx.lifecycle.Observer,
        com.google.android.gms.tasks.OnSuccessListener {
    /**
     * The function that receives each value.
     */
    public final Function1 function;

    /**
     * The kind.
     */
    public final int kind;

    /**
     * The function is not checked here; a null function shows up as a NullPointerException on the
     * first callback instead.
     */
    public FunctionObserver(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onSuccess(Object object) {
        // The task's success result is forwarded as it arrives, including null, and whatever
        // invoke returns is discarded.
        switch (this.kind) {
            default: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(object);
                return;
            }
            case 1: {
                Function1 function = this.function;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(object);
                return;
            }
        }
    }

    @Override
    public void onChanged(Object object) {
        // Each LiveData change is forwarded as it arrives, including null values.
        switch (this.kind) {
            case 0: {
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(object);
                return;
            }
            case 1: {
                Function1 function12 = this.function;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(object);
                return;
            }
            default: {
                Function1 function13 = this.function;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                function13.invoke(object);
                return;
            }
        }
    }
}
