// Library branch moved out of src/main/java/app/listeners/DatabaseBackupTask.java (its default
// branch): a MaterialDateTimePicker RadialPickerLayout touch runnable, which the real library
// carries itself. Kept here as it was; not compiled.
package app.listeners;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

/**
 * Stores a target, a payload and a mode for a later run on a thread or queue; run() ignores mode,
 * because its switch has only a default branch, so every instance takes the same path.
 */
final class DatabaseBackupTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    DatabaseBackupTask(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                // Target must be a RadialPickerLayout and payload a Boolean array with at least
                // one element; otherwise the casts or the array read throw when run.
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
                Boolean[] booleanArray = (Boolean[]) this.payload;
                radialPickerLayout.R = true;
                com.wdullaer.materialdatetimepicker.time.g selection = radialPickerLayout.b(radialPickerLayout.T, booleanArray[0], false);
                radialPickerLayout.y = selection;
                // y is first set from b and then replaced by e's result on that value, so d and r0
                // both receive the adjusted value.
                radialPickerLayout.y = radialPickerLayout.e(radialPickerLayout.getCurrentItemShowing(), selection);
                radialPickerLayout.d(radialPickerLayout.y, true, radialPickerLayout.getCurrentItemShowing());
                ((com.wdullaer.materialdatetimepicker.time.f_2) radialPickerLayout.A).r0(radialPickerLayout.y);
                break;
        }
    }
}
