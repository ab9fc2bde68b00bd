/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.w.utils;

public final class R$array {
}
