package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/**
 * The bridge's fallbacks: a handler that answers nothing and an empty value set, and the value set read from a
 * handler's SparseArray reply.
 */
public class Defaults {
    /**
     * Answers null whatever the parameters.
     */
    public static final Function<SparseArray<Object>, Object> DEFAULT_HANDLER = params -> null;
    /**
     * One shared set over an empty array, so every read gives its fallback. EMPTY_VALUES is the
     * same object.
     */
    public static final ValueSet DEFAULT_VALUES = values(new SparseArray<>());
    public static final ValueSet EMPTY_VALUES = DEFAULT_VALUES;

    /**
     * Protected, so the class is used through its statics and subclasses only.
     */
    protected Defaults() {
    }

    /**
     * Typed reads of the array's entries; a missing or mistyped entry reads as 0, false, null or the given default.
     */
    public static ValueSet values(SparseArray<Object> array) {
        // Reads the array on each call, so later changes to the array show.
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                return intValue(key, 0);
            }

            @Override
            public int intValue(int key, int defaultValue) {
                Object value = array.get(key);
                // Any Number is narrowed: a Long of 2^32 + 1 reads 1, and a Double 2.9 reads 2.
                return value instanceof Number ? ((Number) value).intValue() : defaultValue;
            }

            @Override
            public long longValue(int key) {
                Object value = array.get(key);
                return value instanceof Number ? ((Number) value).longValue() : 0L;
            }

            @Override
            public double doubleValue(int key) {
                Object value = array.get(key);
                return value instanceof Number ? ((Number) value).doubleValue() : 0d;
            }

            @Override
            public boolean booleanValue(int key) {
                Object value = array.get(key);
                // Only a Boolean true reads true; the string "true" reads false.
                return value instanceof Boolean && (Boolean) value;
            }

            @Override
            public String stringValue(int key) {
                Object value = array.get(key);
                // A non-String value such as a number reads null, not its text.
                return value instanceof String ? (String) value : null;
            }

            @Override
            public <T> T objectValue(int key, Class<T> clazz) {
                Object value = array.get(key);
                // isInstance is false for null and for primitive classes such as int.class, so
                // both read null.
                return clazz.isInstance(value) ? clazz.cast(value) : null;
            }
        };
    }
}
