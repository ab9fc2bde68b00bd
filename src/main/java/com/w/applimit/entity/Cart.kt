/*
 * Pairs goods and sku ids with a count defaulting to 1; idUser may be null.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class Cart(
    val idGoods: String,
    val count: Int = 1,
    val idSku: String,
    val idUser: String? = null
) : KeepProguard
