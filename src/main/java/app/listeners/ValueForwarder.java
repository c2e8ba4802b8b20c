/*
 * Adapts a Kotlin one-argument function to a LiveData observer that passes each new value to it
 * unchanged. The two switch cases chosen by kind run the same null check and invoke, so every kind
 * behaves the same.
 */
package app.listeners;
import com.lannero.diary.activity.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ValueForwarder implements androidx.lifecycle.Observer {
    /**
     * Called with each new LiveData value; whatever it returns is ignored.
     */
    public final Function1 target;
    public final int kind;

    public ValueForwarder(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 mainCallback = this.target;
                Intrinsics.checkNotNullParameter(mainCallback, "$tmp0");
                mainCallback.invoke(obj);
                return;
            default:
                Function1 editorCallback = this.target;
                Intrinsics.checkNotNullParameter(editorCallback, "$tmp0");
                editorCallback.invoke(obj);
                return;
        }
    }
}
