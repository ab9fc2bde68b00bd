/*
 * Describes one sku with a Long price; only idGoods can be reassigned.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class SkuItem(
    val price: Long,
    val id: String,
    var idGoods: String,
    val name: String
) : KeepProguard
