/*
 * Runnable that shows a toast with an icon and a message, holding ToastUtils.class as a lock so it
 * never runs at the same time as other code locked on that class. From API 30 it falls back to a
 * plain short toast with only the text. Below that it inflates a layout and fills its message and
 * icon views. It shows that layout as the toast's view. Any failure is printed.
 */
package app.quabebex;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ToastUtils;

import com.w.applimit.R;

public final class ToastRunnable implements Runnable {

    public final Drawable icon;
    public final String message;

    public ToastRunnable(String message, Drawable drawable) {
        this.icon = drawable;
        this.message = message;
    }

    @Override
    public final void run() {
        Drawable mIcon = this.icon;
        String mMessage = this.message;
        synchronized (ToastUtils.class) {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    // From API 30 the icon is not shown; only the message text appears.
                    ToastUtils.showShortToast(mMessage);
                } else {
                    // Made with empty text and a short duration, then its view and duration are
                    // replaced below, so the custom layout shows for the long duration. It needs
                    // ToastUtils.context to be set.
                    Toast mToast = Toast.makeText(ToastUtils.context, "", Toast.LENGTH_SHORT);
                    View mRootView = LayoutInflater.from(ToastUtils.context).inflate(2131492971, null);
                    TextView mMessageText = (TextView) mRootView.findViewById(R.id.message);
                    ImageView mIconView = (ImageView) mRootView.findViewById(R.id.icon);
                    mIconView.setImageDrawable(mIcon);
                    mMessageText.setText(mMessage);
                    mToast.setView(mRootView);
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
