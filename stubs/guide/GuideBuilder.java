// Stand-in for the guide overlay library's builder: highlights one view with a title, shown once per id.
package guide;

import android.app.Activity;

import shape.Shape;
import shape.ShapeType;
import showcase.ShowcaseOverlay;
import target.ViewTarget;

public class GuideBuilder {
    public final ShowcaseOverlay overlay;
    public boolean closeOnTouch;
    public boolean fitsSystemWindows;
    public boolean titleEnabled;
    public ShapeType shapeType = ShapeType.RECTANGLE;
    public int centerX;
    public int centerY;
    public int radius;
    public int padding;

    public GuideBuilder(Activity activity) {
        overlay = new ShowcaseOverlay(activity);
    }

    public static void setupOverlay(GuideBuilder builder) {
        builder.overlay.dismissOnTouch = builder.closeOnTouch;
    }

    public static void setupAnimation(GuideBuilder builder) {
        builder.overlay.fadeIn = true;
    }

    public static void setupTitleStyle(GuideBuilder builder) {
        builder.overlay.setFitsSystemWindows(builder.fitsSystemWindows);
    }

    public static void setTitle(GuideBuilder builder, String title) {
        builder.overlay.title = builder.titleEnabled ? title : null;
    }

    public static void setTarget(GuideBuilder builder, ViewTarget target) {
        builder.overlay.target = target;
    }

    /** Rounded corners of 8 dp and 6 dp of padding around the target. */
    public static void setupFocus(GuideBuilder builder) {
        float density = builder.overlay.getResources().getDisplayMetrics().density;
        builder.radius = (int) (8 * density);
        builder.padding = (int) (6 * density);
    }

    public static void showOnce(GuideBuilder builder, String id) {
        builder.overlay.singleUseId = id;
    }

    public static void setShape(GuideBuilder builder, Shape shape) {
        builder.overlay.shape = shape;
    }

    public static boolean show(GuideBuilder builder, Activity activity) {
        return builder.overlay.show(activity);
    }
}
