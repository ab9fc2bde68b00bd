/*
 * AppItemEntry subtype passing title, value and checked state straight through.
 */
package app.usage;

import model.AppItemEntry;

public final class AppWeekTextItem extends AppItemEntry {
    public AppWeekTextItem(String title, String value, Boolean isChecked) {
        super(title, value, isChecked);
    }
}
