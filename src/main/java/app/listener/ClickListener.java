/*
 * Click handler whose behaviour is set by the mode given at construction: modes 1 and 2 pass the
 * same resource id to ToastUtils.showToastRes, while mode 0 or any other value ignores the click.
 */
package app.listener;

import android.view.View;

import app.util.ToastUtils;

public final class ClickListener implements View.OnClickListener {
    public final int mode;

    public ClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                break;
            }
            case 1: {
                ToastUtils.showToastRes(2131820829);
                break;
            }
            case 2: {
                ToastUtils.showToastRes(2131820829);
                return;
            }
            default: {
                return;
            }
        }
    }
}
