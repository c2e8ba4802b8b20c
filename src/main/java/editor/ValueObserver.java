package editor;

import androidx.lifecycle.Observer;

import app.ui2.NoteMediaFragment;

/**
 * Variant 0 and every other variant take different branches but do the same thing. Each passes the
 * changed value unchanged to consumer.c.
 */
public final class ValueObserver
implements Observer {
    public final int variant;
    public final oe.l_2 consumer;

    public ValueObserver(oe.l_2 consumer, int variant) {
        this.variant = variant;
        this.consumer = consumer;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.variant) {
            default: {
                oe.l_2 consumer = this.consumer;
                int defaultIndex = NoteMediaFragment.DEFAULT_INDEX;
                pe.h_2.f(consumer, "$tmp0");
                consumer.c(object);
                return;
            }
            case 0: {
                oe.l_2 consumer = this.consumer;
                int initialValue = NoteFragment.INITIAL_VALUE;
                pe.h_2.f(consumer, "$tmp0");
                consumer.c(object);
                return;
            }
        }
    }
}
