/*
 * Pairs one Goods with a list of SkuItem entries, which may be empty.
 */
package com.w.applimit.entity

import com.w.utils.KeepProguard

data class GoodsInfo(val goods: Goods, val sku: List<SkuItem>) : KeepProguard
