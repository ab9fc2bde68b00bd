package com.w.applimit.ui;

import java.util.ArrayList;

import functions.NoArgFunction;

import intrinsics.LambdaBase;

/**
 * Supplies a new empty list as the initial backing list for the use-time adapter.
 */
public final class ArrayListProvider
  extends LambdaBase
  implements NoArgFunction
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
