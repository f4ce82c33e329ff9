// Stand-in for Forge 47's net.minecraftforge.common.ForgeConfigSpec: values under dotted paths, read from the loaded
// config file. A missing value or one of the wrong type falls back to the default; a number out of its range is
// corrected to the nearest bound.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private Config config;

    /** Loads the config's values; the file's comments are not kept here. */
    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped here; Forge's builder keeps it for the next value defined and
         * writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            // Popping an empty path throws IndexOutOfBoundsException here, whereas Forge's builder
            // throws IllegalArgumentException when more levels are popped than were pushed.
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(child(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(child(name), defaultValue, min, max));
        }

        private List<String> child(String name) {
            List<String> child = new ArrayList<>(path);
            child.add(name);
            return child;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> correct;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> correct) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.correct = correct;
        }

        public T get() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            Object raw = spec.config.get(path);
            T value = raw == null ? null : correct.apply(raw);
            return value == null ? defaultValue : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : null);
        }
    }
}
