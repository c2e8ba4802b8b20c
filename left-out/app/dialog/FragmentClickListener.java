import timer.TimerDialogFragment;

// Library branch cut out of src/main/java/app/dialog/FragmentClickListener.java (the default case):
// a timer dialog's own stop button (timer.TimerDialogFragment is no app class); nothing in the app
// constructs this listener with such a target.
        switch (action) {
            default:
                TimerDialogFragment timerDialogFragment = (TimerDialogFragment) target;
                SimpleDateFormat simpleDateFormat = TimerDialogFragment.dateFormat;
                // The timer is stopped only while running. The dialog is null-checked because a
                // fragment's dialog may not exist.
                if (timerDialogFragment.timerRunning) {
                    timerDialogFragment.timer.stop();
                }
                Dialog dialog2 = timerDialogFragment.dialog;
                if (dialog2 != null) {
                    dialog2.cancel();
                }
        }
