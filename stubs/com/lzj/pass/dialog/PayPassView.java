// Stand-in for the PayPassDialog library's PayPassView (com.lzj.pass.dialog): six password boxes and a number pad.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayPassView extends LinearLayout {
    public static final int PASSWORD_LENGTH = 6;

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    /** The listener under the short names b (finish), c (close) and a (forget) that the app's code implements. */
    public interface b extends OnPayClickListener {
        void b(String passContent);

        void c();

        void a();

        @Override
        default void onPassFinish(String passContent) {
            b(passContent);
        }

        @Override
        default void onPayClose() {
            c();
        }

        @Override
        default void onPayForget() {
            a();
        }
    }

    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private final TextView hint;
    private final TextView forget;
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(context);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(22f);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayClose();
            }
        });
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        top.addView(close);
        top.addView(hint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(top);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20f);
            boxes[i].setBackgroundColor(Color.rgb(238, 238, 238));
            LayoutParams params = new LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1f);
            params.setMargins(4, 4, 4, 4);
            row.addView(boxes[i], params);
        }
        addView(row);
        forget = new TextView(context);
        forget.setGravity(Gravity.END);
        forget.setPadding(16, 8, 16, 8);
        forget.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayForget();
            }
        });
        addView(forget);
        GridLayout pad = new GridLayout(context);
        pad.setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        for (String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            if (key.equals("⌫")) {
                button.setOnClickListener(v -> deleteLast());
            } else {
                button.setOnClickListener(v -> inputDigit(key));
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            pad.addView(button, params);
        }
        addView(pad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds one digit; the sixth digit completes the password and hands it to the listener.
     */
    public void inputDigit(String digit) {
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(digit);
        boxes[password.length() - 1].setText("●");
        if (password.length() == PASSWORD_LENGTH && listener != null) {
            listener.onPassFinish(password.toString());
        }
    }

    public void deleteLast() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            boxes[password.length()].setText("");
        }
    }

    public void a() {
        cleanAllTv();
    }

    public void cleanAllTv() {
        password.setLength(0);
        for (TextView box : boxes) {
            box.setText("");
        }
    }

    public void setHintText(String text) {
        hint.setText(text);
    }

    public void setForgetText(String text) {
        forget.setText(text);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }
}
