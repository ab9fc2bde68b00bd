/*
 * Base chart formatter whose getFormattedValue forwards to formatValue, which subclasses override.
 */
package chart.format;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return formatValue(value);
    }

    public String formatValue(float value) {
        return String.valueOf(value);
    }
}
