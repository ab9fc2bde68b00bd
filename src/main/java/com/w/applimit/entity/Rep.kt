/*
 * Generic envelope holding a success flag, msg and code strings, and a typed data payload.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class Rep<T>(private val success: Boolean, val msg: String, val code: String, val data: T) : KeepProguard {

    /**
     * Exposes the private success flag read-only through a method instead of a property.
     */
    fun isSuccessful() = success
}
