/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.w.utilskt;

public final class R$integer {
}
