/*
 * Screen helpers that rely on static state: dpToPx needs application assigned first, and
 * initScreenSize fills screenSize once.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    public static Application application;

    public static int[] screenSize;

    public static int dpToPx(int dp) {
        float density = application.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) ((float) dp * density + 0.5F);
    }

    public static void initScreenSize(Activity activity) {
        // Measured on the first call only; later calls keep the first width at index 0 and height
        // at index 1, even after a rotation.
        if (screenSize == null) {
            screenSize = new int[2];
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            screenSize[0] = width;
            screenSize[1] = height;
        }

    }

}
