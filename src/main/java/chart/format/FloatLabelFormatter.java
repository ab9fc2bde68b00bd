package chart.format;

/**
 * An axis formatter for float values; subclasses override formatValue.
 */
public class FloatLabelFormatter extends ValueFormatter {
}
