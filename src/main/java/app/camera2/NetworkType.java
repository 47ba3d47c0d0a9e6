/*
 * Network transport kinds, each carrying the lowercase text that the update-check URL reports.
 */
package app.camera2;

public enum NetworkType {
    WIFI("wifi"),
    CELLULAR("cellular"),
    ETHERNET("ethernet"),
    UNKNOWN("unknown");

    private final String mValue;

    NetworkType(String mValue) {
        this.mValue = mValue;
    }

    public final String getValue() {
        return mValue;
    }
}
