package editor;

import androidx.lifecycle.Observer;

/**
 * Passes every LiveData change unchanged to the wrapped ContentEditorReset through its c method.
 */
public final class ResultObserver
implements Observer {
    public final oe.l_2 consumer;

    public ResultObserver(ContentEditorReset contentEditorReset) {
        this.consumer = contentEditorReset;
    }

    @Override
    public final void onChanged(Object object) {
        oe.l_2 consumer = this.consumer;
        int initialValue = NoteFragment.INITIAL_VALUE;
        pe.h_2.f(consumer, "$tmp0");
        consumer.c(object);
    }
}
