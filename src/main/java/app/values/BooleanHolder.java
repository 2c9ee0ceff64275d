/*
 * Wraps one boolean fixed at construction and read back through getEnabled.
 */
package app.values;

public class BooleanHolder {
    private final boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
