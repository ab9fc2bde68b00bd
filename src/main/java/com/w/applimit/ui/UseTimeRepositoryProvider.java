/*
 * No-argument Kotlin function whose shared INSTANCE fetches the UseTimeRepository from its Factory
 * with the App instance; MainFragment passes it to lazy, so the lookup waits for the first
 * getUsageCache call.
 */
package com.w.applimit.ui;

import com.w.applimit.App;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.usage.UseTimeRepository;

public final class UseTimeRepositoryProvider
  extends Lambda
  implements Function0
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
