// Stand-in for the showcase overlay library's RectangleShape: a rectangle around the target.
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RectangleShape extends Shape {
    public final int width;
    public final int height;

    /**
     * A width or height of 0 means the target's own.
     */
    public RectangleShape(int offsetX, int offsetY, int width, int height) {
        super(offsetX, offsetY);
        this.width = width;
        this.height = height;
    }

    protected RectF bounds(Rect target) {
        float w = (width > 0 ? width : target.width()) / 2f;
        float h = (height > 0 ? height : target.height()) / 2f;
        float cx = target.exactCenterX() + offsetX;
        float cy = target.exactCenterY() + offsetY;
        return new RectF(cx - w, cy - h, cx + w, cy + h);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Rect target) {
        canvas.drawRect(bounds(target), paint);
    }

    @Override
    public int getHeight(Rect target) {
        return (int) (bounds(target).bottom - target.exactCenterY());
    }
}
