// Stand-in for the Baritone API (another mod, not served here).
package baritone.api;

public final class BaritoneAPI {
    private static final Settings SETTINGS = new Settings();
    private static final IBaritoneProvider PROVIDER = new IBaritoneProvider();

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static IBaritoneProvider getProvider() {
        return PROVIDER;
    }
}
