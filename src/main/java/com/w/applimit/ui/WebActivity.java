/*
 * Opens the URL passed under the "url" extra in an in-app WebView, with JavaScript on, a progress
 * bar that follows the load, and the page's own title. Every static entry point ends in
 * WebLauncher.open, which builds the intent. Back first walks the WebView's history and leaves the
 * screen only when there is nothing left to go back to.
 */
package com.w.applimit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.w.applimit.R;

import app.listener.ClickDispatcher;

/**
 * Shows a web page (privacy policy, user agreement, help) inside the app.
 */
public final class WebActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        WebLauncher.open(context, url);
    }

    public static void open(Context context, String url) {
        WebLauncher.open(context, url);
    }

    public static final class WebLauncher {
        public static void launch(Context context, String url) {
            open(context, url);
        }

        public static void start(Context context, String url) {
            open(context, url);
        }

        /**
         * A non-activity context, such as the application, has no task to start into, so
         * FLAG_ACTIVITY_NEW_TASK is added. An activity context starts the page in its own task.
         */
        public static void open(Context context, String url) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(EXTRA_URL, url);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(10, this));
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears when a new load reports less; for example, 40
                // makes it visible with 40 filled.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Sets the activity title, which shows on the toolbar because the toolbar is the
                // action bar.
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Looked up again on each back press, since the view is not kept in a field.
        WebView webView = findViewById(R.id.webView);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
