package editor;

import androidx.lifecycle.Observer;

import strings.observer.ObserverStrings;

/**
 * Both variant branches behave alike. The changed LiveData value is passed unchanged to
 * consumer.c, and variant only chooses which branch runs.
 */
public final class ConsumerObserver
implements Observer {
    public final int variant;
    public final oe.l_2 consumer;

    public ConsumerObserver(oe.l_2 consumer, int variant) {
        this.variant = variant;
        this.consumer = consumer;
    }

    @Override
    public final void onChanged(Object object) {
        int variant = this.variant;
        String checkLabel = ObserverStrings.value;
        switch (variant) {
            default: {
                oe.l_2 consumer = this.consumer;
                pe.h_2.f(consumer, checkLabel);
                consumer.c(object);
                return;
            }
            case 0: {
                oe.l_2 consumer = this.consumer;
                int initialValue = NoteFragment.INITIAL_VALUE;
                pe.h_2.f(consumer, checkLabel);
                consumer.c(object);
                return;
            }
        }
    }
}
