/*
 * Recolors the text cursor of a SearchView query field by reaching private TextView and editor
 * fields through reflection. It reads the cursor drawable resource id, loads two copies of that
 * drawable, tints both with color and writes them into the editor's cursor drawable array. Any
 * failing step, such as a field this platform version lacks, is caught and printed, and the cursor
 * stays as it was.
 */
package app.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public final class CursorDrawableTinter {

    public static void tintCursorDrawable(SearchView.SearchAutoComplete mQueryTextView, int color) {

        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            int mCursorDrawableResId = mCursorDrawableRes.getInt(mQueryTextView);

            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(mQueryTextView);

            Field mCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            mCursorDrawable.setAccessible(true);

            Drawable cursorDrawable1 = ContextCompat.getDrawable(mQueryTextView.getContext(), mCursorDrawableResId);
            Drawable cursorDrawable2 = ContextCompat.getDrawable(mQueryTextView.getContext(), mCursorDrawableResId);

            // SRC_IN keeps each drawable's shape and alpha but replaces its color with the given
            // one.
            cursorDrawable1.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawable2.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            mCursorDrawable.set(editor, new Drawable[]{
                    cursorDrawable1,
                    cursorDrawable2
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
