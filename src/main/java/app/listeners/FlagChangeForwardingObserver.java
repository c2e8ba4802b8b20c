package app.listeners;

import androidx.lifecycle.u_2;
import com.lannero.diary.activity.MainActivity;
import app.dialog.TagDialogFragment;
import app.drawing.DrawingFragment;
import app.ui2.NoteListFragment;
import editor.NoteEditorFragment;
import oe.Function1;
import pe.Intrinsics;

/**
 * Five branches, all making the same call on target with obj. kind changes only which static value
 * is read. Values above 3 take the default branch, and no kind changes what happens to obj.
 */
public final class FlagChangeForwardingObserver implements u_2 {
    public final int kind;
    public final Function1 target;

    /**
     * Arguments come as (callback, kind), the reverse of the click listeners.
     */
    public FlagChangeForwardingObserver(Function1 callback, int kind) {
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
                boolean showing = TagDialogFragment.isShowing;
                Intrinsics.f(callback, "$tmp0");
                callback.c(obj);
                return;
            }
            case 2: {
                Function1 callback = this.target;
                int defaultIndex = DrawingFragment.DEFAULT_INDEX;
                Intrinsics.f(callback, "$tmp0");
                callback.c(obj);
                return;
            }
            case 3: {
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
