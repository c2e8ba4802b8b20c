/*
 * Abstract view exposing the set of rollout assignments a state holds.
 */
package app.rollouts;

import java.util.Set;

public abstract class RolloutsStateBase {
    public abstract Set<RolloutAssignment> getRolloutAssignments();
}
