/*
 * Wraps one string, sn, in an immutable data class value.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class ActivateSNReq(val sn: String) : KeepProguard
