/*
 * Renders each wallpaper frame by locking the surface canvas, clearing it to black and drawing the
 * saved picture on top; surfaceCreated and drawFrame both go through render. The picture is
 * decoded once into cachedBitmap, and later frames reuse it without reading the file again.
 */
package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.File;

/**
 * Draws the live wallpaper: the saved picture (filesDir/wallPaper/appUsageWallPaper.jpg) scaled to
 * cover the screen, or plain black without one.
 */
public final class DensityUtil {
    public final Context context;
    public final int width;
    public final int height;
    /** The saved picture, decoded on the first draw. */
    public Bitmap cachedBitmap;

    public DensityUtil(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.width = metrics.widthPixels;
        this.height = metrics.heightPixels;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        render(holder);
    }

    public void drawFrame(SurfaceHolder holder) {
        render(holder);
    }

    public void render(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface is not ready; nothing is locked then, so the
        // early return skips unlockCanvasAndPost.
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            File file = new File(context.getFilesDir().getPath() + File.separator + "wallPaper" + File.separator + "appUsageWallPaper.jpg");
            // If the file is missing or decodeFile returns null, cachedBitmap stays null, only
            // black is drawn, and the next frame tries again.
            if (cachedBitmap == null && file.exists()) {
                cachedBitmap = BitmapFactory.decodeFile(file.getPath());
            }
            Bitmap bitmap = cachedBitmap;
            if (bitmap != null) {
                // Centre-crop: scale to cover the canvas, then centre the overflow.
                float scale = Math.max(canvas.getWidth() / (float) bitmap.getWidth(), canvas.getHeight() / (float) bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                // For a 1080x1920 canvas and a 1000x1000 picture, scale is max(1.08, 1.92) = 1.92,
                // the picture becomes 1920x1920 and moves by (1080 - 1920) / 2 = -420 px across
                // and 0 down.
                matrix.postTranslate((canvas.getWidth() - bitmap.getWidth() * scale) / 2f, (canvas.getHeight() - bitmap.getHeight() * scale) / 2f);
                canvas.drawBitmap(bitmap, matrix, null);
            }
        } finally {
            // Posting in finally returns the canvas even when drawing throws; otherwise the
            // surface would stay locked.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
