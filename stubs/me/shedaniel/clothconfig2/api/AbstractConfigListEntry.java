// Stand-in for Cloth Config's AbstractConfigListEntry (library not served here): a field whose value a player can
// change; save hands it to the field's save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private final UnaryOperator<T> bounds;
    private final Consumer<T> saveConsumer;
    private T value;

    public AbstractConfigListEntry(Component fieldName, T value, UnaryOperator<T> bounds, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.bounds = bounds;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = bounds.apply(value);
    }

    public void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return value instanceof Component ? fieldName.getString() : fieldName.getString() + " = " + value;
    }
}
