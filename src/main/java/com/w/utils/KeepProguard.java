package com.w.utils;

/**
 * Marker interface for classes kept by ProGuard.
 */
public interface KeepProguard {
}
