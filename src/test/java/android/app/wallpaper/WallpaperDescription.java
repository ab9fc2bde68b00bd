package android.app.wallpaper;

/**
 * Test stand-in for an Android 16 (SDK 36) class. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in its method signatures, so WallpaperManager cannot initialise on SDK 35 unless the class resolves
 * (Robolectric issue 11520; a Gradle build has it from the compile SDK's android.jar). Nothing uses it.
 */
public final class WallpaperDescription {
}
