/*
 * A mutable on/off flag, shared so that a settings screen can read and write it through get() and
 * set().
 */
package telvarel.seedcrackerX.util;

public class FeatureToggle {
    private boolean enabled;

    public FeatureToggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean get() {
        return enabled;
    }

    public void set(boolean enabled) {
        this.enabled = enabled;
    }
}
