/*
 * Pairs a User with a token string; both properties can be reassigned.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class LoginUser(var user: User, var token: String) : KeepProguard
