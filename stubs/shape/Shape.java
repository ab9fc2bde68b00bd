// Stand-in for the showcase overlay library's Shape: the hole cut around the highlighted view.
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Shape {
    public final int offsetX;
    public final int offsetY;

    protected Shape(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Draws the shape around the target's bounds (in overlay coordinates), moved by the offsets.
     */
    public abstract void draw(Canvas canvas, Paint paint, Rect target);

    /** How far the shape reaches below the target's centre, to place the text under it. */
    public abstract int getHeight(Rect target);
}
