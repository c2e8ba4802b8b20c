/*
 * Adapts a Function1 to a LiveData Observer, passing each value from onChanged unchanged to the
 * stored consumer. The variant number picks a switch branch, but both branches run the same steps,
 * so every variant value gives the same result.
 */
package editor;

import androidx.lifecycle.Observer;

import strings.observer.ObserverStrings;

public final class ConsumerObserver
implements Observer {
    public final int variant;
    public final kotlin.jvm.functions.Function1 consumer;

    public ConsumerObserver(kotlin.jvm.functions.Function1 consumer, int variant) {
        this.variant = variant;
        this.consumer = consumer;
    }

    @Override
    public final void onChanged(Object object) {
        int variant = this.variant;
        String checkLabel = ObserverStrings.value;
        // Before the call, the null check throws if the consumer field is null, with the label
        // string as the name in the message.
        switch (variant) {
            default: {
                kotlin.jvm.functions.Function1 consumer = this.consumer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consumer, checkLabel);
                consumer.invoke(object);
                return;
            }
            case 0: {
                kotlin.jvm.functions.Function1 consumer = this.consumer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consumer, checkLabel);
                consumer.invoke(object);
                return;
            }
        }
    }
}
