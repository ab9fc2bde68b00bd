/*
 * Formats chart values with thousands grouping and exactly decimalPlaces fraction digits, fixed at
 * construction.
 */
package chart.format;

import java.text.DecimalFormat;

public final class FixedDecimalFormatter extends ValueFormatter {

    public final DecimalFormat format;
    public final int decimalPlaces;

    public FixedDecimalFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) {
                buffer.append(".");
            }
            buffer.append("0");
        }

        // Two places build ###,###,###,##0.00, so 1234.5 shows as 1,234.50; zero or fewer places
        // leave no fraction part.
        format = new DecimalFormat("###,###,###,##0" + buffer.toString());

    }

    @Override
    public final String formatValue(float value) {
        return format.format(value);
    }
}
