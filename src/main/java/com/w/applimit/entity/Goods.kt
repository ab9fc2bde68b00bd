/*
 * Describes one goods item with a Long price and four string fields.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class Goods(
    val id: String,
    val price: Long,
    val name: String,
    val detail: String,
    val descript: String
) : KeepProguard
