package app.icons;

import app.usage.IconInfo;

/**
 * An app's icon and colour from the palette cache; mode as in IconPalette.PaletteExts.getPaletteItem
 * (1 icon only, 2 colour only, any other both).
 */
public final class AppIconLoader {
    public static IconInfo loadIcon(int mode, String packageName) {
        // The palette cache does the lookup; this only puts its bitmap and colour into an
        // IconInfo.
        IconPalette.PaletteItem item = IconPalette.paletteExts.getPaletteItem(mode, packageName);
        return new IconInfo(item.iconBitmap, item.rgb);
    }
}
