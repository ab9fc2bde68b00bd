package com.w.applimit.ui;

import com.w.applimit.App;

import functions.NoArgFunction;

import intrinsics.LambdaBase;

import app.usage.UseTimeRepository;

/**
 * Supplies the shared use-time repository for the fragment's lazy field.
 */
public final class UseTimeRepositoryProvider
  extends LambdaBase
  implements NoArgFunction
{
  public static final UseTimeRepositoryProvider INSTANCE = new UseTimeRepositoryProvider();

  public UseTimeRepositoryProvider()
  {
    super(0);
  }

  @Override
  public final Object invoke()
  {
    return UseTimeRepository.Factory.getInstance(App.Companion.getInstance());
  }
}
