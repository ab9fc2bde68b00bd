/*
 * Describes a user; only lastRefreshTime is mutable after construction.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class User(
    val mobile: String,
    val mail: String,
    val vipLevel: Int,
    var lastRefreshTime: Long
) : KeepProguard
