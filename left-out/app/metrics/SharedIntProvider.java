package app.metrics;

import java.util.List;

import config.ConfigFlags;

public final class SharedIntProvider implements ValueSource {
    public static final SharedIntProvider instance = new SharedIntProvider();

    @Override
    public final Object getRemoteValue() {
        // Reading this field loads FlagRegistry before the value is read
        List list = FlagRegistry.registered;
        // The cast keeps only the low 32 bits, so 4294967297L comes back as 1.
        return (int) ConfigFlags.INSTANCE.get().getLongValue();
    }
}
