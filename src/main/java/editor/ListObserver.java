package editor;

import androidx.lifecycle.Observer;

/**
 * Passes every LiveData change unchanged to the wrapped AudioDiscardHandler through its c method.
 */
public final class ListObserver
implements Observer {
    public final oe.l_2 consumer;

    public ListObserver(AudioDiscardHandler audioDiscardHandler) {
        this.consumer = audioDiscardHandler;
    }

    @Override
    public final void onChanged(Object object) {
        oe.l_2 consumer = this.consumer;
        int initialValue = NoteFragment.INITIAL_VALUE;
        pe.h_2.f(consumer, "$tmp0");
        consumer.c(object);
    }
}
