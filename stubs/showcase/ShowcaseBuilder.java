// Stand-in for the showcase overlay library's builder (MaterialShowcaseView style): highlights one view once.
package showcase;

import android.app.Activity;

import shape.Shape;
import shape.ShapeType;
import target.ViewTarget;

/**
 * A showcase is given its content text only when hasContentText is set, and otherwise none. This
 * differs from the library's builder, which passes the text on unchanged.
 */
public class ShowcaseBuilder {
    public final ShowcaseOverlay overlay;
    public boolean dismissOnTouch;
    public boolean fadeIn;
    public boolean hasContentText;
    public ShapeType shapeType = ShapeType.CIRCLE;
    public int shapeX;
    public int shapeY;
    public int shapeWidth;
    public int shapeHeight;

    public ShowcaseBuilder(Activity activity) {
        overlay = new ShowcaseOverlay(activity);
    }

    public static void applyDismissOnTouch(ShowcaseBuilder builder) {
        builder.overlay.dismissOnTouch = builder.dismissOnTouch;
    }

    /** Padding around the highlighted view, 10 dp. */
    public static void applyDefaults(ShowcaseBuilder builder) {
        int padding = (int) (10 * builder.overlay.getResources().getDisplayMetrics().density);
        builder.shapeHeight = Math.max(builder.shapeHeight, padding);
    }

    public static void applyFadeIn(ShowcaseBuilder builder) {
        builder.overlay.fadeIn = builder.fadeIn;
    }

    public static void setContentText(ShowcaseBuilder builder, String text) {
        builder.overlay.contentText = builder.hasContentText ? text : null;
    }

    public static void setTarget(ShowcaseBuilder builder, ViewTarget target) {
        builder.overlay.target = target;
    }

    /** A wide target gets a rectangle, a near-square one keeps the circle. */
    public static void prepare(ShowcaseBuilder builder) {
        ViewTarget target = builder.overlay.target;
        if (target != null && target.view.getWidth() > 2 * target.view.getHeight()) {
            builder.shapeType = ShapeType.RECTANGLE;
            builder.shapeWidth = target.view.getWidth();
            builder.shapeHeight = target.view.getHeight() + builder.shapeHeight;
        }
    }

    public static void singleUse(ShowcaseBuilder builder, String id) {
        builder.overlay.singleUseId = id;
    }

    public static void setShape(ShowcaseBuilder builder, Shape shape) {
        builder.overlay.shape = shape;
    }

    public static boolean show(ShowcaseBuilder builder, Activity activity) {
        return builder.overlay.show(activity);
    }
}
