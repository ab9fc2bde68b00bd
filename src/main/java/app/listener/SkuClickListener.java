package app.listener;

import android.view.View;

/**
 * Click on an offer chip of the VIP sheet: the chosen SKU is kept as the sheet's tag, where the
 * pay button reads it.
 */
public final class SkuClickListener implements View.OnClickListener {

    public final int kind;
    public final View sheet;
    public final Object sku;

    public SkuClickListener(int kind, View sheet, Object sku) {
        this.kind = kind;
        this.sheet = sheet;
        this.sku = sku;
    }

    @Override
    public final void onClick(View view) {
        // Each click overwrites the tag, so the pay button sees the chip pressed last.
        sheet.setTag(sku);
    }
}
