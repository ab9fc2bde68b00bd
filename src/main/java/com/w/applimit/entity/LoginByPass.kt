/*
 * Holds the account and password strings together as one immutable value.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class LoginByPass(val account: String, val password: String) : KeepProguard
