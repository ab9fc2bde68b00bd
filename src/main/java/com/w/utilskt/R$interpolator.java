/*
 * Empty final class; it has no members and holds no state.
 */
package com.w.utilskt;

public final class R$interpolator {
}
