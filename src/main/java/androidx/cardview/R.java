package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = com.w.applimit.R.attr.cardBackgroundColor;

    public static final int cardCornerRadius = com.w.applimit.R.attr.cardCornerRadius;

    public static final int cardElevation = com.w.applimit.R.attr.cardElevation;

    public static final int cardMaxElevation = com.w.applimit.R.attr.cardMaxElevation;

    public static final int cardPreventCornerOverlap = com.w.applimit.R.attr.cardPreventCornerOverlap;

    public static final int cardUseCompatPadding = com.w.applimit.R.attr.cardUseCompatPadding;

    public static final int cardViewStyle = com.w.applimit.R.attr.cardViewStyle;

    public static final int contentPadding = com.w.applimit.R.attr.contentPadding;

    public static final int contentPaddingBottom = com.w.applimit.R.attr.contentPaddingBottom;

    public static final int contentPaddingLeft = com.w.applimit.R.attr.contentPaddingLeft;

    public static final int contentPaddingRight = com.w.applimit.R.attr.contentPaddingRight;

    public static final int contentPaddingTop = com.w.applimit.R.attr.contentPaddingTop;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099703;

    public static final int cardview_light_background = 2131099704;

    public static final int cardview_shadow_end_color = 2131099705;

    public static final int cardview_shadow_start_color = 2131099706;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165269;

    public static final int cardview_default_elevation = 2131165270;

    public static final int cardview_default_radius = 2131165271;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131886098;

    public static final int CardView = 2131886316;

    public static final int CardView_Dark = 2131886317;

    public static final int CardView_Light = 2131886318;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = {
      16843071,
      16843072,
      R.attr.cardBackgroundColor,
      R.attr.cardCornerRadius,
      R.attr.cardElevation,
      R.attr.cardMaxElevation,
      R.attr.cardPreventCornerOverlap,
      R.attr.cardUseCompatPadding,
      R.attr.contentPadding,
      R.attr.contentPaddingBottom,
      R.attr.contentPaddingLeft,
      R.attr.contentPaddingRight,
      R.attr.contentPaddingTop,
    };

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
