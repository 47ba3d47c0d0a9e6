/*
 * Contract for backup items: writeToXml saves values, applyValue restores one tag and returns
 * false on rejection, and onRestoreCompleted does nothing by default.
 */
package app.quicksettings;

import org.xmlpull.v1.XmlSerializer;

public interface SettingItem {
    void writeToXml(XmlSerializer xmlSerializer);

    boolean applyValue(String str, String str2);

    default void onRestoreCompleted() {
    }
}
