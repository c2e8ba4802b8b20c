/*
 * Holds a set of rollout assignments and defines equality, hashing and text form from that set
 * alone.
 */
package app.rollouts;

import java.util.HashSet;
import java.util.Set;

public final class RolloutsState extends RolloutsStateBase {
    public final Set<RolloutAssignment> rolloutAssignments;

    /**
     * The set is stored without copying, so later changes to it through the caller's reference
     * show up here.
     */
    public RolloutsState(HashSet hashSet) {
        this.rolloutAssignments = hashSet;
    }

    @Override
    public final Set<RolloutAssignment> getRolloutAssignments() {
        return this.rolloutAssignments;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any RolloutsStateBase with an equal assignment set counts as equal, whatever its
        // concrete class.
        if (obj instanceof RolloutsStateBase) {
            RolloutsStateBase rolloutsStateBase = (RolloutsStateBase) obj;
            if (this.rolloutAssignments.equals(rolloutsStateBase.getRolloutAssignments())) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes a fixed constant into the set's hash; an empty set hashes to 0, giving 1000003.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    public final String toString() {
        return android.support.v4.media.a_2.e("RolloutsState{rolloutAssignments=").append(this.rolloutAssignments).append("}").toString();
    }
}
