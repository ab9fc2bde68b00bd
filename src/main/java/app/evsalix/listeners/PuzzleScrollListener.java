/*
 * Sends seek bar scroll values to the puzzle view e according to the mode in the activity's o.
 * Mode 0 sets piece padding, mode 1 sets corner radian, and mode 2 rotates the selected piece n;
 * any other mode ignores the value.
 */
package app.evsalix.listeners;

import com.huantansheng.easyphotos.models.puzzle.DegreeSeekBar;
import com.huantansheng.easyphotos.ui.PuzzleActivity;

public final class PuzzleScrollListener implements DegreeSeekBar.ScrollingListener {

    public final PuzzleActivity activity;

    public PuzzleScrollListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStart() {

    }

    @Override
    public final void onScroll(int scrollValue) {
        PuzzleActivity activity = this.activity;
        switch (activity.o) {
            case 0:
                activity.e.setPiecePadding(scrollValue);
                break;
            case 1:
                // Negative values are clamped to 0 for the radian.
                if (scrollValue < 0) {
                    scrollValue = 0;
                }
                activity.e.setPieceRadian(scrollValue);
                break;
            case 2:
                // m holds each piece's last absolute angle, so rotate receives only the change;
                // for example a stored 30 and a new value of 45 rotate by 15, then 45 replaces the
                // entry at index n.
                activity.e.rotate(scrollValue - activity.m.get(activity.n));
                activity.m.remove(activity.n);
                activity.m.add(activity.n, scrollValue);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onScrollEnd() {

    }
}
