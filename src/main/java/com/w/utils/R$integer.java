/*
 * Empty final class; it has no members and holds no state.
 */
package com.w.utils;

public final class R$integer {
}
