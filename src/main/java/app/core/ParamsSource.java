/*
 * Supplies an optional raw-typed parameter map, and getParams may return null.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Map;

public interface ParamsSource {
    @Nullable
    Map getParams();
}
