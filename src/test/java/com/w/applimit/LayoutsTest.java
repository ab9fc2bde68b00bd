/*
 * Inflates each layout with a file under src/main/res/layout, then applies each home-screen
 * widget's initial layout through RemoteViews. Failures are gathered rather than thrown, so one
 * run reports all of them with each exception's cause chain. The test fails at the end if anything
 * failed or if no layout file was found at all.
 */
package com.w.applimit;

import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Inflates every layout of the app (R.layout's fields whose file is in src/main/res/layout, widget layouts too;
 * the libraries' own layouts need their components' themes) in an AppCompat activity themed AppTheme.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // setup() creates the activity, so AppTheme must be set before it for inflated views to
        // resolve the app's theme attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        List<Field> layouts = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            // The path is relative to the working directory, so files are found only when run from
            // the module folder; library layouts have no file there and are skipped.
            if (new File("src/main/res/layout/" + layout.getName() + ".xml").exists()) {
                layouts.add(layout);
            }
        }
        for (Field layout : layouts) {
            try {
                // A fresh parent per layout gives proper layout params, and attachToRoot true lets
                // layouts whose root is a merge tag inflate.
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable e) {
                StringBuilder why = new StringBuilder();
                // Inflation errors are often wrapped, so every cause down the chain is appended,
                // each on its own indented line.
                for (Throwable t = e; t != null; t = t.getCause()) {
                    why.append("\n    ").append(t);
                }
                failures.add(layout.getName() + ":" + why);
            }
        }
        // A home-screen widget's layout also goes through RemoteViews, which allows only its own view classes.
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
        for (ActivityInfo receiver : info.receivers) {
            XmlResourceParser xml = receiver.loadXmlMetaData(activity.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // loadXmlMetaData gives null for receivers without widget metadata, which ends the
            // loop at once; otherwise every START_TAG is read for android:initialLayout, with 0
            // meaning the tag has none.
            while (xml != null && xml.next() != XmlResourceParser.END_DOCUMENT) {
                int layout = xml.getEventType() == XmlResourceParser.START_TAG
                        ? xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0) : 0;
                try {
                    if (layout != 0) {
                        // apply inflates the layout under RemoteViews' rules, which throw for view
                        // classes it does not allow.
                        new RemoteViews(activity.getPackageName(), layout).apply(activity, new FrameLayout(activity));
                    }
                } catch (Throwable e) {
                    failures.add(receiver.name + " as RemoteViews: " + e);
                }
            }
        }
        // Without at least one layout found the test would pass having checked nothing.
        assertTrue(layouts.size() > 0);
        assertTrue(failures.size() + " of " + layouts.size() + " failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}
