// Stand-in for Cloth Config's ConfigEntryBuilder (library not served here).
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /**
     * Returns a plain FieldBuilder, where Cloth Config returns a BooleanToggleBuilder.
     */
    public FieldBuilder<Boolean> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(name, value, v -> v);
    }

    public FieldBuilder<Integer> startIntSlider(Component name, int value, int min, int max) {
        return new FieldBuilder<>(name, value, v -> Math.max(min, Math.min(max, v)));
    }

    public FieldBuilder<Component> startTextDescription(Component text) {
        return new FieldBuilder<>(text, text, v -> v);
    }
}
