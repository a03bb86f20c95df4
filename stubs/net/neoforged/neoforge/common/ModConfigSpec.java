// Stand-in for NeoForge 21.1's ModConfigSpec: values with defaults and valid ranges, read from a loaded config.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedConfig config;

    /** Puts the default in place of each missing or invalid value, then reads the values from the config. */
    public void acceptConfig(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            // An out-of-range number gets the default here, whereas NeoForge clamps it to the
            // nearest bound: 15 in 0..10 becomes the default, not 10.
            if (!value.valid.test(config.get(value.path))) config.set(value.path, value.defaultValue);
            config.setComment(value.path, value.comment);
        }
        this.config = config;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, v -> v instanceof Boolean);
        }

        private <V extends ConfigValue<?>> V add(V value, String path, Object defaultValue, Predicate<Object> valid) {
            value.spec = spec;
            value.path = path;
            value.comment = comment;
            comment = null;
            value.defaultValue = defaultValue;
            value.valid = valid;
            spec.values.add(value);
            return value;
        }

        public ModConfigSpec build() { return spec; }
    }

    public static class ConfigValue<T> {
        ModConfigSpec spec;
        String path, comment;
        Object defaultValue;
        Predicate<Object> valid;

        /**
         * Before acceptConfig this throws NullPointerException, where NeoForge throws
         * IllegalStateException.
         */
        public T get() { return spec.config.get(path); }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
        public Double get() { return ((Number) spec.config.get(path)).doubleValue(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
