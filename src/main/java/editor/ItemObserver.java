/*
 * Forwards each LiveData value unchanged to the NoteCollectionObserver given at construction,
 * which is held as a Function1. If that field is null, onChanged throws before the call.
 */
package editor;

import androidx.lifecycle.Observer;

public final class ItemObserver
implements Observer {
    public final kotlin.jvm.functions.Function1 consumer;

    public ItemObserver(NoteCollectionObserver noteCollectionObserver) {
        this.consumer = noteCollectionObserver;
    }

    @Override
    public final void onChanged(Object object) {
        kotlin.jvm.functions.Function1 consumer = this.consumer;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consumer, "$tmp0");
        consumer.invoke(object);
    }
}
