/*
 * Static helpers for the wrappers: asFunction turns an untyped object into a handler, and
 * toIntegerArray boxes an int array.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import java.util.function.Function;

import common.Defaults;

public class ParamConverter {
    public static Function<SparseArray<Object>, Object> asFunction(Object obj) {
        // The cast is unchecked, so any Function passes whatever its type parameters; anything
        // else, including null, gives Defaults.DEFAULT_HANDLER.
        return obj instanceof Function ? (Function<SparseArray<Object>, Object>) obj : Defaults.DEFAULT_HANDLER;
    }

    public static Integer[] toIntegerArray(int[] array) {
        // Both null and an empty array give null, not an empty Integer array; for {3, 7} the
        // result is {3, 7} boxed.
        if (array == null || array.length == 0) return null;
        Integer[] result = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
