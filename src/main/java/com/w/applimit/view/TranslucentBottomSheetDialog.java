/*
 * A BottomSheetDialog whose Material sheet container gets a transparent background after creation,
 * so only the content's own background is drawn.
 */
package com.w.applimit.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet whose own background is see-through, so the content's rounded shape shows.
 */
public class TranslucentBottomSheetDialog extends BottomSheetDialog {

    public TranslucentBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container exists only after super.onCreate, so the lookup must come after it.
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            // If the container is not found, the default background is kept.
            sheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
