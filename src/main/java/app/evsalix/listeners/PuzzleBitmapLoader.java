/*
 * Worker that loads a bitmap for each of the first i entries of the activity's list a through
 * PuzzleActivity.c, collecting them in b_3. It then hops to the UI thread and posts to view e to
 * add all collected bitmaps as puzzle pieces.
 */
package app.evsalix.listeners;

import android.graphics.Bitmap;

import com.huantansheng.easyphotos.ui.PuzzleActivity;


public final class PuzzleBitmapLoader implements Runnable {

    public final PuzzleActivity activity;

    public PuzzleBitmapLoader(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        for (int i = 0; i < activity.i; i++) {
            Bitmap bitmap = PuzzleActivity.c(activity, activity.a.get(i).path, activity.a.get(i).uri);
            activity.b_3.add(bitmap);
            // m gets one 0 per bitmap, so its index for each piece lines up with b_3.
            activity.m.add(0);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Posting to e queues addPieces on the view's message queue instead of running it
                // at once.
                activity.e.post(new Runnable() {
                    @Override
                    public final void run() {
                        PuzzleActivity activity = PuzzleBitmapLoader.this.activity;
                        activity.e.addPieces(activity.b_3);
                    }
                });
            }
        });
    }
}
