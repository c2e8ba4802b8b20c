/*
 * A lifecycle Observer that wraps a Kotlin Function1 together with an int kind, so one class can
 * be registered on several LiveData sources.
 */
package app.listeners;

import androidx.lifecycle.Observer;
import app.dialog.RestoreBackupDialog;
import app.ui2.NoteListFragment;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Observer that passes each value on to the given callback. */
public final class MultiValueForwarder implements Observer {

    /**
     * Only read by the switch in onChanged.
     */
    public final int kind;
    public final Function1 callback;

    public MultiValueForwarder(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Cases 0, 1, 2 and default all invoke the callback with the value unchanged. Any kind,
        // including negative or unexpected ones, gives the same behavior. A null callback fails
        // the not-null check before anything is invoked.
        switch (kind) {
            case 0: {
                Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            }
            case 1: {
                Function1 function12 = this.callback;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(obj);
                return;
            }
            case 2: {
                Function1 function13 = this.callback;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                function13.invoke(obj);
                return;
            }
            default: {
                Function1 function14 = this.callback;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                function14.invoke(obj);
                return;
            }
        }
    }
}
