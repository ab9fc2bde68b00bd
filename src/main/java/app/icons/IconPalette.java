/*
 * Resolves an app's icon and an accent color for it by package name, and caches the pair.
 * getPaletteItem looks the package up in a 50-entry LRU of soft references. When the item still
 * holds the shared placeholder bitmap, it loads the icon from the package manager and shrinks it
 * to at most iconSize. The color comes from a Palette swatch or, when randomColors is on, from a
 * random pick kept per package. All state is static and shared: appContext must be assigned before
 * any icon, placeholder or scaling call, and each lazy runs its factory only on first use.
 */
package app.icons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import app.ads.Logger;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class IconPalette {
    /**
     * Unset, reads below throw UninitializedPropertyAccessException; scaleToDrawable and
     * getAppIcon catch it, while the placeholder factories and PaletteItem creation do not.
     */
    public static Context appContext;
    /**
     * Upper bound in pixels on each side in drawableToBitmap, and the exact side length in
     * toDrawableWithSize; e.g. a 192x192 icon converts to 80x80 while a 48x48 one stays 48x48.
     */
    public static int iconSize = 80;
    /**
     * When true, colors come from a random pick in paletteColors, remembered per package in
     * colorCache, instead of from the icon's Palette.
     */
    public static boolean randomColors;
    public static final PaletteExts paletteExts = new PaletteExts();
    public static final Lazy randomSource = LazyKt.lazy(RandomFactory.INSTANCE);
    public static final Lazy colorCache = LazyKt.lazy(ColorMapFactory.INSTANCE);
    public static final Lazy paletteColors = LazyKt.lazy(PaletteColors.INSTANCE);
    public static final Lazy packageColors = LazyKt.lazy(PackageColorFactory.INSTANCE);
    public static final Lazy defaultIcon = LazyKt.lazy(DefaultIconFactory.INSTANCE);
    public static final Lazy defaultBitmap = LazyKt.lazy(DefaultBitmapFactory.INSTANCE);
    /**
     * Also the marker for a color not yet computed: getPaletteItem recomputes whenever an item's
     * rgb equals it, so an icon whose palette yields exactly this value is sampled again on each
     * call.
     */
    public static final int defaultRgb = Color.parseColor("#B2B5B8");
    /**
     * Values are SoftReference<PaletteItem>, so the garbage collector may clear a cached item
     * under memory pressure; a cleared reference counts as a miss.
     */
    public static final Lazy iconCache = LazyKt.lazy(IconCacheFactory.INSTANCE);

    /**
     * Mutable pair of icon bitmap and color that getPaletteItem fills in place and stores in the
     * cache, so a returned item may be the same object the cache holds.
     */
    public static final class PaletteItem {
        public Bitmap iconBitmap;
        public int rgb;

        public PaletteItem() {
            this(0);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PaletteItem)) {
                return false;
            }
            PaletteItem other = (PaletteItem) o;
            if (!Intrinsics.areEqual(iconBitmap, other.iconBitmap)) {
                return false;
            }
            return rgb == other.rgb;
        }

        @Override
        public final int hashCode() {
            // Consistent with equals, which compares the same two fields: 31 times the bitmap's
            // hash plus rgb; iconBitmap is non-null after construction because the two-argument
            // constructor checks it.
            return iconBitmap.hashCode() * 31 + rgb;
        }

        @Override
        public final String toString() {
            return new StringBuilder("PaletteItem(iconBitmap=").append(iconBitmap)
                    .append(", rgb=").append(rgb).append(')').toString();
        }

        // Starts with the placeholder bitmap and the default color.
        public PaletteItem(int defaults) {
            // Reading the placeholder forces the defaultBitmap lazy, so appContext must be set
            // before the first item is created.
            this(PaletteExts.getDefaultBitmap(), defaultRgb);
        }

        public PaletteItem(Bitmap iconBitmap, int rgb) {
            // Callers that may get a null bitmap substitute getDefaultBitmap before assigning, so
            // this check holds.
            Intrinsics.checkNotNullParameter(iconBitmap, "iconBitmap");
            this.iconBitmap = iconBitmap;
            this.rgb = rgb;
        }
    }

    /**
     * Scales to an iconSize square; returns null for a null bitmap or when scaling fails.
     */
    public static BitmapDrawable loadDrawable(Bitmap bitmap) {
        return PaletteExts.toDrawableWithSize(bitmap);
    }

    public static final class PaletteExts {
        /**
         * Returns a BitmapDrawable of exactly width by height, or null when bitmap is null or any
         * step throws, including an unset appContext; the error's stack trace is printed and the
         * exception is not rethrown.
         */
        public static BitmapDrawable scaleToDrawable(Bitmap bitmap, int width, int height) {
            if (bitmap == null) {
                return null;
            }
            try {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                // The two factors are independent, so the result fills the target even when aspect
                // ratios differ; e.g. 48x60 to 80x80 scales by about 1.667 across and 1.333 down.
                matrix.postScale((float) width / bitmapWidth, (float) height / bitmapHeight);
                // The final true turns on filtering, which smooths the resampled pixels.
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                Context context = appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Resources resources = context.getResources();
                return new BitmapDrawable(resources, scaled);
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        public static BitmapDrawable toDrawableWithSize(Bitmap bitmap) {
            int size = iconSize;
            return scaleToDrawable(bitmap, size, size);
        }

        public static Bitmap drawableToBitmapDefault(PaletteExts paletteExts, Drawable drawable) {
            return drawableToIconBitmap(paletteExts, drawable);
        }

        /**
         * Both entry points convert at iconSize; the PaletteExts argument supplies the instance
         * that runs drawableToBitmap.
         */
        public static Bitmap drawableToIconBitmap(PaletteExts paletteExts, Drawable drawable) {
            return paletteExts.drawableToBitmap(drawable, iconSize);
        }

        // "-1" stands for the built-in default icon; anything else is an installed package name.
        public static Drawable getAppIcon(String packageName) {
            Drawable drawable;
            if (Intrinsics.areEqual(packageName, "-1")) {
                drawable = (Drawable) defaultIcon.getValue();
            } else {
                drawable = null;
                try {
                    Context context = appContext;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    // Any lookup failure, such as a package that is not installed, is swallowed
                    // and leaves null; a null name is looked up as an empty string.
                    drawable = context.getPackageManager().getApplicationIcon(packageName == null ? "" : packageName);
                } catch (Exception exception) {}
            }
            return drawable;
        }

        /**
         * Packages that are keys of packageColors use the dominant swatch and all others the
         * vibrant one; only the key's presence matters, and the stored color is not read.
         */
        public static int getPaletteRgb(String packageName, Bitmap bitmap) {
            // generate runs the palette extraction synchronously on the calling thread.
            Palette palette = Palette.from(bitmap).generate();
            Intrinsics.checkNotNullExpressionValue(palette, "from(bitmap).generate()");
            Palette.Swatch swatch;
            if (((HashMap) packageColors.getValue()).get(packageName) == null) {
                swatch = palette.getVibrantSwatch();
            } else {
                swatch = palette.getDominantSwatch();
            }
            // Without the preferred swatch, the first swatch Palette found is used, and defaultRgb
            // when it found none.
            if (swatch == null) {
                Iterator<Palette.Swatch> iterator = palette.getSwatches().iterator();
                if (iterator.hasNext()) {
                    swatch = iterator.next();
                }
            }
            return swatch != null ? swatch.getRgb() : defaultRgb;
        }

        public static Bitmap getDefaultBitmap() {
            return (Bitmap) defaultBitmap.getValue();
        }

        public static IconLruCache getIconCache() {
            return (IconLruCache) iconCache.getValue();
        }

        /**
         * Draws into a new bitmap of the drawable's intrinsic size with each side clipped to
         * maxSize on its own; e.g. 160x60 with maxSize 80 gives an 80x60 bitmap with the drawable
         * drawn into those bounds.
         */
        public final Bitmap drawableToBitmap(Drawable drawable, int maxSize) {
            if (drawable == null) {
                return null;
            }
            try {
                // Drawables without an intrinsic size report -1, and a non-positive size makes
                // createBitmap throw, so the catch returns null.
                int width = Math.min(drawable.getIntrinsicWidth(), maxSize);
                int height = Math.min(drawable.getIntrinsicHeight(), maxSize);
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set before draw, because a drawable renders into its bounds.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                Logger.i(this, "PaletteExts drawableToBitmap: " + bitmap.getByteCount() / 1024.0F);
                return bitmap;
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        // Mode 1 loads only the icon, mode 2 only the color, any other mode both.
        public final PaletteItem getItem(int mode, String packageName) {
            return getPaletteItem(mode, packageName);
        }

        /**
         * The placeholder bitmap and defaultRgb mark parts not yet loaded, so each call does only
         * the work the mode needs and the item lacks. A random color is never written onto the
         * cached item; it goes on a new PaletteItem.
         */
        public final PaletteItem getPaletteItem(int mode, String packageName) {
            Logger.i(this, "PaletteExts PaletteMap: " + getIconCache().size());
            // LruCache rejects a null key, so packageName must not be null; a hit also marks the
            // entry as most recently used.
            SoftReference<PaletteItem> reference = (SoftReference) getIconCache().get(packageName);
            PaletteItem item;
            // A miss or a cleared soft reference yields a fresh placeholder item with defaultRgb.
            if (reference == null || (item = reference.get()) == null) {
                item = new PaletteItem(0);
            }
            if (mode != 1) {
                if (mode != 2) {
                    // Full mode loads the real icon first if the item still has the placeholder;
                    // with no drawable found, the placeholder stays and the method goes on.
                    if (Intrinsics.areEqual(item.iconBitmap, getDefaultBitmap())) {
                        Drawable drawable = getAppIcon(packageName);
                        if (drawable != null) {
                            Bitmap bitmap = drawableToIconBitmap(this, drawable);
                            // A failed conversion keeps the placeholder, so the next call for this
                            // package tries to load the icon again.
                            if (bitmap == null) {
                                bitmap = getDefaultBitmap();
                            }
                            Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
                            item.iconBitmap = bitmap;
                        }
                    }
                    if (randomColors) {
                        Lazy colors = colorCache;
                        Integer color = (Integer) ((HashMap) colors.getValue()).get(packageName);
                        if (color == null) {
                            Lazy palette = paletteColors;
                            // Picks an index below the array length, 0 to 6 for seven colors;
                            // storing it keeps the package on the same color for later calls.
                            color = ((int[]) palette.getValue())[((Random) randomSource.getValue()).nextInt(((int[]) palette.getValue()).length)];
                            ((HashMap) colors.getValue()).put(packageName, color);
                        }
                        // The cached item keeps its own rgb; the random color appears only on the
                        // returned copy.
                        getIconCache().put(packageName, new SoftReference<>(item));
                        return new PaletteItem(item.iconBitmap, color.intValue());
                    }
                    // A palette color is computed only for a real icon whose color still holds the
                    // default marker.
                    if (item.rgb == defaultRgb && !Intrinsics.areEqual(item.iconBitmap, getDefaultBitmap())) {
                        item.rgb = getPaletteRgb(packageName, item.iconBitmap);
                    }
                    getIconCache().put(packageName, new SoftReference<>(item));
                    return item;
                }
                // Color-only mode with random colors returns a copy and writes nothing to the
                // cache.
                if (randomColors) {
                    Lazy colors = colorCache;
                    Integer color = (Integer) ((HashMap) colors.getValue()).get(packageName);
                    if (color == null) {
                        Lazy palette = paletteColors;
                        color = ((int[]) palette.getValue())[((Random) randomSource.getValue()).nextInt(((int[]) palette.getValue()).length)];
                        ((HashMap) colors.getValue()).put(packageName, color);
                    }
                    return new PaletteItem(item.iconBitmap, color.intValue());
                }
                // Color-only mode needs an icon to sample, so a placeholder item gets its icon
                // loaded and stored as well; with no drawable it is returned unchanged with
                // defaultRgb.
                if (item.rgb == defaultRgb) {
                    if (Intrinsics.areEqual(item.iconBitmap, getDefaultBitmap())) {
                        Drawable drawable = getAppIcon(packageName);
                        if (drawable == null) {
                            return item;
                        }
                        Bitmap bitmap = drawableToIconBitmap(this, drawable);
                        if (bitmap == null) {
                            bitmap = getDefaultBitmap();
                        }
                        // If conversion failed, this samples the placeholder bitmap instead.
                        item.rgb = getPaletteRgb(packageName, bitmap);
                        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
                        item.iconBitmap = bitmap;
                        getIconCache().put(packageName, new SoftReference<>(item));
                        return item;
                    }
                    item.rgb = getPaletteRgb(packageName, item.iconBitmap);
                    getIconCache().put(packageName, new SoftReference<>(item));
                }
                return item;
            }
            // Icon-only mode leaves the color as is, and a package with no drawable returns the
            // placeholder item without caching it.
            if (Intrinsics.areEqual(item.iconBitmap, getDefaultBitmap())) {
                Drawable drawable = getAppIcon(packageName);
                if (drawable == null) {
                    return item;
                }
                Bitmap bitmap = drawableToIconBitmap(this, drawable);
                if (bitmap == null) {
                    bitmap = getDefaultBitmap();
                }
                Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
                item.iconBitmap = bitmap;
                getIconCache().put(packageName, new SoftReference<>(item));
            }
            return item;
        }
    }
}
