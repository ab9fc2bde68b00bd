/*
 * Sets its layout, attaches a ViewClickListener to one image and a ClickDispatcher to the window's
 * decor view, then calls finish from within onCreate, so the activity closes as soon as creation
 * completes.
 */
package com.w.applimit.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;

import app.listener.ClickDispatcher;
import app.listener.ViewClickListener;

public final class TrHomeActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public final LinkedHashMap viewCache = new LinkedHashMap();

    static {
        DEFAULT_VALUE = 0;
    }

    public TrHomeActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492996);
        LinkedHashMap cache = this.viewCache;
        Integer viewId = 2131297111;
        View view = (View) cache.get(viewId);
        // Inline form of the view-cache lookup used by the other activities. The cast below fails
        // if the id is missing from the layout.
        if (view == null) {
            view = findViewById(2131297111);
            if (view != null) {
                cache.put(viewId, view);
            } else {
                view = null;
            }
        }
        ((ImageView) view).setOnClickListener(new ViewClickListener(4, this));
        getWindow().getDecorView().setOnClickListener(new ClickDispatcher(9, this));
        finish();
    }
}
