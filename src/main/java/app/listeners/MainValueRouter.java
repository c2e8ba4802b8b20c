package app.listeners;

import androidx.lifecycle.Observer;
import app.dialog.RestoreBackupDialog;
import com.lannero.diary.activity.MainActivity;
import oe.Function1;
import pe.Intrinsics;

/** Observer that passes each value on to the given callback. */
public final class MainValueRouter implements Observer {

    /**
     * Only selects a branch. Every value, including any other than 0, forwards to the callback the
     * same way.
     */
    public final int kind;
    public final Function1 callback;

    public MainValueRouter(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Both branches hand obj to the callback unchanged, including null.
        switch (kind) {
            case 0: {
                Function1 function1 = this.callback;
                int zero = MainActivity.zero;
                Intrinsics.f(function1, "$tmp0");
                function1.c(obj);
                return;
            }
            default: {
                Function1 function12 = this.callback;
                int resultNone = RestoreBackupDialog.RESULT_NONE;
                Intrinsics.f(function12, "$tmp0");
                function12.c(obj);
                return;
            }
        }
    }
}
