/*
 * Runnable for LimitationWindowManager whose behaviour is set by scenarioKind. Kind 0 delegates to
 * refreshPosition. Any other kind measures the screen width, stores it in the owner, and sends
 * message 10010 to the owner's handler carrying the x of the nearer screen edge.
 */
package app.quabebex;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

public final class WindowPositionRunnable implements Runnable {

    public final int scenarioKind;
    public final LimitationWindowManager owner;

    public WindowPositionRunnable(LimitationWindowManager owner, int scenarioKind) {
        this.scenarioKind = scenarioKind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        final LimitationWindowManager owner = this.owner;
        switch (scenarioKind) {
            case 0:
                LimitationWindowManager.refreshPosition(owner);
                return;
            default:
                Point point = new Point();
                WindowManager windowManager = owner.windowManager;
                // The display size is read again on each run, so screenWidth follows the current
                // display size.
                windowManager.getDefaultDisplay().getSize(point);
                owner.screenWidth = point.x;

                WindowManager.LayoutParams layoutParams = owner.layoutParams;
                int posX = layoutParams.x;
                View view = owner.view;
                // width is the view's horizontal centre: its left offset posX plus half its width.
                int width = view.getWidth() / 2 + posX;
                int width2 = owner.screenWidth;

                // snap to the nearer screen edge
                Integer num = !(width <= width2 / 2) ? width2 : 0;
                // The message object is the edge x; with screenWidth 1080, a centre of 600 sends
                // 1080 and a centre of 540 sends 0, since a tie goes to the left edge.
                Handler handler = owner.handler;
                handler.sendMessage(handler.obtainMessage(10010, num));

                return;

        }
    }
}
