/*
 * Shows toasts through one static context, which must be assigned before any call. From API 30
 * each call makes a plain Toast. On older versions the calls share one toast with the view_toast
 * layout, which updateToast rebuilds when needed before it is given a duration and shown. The show
 * methods are synchronized on the class, so the shared toast, its text view and the last text and
 * time change under one lock.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.R;

public final class ToastUtils {

    public static Context context;

    public static TextView tv;
    public static Toast toast;
    public static long lastTime;
    public static String lastText;

    /**
     * Rebuilds the shared toast when none exists, when the text differs from lastText, or when the
     * same text comes more than 2000 ms after lastTime; otherwise it only sets the text. The first
     * build leaves lastText unset, so the next call rebuilds: "A" at 0 ms builds, "A" at 1000 ms
     * rebuilds, "A" at 1500 ms reuses, and "A" at 3100 ms rebuilds because 2100 > 2000.
     */
    public static synchronized void updateToast(String text) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
                tv = view.findViewById(R.id.toast_text);
                toast.setView(view);
                lastTime = System.currentTimeMillis();
            } else {
                long newTime = System.currentTimeMillis();
                if (!text.equals(lastText)) {
                    // The old toast is cancelled so it leaves the screen before its replacement is
                    // shown.
                    toast.cancel();// 关闭吐司显示
                    toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
                    tv = view.findViewById(R.id.toast_text);
                    toast.setView(view);
                    lastText = text;
                    lastTime = newTime;
                } else if (newTime - lastTime > 2000) {
                    toast.cancel();// 关闭吐司显示
                    toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
                    tv = view.findViewById(R.id.toast_text);
                    toast.setView(view);
                    lastTime = newTime;
                }
            }
            tv.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showToastRes(int idText) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Toast.makeText(context, idText, Toast.LENGTH_SHORT).show();
            } else {
                updateToast(context.getString(idText));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showToast(String text) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            } else {
                updateToast(text);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showLongToast(String text) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            } else {
                updateToast(text);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showShort(String text) {
        showToast(text);
    }

    public static void showShortToast(String text) {
        showToast(text);
    }
}
