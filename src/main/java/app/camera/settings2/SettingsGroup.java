/*
 * Serves two record shapes chosen by constructor. One is a settings category with resource ids and
 * a list of key groups; the other is a three-number table whose fields callers fill in. type
 * records the shape, and toString() prints the matching form.
 */
package app.camera.settings2;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.compose.remote.core.operations.a_2;
import com.samsung.android.camera.core2.MetadataAppender;

public final class SettingsGroup {
    public final int type;
    public int mDescriptionResId;
    public int mIconResId;
    /**
     * An ArrayList of SettingKeyGroup in the category form; left null in the table form.
     */
    public Object mItems;
    public int mResId;

    // Lookup table form: the three int fields hold lookup type, lookup flag and mark filtering set.
    public SettingsGroup() {
        // The int fields stay 0 until a caller assigns them.
        this.type = 1;
    }

    public SettingsGroup(SettingKeyGroup[] arrsettingKeyGroup) {
        this.type = 0;
        Object object = new ArrayList();
        this.mItems = object;
        // Fixed to the pro settings category resources, whatever groups are passed in.
        this.mResId = R.string.sharable_settings_category_pro_settings_title;
        this.mIconResId = R.drawable.pro;
        this.mDescriptionResId = R.string.sharable_settings_category_pro_settings_description;
        ((ArrayList)object).addAll(Arrays.stream(arrsettingKeyGroup).toList());
    }

    @Override
    public final String toString() {
        int n10 = this.type;
        switch (n10) {
            default: {
                // Any type other than 0 prints the table form, reading mResId, mIconResId and
                // mDescriptionResId in that order.
                return String.format("LookupTable[lookupType=%d,lookupFlag=%d,markFilteringSet=%d]", Integer.valueOf(this.mResId),
                        Integer.valueOf(this.mIconResId), Integer.valueOf(this.mDescriptionResId));
            }
            case 0: 
        }
        StringBuilder stringBuilder = a_2.newBuilder("name=");
        int n12 = this.mResId;
        stringBuilder.append(n12);
        stringBuilder.append(", mIconResId=");
        stringBuilder.append(this.mIconResId);
        stringBuilder.append(", mDescriptionResId=");
        stringBuilder.append(this.mDescriptionResId);
        String string3 = ", items [\n";
        stringBuilder.append(string3);
        ArrayList arrayList = (ArrayList)this.mItems;
        MetadataAppender metadataAppender = new MetadataAppender(stringBuilder, 4);
        // Each group is written through the appender, and then a closing bracket is added.
        arrayList.forEach(metadataAppender);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
