/*
 * Provides one shared Closeable whose close does nothing. getInstance ignores both arguments and
 * always returns the same instance, and the private constructor prevents other instances.
 */
package util.closeable;

import androidx.annotation.Nullable;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {
    private static final NoOpCloseable INSTANCE = new NoOpCloseable(false, null);

    public static NoOpCloseable getInstance(boolean preferredEnabled, @Nullable CloseableConfig preferredConfig) {
        return INSTANCE;
    }

    @Override
    public final void close() {
    }

    private NoOpCloseable(boolean enabled, @Nullable CloseableSettings settings) {
    }
}
