/*
 * Empty final class; nothing is declared inside its body.
 */
package com.w.utils;

public final class R$layout {
}
