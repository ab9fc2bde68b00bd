/*
 * Empty final class; nothing is declared inside its body.
 */
package com.w.utilskt;

public final class R$menu {
}
