// Stand-in for EasyPhotos' PuzzlePiece: one picture in one cell of the puzzle, with its own rotation.
package com.huantansheng.easyphotos.models.puzzle;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class PuzzlePiece {
    public final Bitmap bitmap;
    public final RectF area = new RectF();
    public float degrees;

    public PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean contains(float x, float y) {
        return area.contains(x, y);
    }
}
