/*
 * Adapts a Kotlin one-argument function to a LiveData observer by passing each new value to the
 * stored function unchanged. The kind value selects a switch case, but every case, default
 * included, runs the same null check and invoke, so every kind behaves the same.
 */
package app.listeners;
import app.ui2.NoteListFragment;
import com.lannero.diary.activity.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataForwarder2 implements androidx.lifecycle.Observer {
    /**
     * Called with each new LiveData value; whatever it returns is ignored.
     */
    public final Function1 target;
    public final int kind;

    public LiveDataForwarder2(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // All four branches do the same thing; kind only picks which one runs.
        switch (this.kind) {
            case 0:
                Function1 mainCallback = this.target;
                Intrinsics.checkNotNullParameter(mainCallback, "$tmp0");
                mainCallback.invoke(obj);
                return;
            case 1:
                Function1 callback = this.target;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 2:
                Function1 editorCallback = this.target;
                Intrinsics.checkNotNullParameter(editorCallback, "$tmp0");
                editorCallback.invoke(obj);
                return;
            default:
                Function1 listCallback = this.target;
                Intrinsics.checkNotNullParameter(listCallback, "$tmp0");
                listCallback.invoke(obj);
                return;
        }
    }
}
