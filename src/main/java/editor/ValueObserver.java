/*
 * Adapts a Function1 to a LiveData Observer, passing each value unchanged to the stored consumer.
 * The variant picks a switch branch, but both branches run the same steps.
 */
package editor;

import androidx.lifecycle.Observer;

import app.ui2.NoteMediaFragment;

public final class ValueObserver
implements Observer {
    public final int variant;
    public final kotlin.jvm.functions.Function1 consumer;

    public ValueObserver(kotlin.jvm.functions.Function1 consumer, int variant) {
        this.variant = variant;
        this.consumer = consumer;
    }

    @Override
    public final void onChanged(Object object) {
        // Either branch throws before the call if the consumer field is null.
        switch (this.variant) {
            default: {
                kotlin.jvm.functions.Function1 consumer = this.consumer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consumer, "$tmp0");
                consumer.invoke(object);
                return;
            }
            case 0: {
                kotlin.jvm.functions.Function1 consumer = this.consumer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consumer, "$tmp0");
                consumer.invoke(object);
                return;
            }
        }
    }
}
