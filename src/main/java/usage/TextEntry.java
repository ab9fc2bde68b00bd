package usage;

import model.AppItemEntry;

/**
 * The usage.TextEntry name of model.AppItemEntry (a title/value row).
 */
public final class TextEntry extends AppItemEntry {
    /**
     * Adds nothing; usable wherever an AppItemEntry is expected.
     */
    public TextEntry(String title, String value, Boolean isChecked) {
        super(title, value, isChecked);
    }
}
