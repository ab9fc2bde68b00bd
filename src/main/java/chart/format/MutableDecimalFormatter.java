/*
 * Formats chart values with grouping and a set count of fraction digits, which setDecimalPlaces
 * can change later.
 */
package chart.format;

import java.text.DecimalFormat;

public final class MutableDecimalFormatter extends ValueFormatter {

    public DecimalFormat format;

    public MutableDecimalFormatter(int decimalPlaces) {
        setDecimalPlaces(decimalPlaces);
    }

    @Override
    public final String formatValue(float value) {
        return format.format(value);
    }

    /**
     * Replaces format with a new pattern; one place gives ###,###,###,##0.0, so 1234.5 shows as
     * 1,234.5.
     */
    public final void setDecimalPlaces(int decimalPlaces) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) {
                buffer.append(".");
            }
            buffer.append("0");
        }

        format = new DecimalFormat("###,###,###,##0" + buffer.toString());

    }
}
