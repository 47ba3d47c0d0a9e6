/*
 * Holds a numeric name and an ordered list of setting keys, and renders them as one indented line
 * of text.
 */
package app.camera.settings2;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.compose.remote.core.operations.a_2;
import app.camera.settings.SettingKey;
import com.samsung.android.camera.core2.MetadataAppender;

public final class SettingKeyGroup {
    /**
     * Keeps the varargs order, duplicates included.
     */
    public final ArrayList keys = new ArrayList<>();
    public final int name;

    public SettingKeyGroup(int n10, SettingKey ... arrsettingKey) {
        this.name = n10;
        this.keys.addAll(Arrays.stream(arrsettingKey).toList());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = a_2.newBuilder("    name=");
        int n10 = this.name;
        stringBuilder.append(n10);
        // Icon and description ids are printed as fixed zeros, not read from any field.
        stringBuilder.append(", mIconResId=0, mDescriptionResId=0, keys [");
        MetadataAppender metadataAppender = new MetadataAppender(stringBuilder, 5);
        this.keys.forEach(metadataAppender);
        n10 = stringBuilder.length();
        int n11 = 1;
        n10 -= n11;
        // The last character in the builder is dropped before the closing bracket is added.
        stringBuilder.deleteCharAt(n10);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
