package app.listeners;

import androidx.lifecycle.u_2;
import com.lannero.diary.activity.ProUpgradeActivity;
import editor.NoteEditorFragment;
import oe.Function1;
import pe.Intrinsics;

/**
 * Two branches, both making the same call on target with obj. kind 0 and any other value behave
 * identically apart from which static value is read.
 */
public final class ProUpgradeForwardingObserver implements u_2 {
    public final int kind;
    public final Function1 target;

    /**
     * Arguments come as (callback, kind).
     */
    public ProUpgradeForwardingObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0: {
                Function1 callback = this.target;
                int resultCodeNone = ProUpgradeActivity.RESULT_CODE_NONE;
                Intrinsics.f(callback, "$tmp0");
                callback.c(obj);
                return;
            }
            default: {
                Function1 callback = this.target;
                int initialValue = NoteEditorFragment.INITIAL_VALUE;
                Intrinsics.f(callback, "$tmp0");
                callback.c(obj);
                return;
            }
        }
    }
}
