// Stand-in for Baritone's Settings (another mod, not served here): the settings the mod adjusts.
package baritone.api;

public class Settings {
    public final Setting<Boolean> allowBreak = new Setting<>(true);
    public final Setting<Boolean> allowPlace = new Setting<>(true);
    public final Setting<Boolean> mineScanDroppedItems = new Setting<>(true);
    public final Setting<Long> mineDropLoiterDurationMSThanksLouca = new Setting<>(250L);
    public final Setting<Integer> mineMaxOreLocationsCount = new Setting<>(64);

    public static class Setting<T> {
        public T value;

        Setting(T value) {
            this.value = value;
        }
    }
}
