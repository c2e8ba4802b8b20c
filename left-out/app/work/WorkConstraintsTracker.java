/*
 * Tracks seven device constraints (battery, storage and network states) for a set of work specs
 * and answers whether a given work spec is blocked right now. replace() swaps the tracked work
 * specs on every controller and attaches this object as their listener; reset() empties them and
 * stops a controller's shared tracker once no controller is left on it. All three operations hold
 * the same lock, so a check never runs while the set is half replaced.
 */
package app.work;

import android.content.Context;

import app.futures.Logger;
import app.work.constraints.BatteryChargingController;
import app.work.constraints.BatteryNotLowController;
import app.work.constraints.ConstraintController;
import app.work.constraints.NetworkConnectedController;
import app.work.constraints.NetworkMeteredController;
import app.work.constraints.NetworkNotRoamingController;
import app.work.constraints.NetworkUnmeteredController;
import app.work.constraints.StorageNotLowController;
import app.work.executor.TaskExecutor;
import app.work.tracking.ConstraintTracker;

import java.util.Collection;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintChangedListener {
    public static final String TAG = Logger.tagFor("WorkConstraintsTracker");
    public final ConstraintListener listener;
    /**
     * Fixed in the constructor; this order is the order areAllConstraintsMet checks the
     * controllers and so decides which one is named in the log.
     */
    public final ConstraintController<?>[] constraintTrackers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintListener listener) {
        // Controllers receive the application context, so these long-lived objects do not keep a
        // shorter-lived caller context such as an Activity alive.
        Context applicationContext = context.getApplicationContext();
        this.listener = listener;
        this.constraintTrackers = new ConstraintController[]{new BatteryNotLowController(applicationContext, taskExecutor), new BatteryChargingController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    // Returns false as soon as one controller constrains the given work.
    public final boolean areAllConstraintsMet(String workSpecId) {
        // A controller blocks the work only if it has a current value, that value counts as
        // constrained, and it tracks this work ID; a controller with no value yet (null) never
        // blocks. Example: if only the network-connected controller reports constrained and tracks
        // "a", checking "a" logs that controller and returns false, while checking "b" returns
        // true.
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.constraintTrackers) {
                Object currentValue = constraintController.currentValue;
                boolean constrained = false;
                if (currentValue != null && constraintController.isConstrained(currentValue) && constraintController.workSpecIds.contains(workSpecId)) {
                    constrained = true;
                }
                if (constrained) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, constraintController.getClass().getSimpleName()));
                    return false;
                }
            }
            // Also the result when no controller tracks anything or every current value is still
            // null.
            return true;
        }
    }

    public final void replace(Collection workSpecs) {
        synchronized (this.lock) {
            ConstraintController<?>[] controllers = this.constraintTrackers;
            // First pass: each controller that has a listener has it cleared and notifyListener
            // called with null and its current value, before any work specs change.
            for (ConstraintController constraintController : controllers) {
                if (constraintController.listener != null) {
                    constraintController.listener = null;
                    constraintController.notifyListener(null, constraintController.currentValue);
                }
            }
            // Second pass: every controller gets the same new collection.
            for (ConstraintController<?> constraintController : this.constraintTrackers) {
                constraintController.setWorkSpecs(workSpecs);
            }
            // Third pass: this tracker becomes the listener of any controller not already using
            // it, again with the current value passed in, so listeners are only restored after all
            // work specs are set.
            for (ConstraintController constraintController : this.constraintTrackers) {
                if (constraintController.listener != this) {
                    constraintController.listener = this;
                    constraintController.notifyListener(this, constraintController.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.constraintTrackers) {
                // Controllers tracking nothing are skipped, so they leave their tracker untouched.
                if (!constraintController.workSpecIds.isEmpty()) {
                    constraintController.workSpecIds.clear();
                    ConstraintTracker constraintTracker = constraintController.tracker;
                    // Removal happens under the tracker's own lock, and tracking stops only when
                    // this controller was actually in the list and its removal left the list
                    // empty; a tracker still used by another controller keeps running.
                    synchronized (constraintTracker.lock) {
                        if (constraintTracker.controllers.remove(constraintController) && constraintTracker.controllers.isEmpty()) {
                            constraintTracker.stopTracking();
                        }
                    }
                }
            }
        }
    }
}
