/*
 * Wraps a single content string in an immutable data class.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class Gushi(val content: String) : KeepProguard
