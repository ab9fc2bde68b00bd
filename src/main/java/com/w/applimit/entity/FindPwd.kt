/*
 * Bundles the account, password and code strings into one immutable value.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class FindPwd(
    val account: String,
    val password: String,
    val code: String
) : KeepProguard
