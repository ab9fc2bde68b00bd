/*
 * Immutable pairing of an open ID with its User record, kept from code shrinking.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class UserOpenInfo(
        val openId: String,
        val userInfo: User
) : KeepProguard
