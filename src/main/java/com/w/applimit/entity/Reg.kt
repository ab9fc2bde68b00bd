/*
 * Holds the mail and pwd strings together as one immutable value.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class Reg(
    val mail: String,
    val pwd: String
) : KeepProguard
