// Stand-in for the showcase overlay library's RoundRectShape: a rounded rectangle around the target.
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundRectShape extends Shape {
    public final int cornerRadius;
    public final int padding;

    public RoundRectShape(int offsetX, int offsetY, int cornerRadius, int padding) {
        super(offsetX, offsetY);
        this.cornerRadius = cornerRadius;
        this.padding = padding;
    }

    protected RectF bounds(Rect target) {
        RectF r = new RectF(target);
        r.offset(offsetX, offsetY);
        r.inset(-padding, -padding);
        return r;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Rect target) {
        canvas.drawRoundRect(bounds(target), cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getHeight(Rect target) {
        return (int) (bounds(target).bottom - target.exactCenterY());
    }
}
