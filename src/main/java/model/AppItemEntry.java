package model;

/**
 * A text row of an app's detail screens: a title, its value and whether it is checked.
 */
public class AppItemEntry {
    public final String title;
    public final String value;
    /**
     * Boxed, so isChecked may be null; unboxing it unchecked throws NullPointerException.
     */
    public final Boolean isChecked;

    public AppItemEntry(String title, String value, Boolean isChecked) {
        this.title = title;
        this.value = value;
        this.isChecked = isChecked;
    }
}
