/*
 * Reacts to piece selection in the puzzle view. It keeps the selected index in the activity's n
 * and the active adjustment mode in o, where -1 means none, and shows or hides views j and k to
 * match.
 */
package app.evsalix.listeners;

import android.view.View;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.models.puzzle.PuzzlePiece;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;
import com.huantansheng.easyphotos.ui.PuzzleActivity;


public final class PuzzlePieceSelectListener implements PuzzleView.OnPieceSelectedListener {

    public final PuzzleActivity activity;

    public PuzzlePieceSelectListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPieceSelected(PuzzlePiece puzzlePiece, int position) {
        PuzzleActivity activity = this.activity;
        // A null piece means the selection was cleared, so the nav goes back to the default
        // padding item, both views hide and n and o reset to -1.
        if (puzzlePiece == null) {
            activity.g(R.id.nav_default_padding);
            activity.j.setVisibility(View.GONE);
            activity.k.setVisibility(View.GONE);
            activity.n = -1;
            activity.o = -1;
        } else {
            // Picking a different piece drops the current mode and hides k; reselecting the same
            // piece keeps them as they are.
            if (activity.n != position) {
                activity.o = -1;
                activity.g(R.id.nav_default_padding);
                activity.k.setVisibility(View.GONE);
            }
            activity.j.setVisibility(View.VISIBLE);
            activity.n = position;
        }
    }
}
