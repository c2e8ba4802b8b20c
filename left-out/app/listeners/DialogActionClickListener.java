// Branch moved out of src/main/java/app/listeners/DialogActionClickListener.java (its default
// branch): it stops the timer of an app.common.DialogFragmentBase (timerRunning, timer,
// refreshData()) and dismisses it. No such dialog class exists anywhere in the tree and nothing
// constructs DialogActionClickListener with a kind other than 0..3, so the branch cannot run.
// Kept here as it was; not compiled.
package app.listeners;

import app.common.DialogFragmentBase;

final class DialogActionClickListener {
    public final Object target;

    public final void onClick() {
        switch (0) {
            default:
                DialogFragmentBase dialog = (DialogFragmentBase) this.target;
                // The timer is stopped only while it runs, and always before the data is
                // refreshed.
                if (dialog.timerRunning) {
                    dialog.timer.stop();
                }

                dialog.refreshData();
                dialog.dismiss();
        }
    }
}
