/*
 * No-argument Kotlin function whose shared INSTANCE returns a new empty ArrayList per invoke;
 * MainFragment's lazy calls it once, on first use.
 */
package com.w.applimit.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ArrayListProvider
  extends Lambda
  implements Function0
{
  public static final ArrayListProvider INSTANCE = new ArrayListProvider();

  public ArrayListProvider()
  {
    super(0);
  }

  @Override
  public final Object invoke()
  {
    return new ArrayList<>();
  }
}
