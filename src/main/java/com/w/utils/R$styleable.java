package com.w.utils;

/**
 * Styleable arrays; TextRatingBar reads its color attribute by index from here.
 */
public final class R$styleable {
  /** Attributes of TextRatingBar; index 0 is the active color. */
  public static final int[] TextRatingBar = {
    com.w.applimit.R.attr.activeColor
  };
}
