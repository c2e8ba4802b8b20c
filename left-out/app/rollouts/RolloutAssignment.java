/*
 * Describes one rollout assignment through abstract accessors. When the class is initialized, it
 * registers one shared encoder for both the abstract type and RolloutAssignmentImpl with a newly
 * built DataEncoderBuilder.
 */
package app.rollouts;

import encoderapi.EncoderRegistry;
import encoderimpl.DataEncoderBuilder;

public abstract class RolloutAssignment {
    public static final int version;

    public abstract String rolloutId();
    public abstract long templateVersion();
    public abstract String variantId();
    public abstract String parameterKey();
    public abstract String parameterValue();

    public abstract static class Builder {
    }
    
    static {
        version = 0;
        EncoderRegistry encoderRegistry = new DataEncoderBuilder();
        encoderRegistry.register(RolloutAssignment.class, RolloutAssignmentEncoder.INSTANCE);
        encoderRegistry.register(RolloutAssignmentImpl.class, RolloutAssignmentEncoder.INSTANCE);
    }
}
