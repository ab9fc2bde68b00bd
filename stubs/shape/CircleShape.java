// Stand-in for the showcase overlay library's CircleShape: a circle around the target.
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CircleShape extends Shape {
    public final int radius;
    public final int padding;

    /**
     * A radius of 0 means half the target's larger side; the padding is added to it.
     */
    public CircleShape(int offsetX, int offsetY, int radius, int padding) {
        super(offsetX, offsetY);
        this.radius = radius;
        this.padding = padding;
    }

    public int radiusFor(Rect target) {
        return (radius > 0 ? radius : Math.max(target.width(), target.height()) / 2) + padding;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Rect target) {
        canvas.drawCircle(target.exactCenterX() + offsetX, target.exactCenterY() + offsetY, radiusFor(target), paint);
    }

    @Override
    public int getHeight(Rect target) {
        return radiusFor(target) + offsetY;
    }
}
