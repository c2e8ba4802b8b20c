package app.listeners;

import androidx.lifecycle.u_2;
import com.lannero.diary.activity.MainActivity;
import app.ui2.NoteListFragment;
import editor.NoteEditorFragment;
import oe.Function1;
import pe.Intrinsics;
import rb.UuQr.DUBvooxRbqC;

/**
 * Works the same as ForwardingObserver. The only difference is that the label passed alongside
 * target comes from DUBvooxRbqC.Hpp, not from a literal. Every kind makes the same call with obj.
 */
public final class KeyedForwardingObserver implements u_2 {
    public final int kind;
    public final Function1 target;

    public KeyedForwardingObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0: {
                Function1 callback = this.target;
                int zero = MainActivity.zero;
                Intrinsics.f(callback, DUBvooxRbqC.Hpp);
                callback.c(obj);
                return;
            }
            case 1: {
                Function1 callback = this.target;
                int initialValue = NoteEditorFragment.INITIAL_VALUE;
                Intrinsics.f(callback, DUBvooxRbqC.Hpp);
                callback.c(obj);
                return;
            }
            default: {
                Function1 callback = this.target;
                int defaultFlag = NoteListFragment.DEFAULT_FLAG;
                Intrinsics.f(callback, DUBvooxRbqC.Hpp);
                callback.c(obj);
                return;
            }
        }
    }
}
