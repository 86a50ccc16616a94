// Stand-in for Cloth Config's entry builders (library not served here).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public class FieldBuilder<T> {
    private final Component name;
    private final T value;
    private final UnaryOperator<T> bounds;
    private Consumer<T> saveConsumer = v -> { };

    public FieldBuilder(Component name, T value, UnaryOperator<T> bounds) {
        this.name = name;
        this.value = value;
        this.bounds = bounds;
    }

    /**
     * The default is ignored here; Cloth Config keeps it for the entry's reset button.
     */
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(name, value, bounds, saveConsumer);
    }
}
