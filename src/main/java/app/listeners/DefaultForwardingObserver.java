package app.listeners;

import androidx.lifecycle.u_2;
import com.lannero.diary.activity.MainActivity;
import app.ui2.NoteListFragment;
import editor.NoteEditorFragment;
import oe.Function1;
import pe.Intrinsics;

/**
 * Every branch makes the same call on target with obj. kind changes only which static value is
 * read, so an unlisted kind behaves like the listed ones.
 */
public final class DefaultForwardingObserver implements u_2 {
    public final int kind;
    public final Function1 target;

    /**
     * Arguments come as (callback, kind), with kind second.
     */
    public DefaultForwardingObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0: {
                Function1 callback = this.target;
                int zero = MainActivity.zero;
                Intrinsics.f(callback, "$tmp0");
                callback.c(obj);
                return;
            }
            case 1: {
                Function1 callback = this.target;
                int initialValue = NoteEditorFragment.INITIAL_VALUE;
                Intrinsics.f(callback, "$tmp0");
                callback.c(obj);
                return;
            }
            default: {
                Function1 callback = this.target;
                int defaultFlag = NoteListFragment.DEFAULT_FLAG;
                Intrinsics.f(callback, "$tmp0");
                callback.c(obj);
                return;
            }
        }
    }
}
