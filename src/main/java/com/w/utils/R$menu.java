/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.w.utils;

public final class R$menu {
}
