/*
 * Wraps the lookup of the UseTimeRepository for the App context in a zero-argument Kotlin
 * function. TodayDetailFragment passes its single INSTANCE to kotlin.LazyKt.lazy, so the lookup
 * runs on first access.
 */
package com.w.applimit.ui.main;

import com.w.applimit.App;

import app.usage.UseTimeRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CacheProvider extends Lambda implements Function0 {
    public static final CacheProvider INSTANCE = new CacheProvider();

    CacheProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return UseTimeRepository.Factory.getInstance(App.Companion.getContext());
    }
}
