// Stand-in for Baritone's IBaritoneProvider (another mod, not served here).
package baritone.api;

public class IBaritoneProvider {
    private final IBaritone primary = new IBaritone();

    public IBaritone getPrimaryBaritone() {
        return primary;
    }
}
