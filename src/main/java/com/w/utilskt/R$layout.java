/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.w.utilskt;

public final class R$layout {
}
