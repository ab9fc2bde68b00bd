// Stand-in for the showcase overlay library's ViewTarget: the view to highlight.
package target;

import android.graphics.Rect;
import android.view.View;

public class ViewTarget {
    public final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    /**
     * The view's bounds on screen.
     */
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
