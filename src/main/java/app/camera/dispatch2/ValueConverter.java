/*
 * Converts one value into another, with mKind choosing the conversion. The conversions split
 * strings on ":" or "_", pull keys, values, ids or URIs out of entries and media records, hash or
 * parse strings, or read camera characteristics. Several kinds pair with each other and with
 * ConfigPredicate, which tests the arrays produced here by index.
 */
package app.camera.dispatch2;

import android.content.ContentProviderResult;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.LinearListItemBaseBinding;

import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.samsung.android.ellaza.model.NudgeEntityInfo;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import app.camera2.CameraUtil;
import app.keyframes.IndexedEntry;
import app.latestmedia.MediaInfo;
import app.latestmedia.MediaUriId;

public final class ValueConverter implements Function {

    public final int mKind;

    public ValueConverter(final int kind) {
        mKind = kind;
    }

    @Override
    public final Object apply(final Object object) {
        switch (mKind) {
            case 0:
                return (Integer) SemCameraCharacteristics.get(
                        (CameraCharacteristics) object, SemCameraCharacteristics.VENDOR_INTEGER_KEY
                );
            // String.split drops trailing empty strings but keeps inner ones, so "a::b" gives
            // three elements and "a:b:" gives two. The same holds for kinds 3, 8, 13, 14 and 27,
            // and for kinds 6 and 7 with "_".
            case 1:
                final String data = (String) object;
                return data.split(":");
            case 2:
                // Joins an entry as key, colon, value, so key "mode" with value "3" becomes
                // "mode:3". A ":" split turns that back into two elements when neither part
                // contains a colon; null parts print as "null".
                final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
                return entry.getKey() + ":" + entry.getValue();
            case 3:
                return ((String) object).split(":");
            case 4:
                final IndexedEntry indexedEntry = (IndexedEntry) object;
                return indexedEntry.index;
            case 5:
                return RequiredCaptureMetadataProvider.getRequiredKeys(
                        (Class<?>) object
                );
            case 6:
                return ((String) object).split("_");
            case 7:
                return ((String) object).split("_");
            case 8:
                return ((String) object).split(":");
            case 9:
                final View view = (View) object;
                final int itemCount = MoreLinearListView.sItemCount;
                return (LinearListItemBaseBinding) DataBindingUtil.bind(view);
            case 10:
                return ((Intent) object).getAction();
            case 11:
                final Map.Entry<CameraSettingKey, String> pair = (Map.Entry<CameraSettingKey, String>) object;
                return pair.getKey().getId();
            case 12:
                final Map.Entry<CameraSettingKey, String> lisset = (Map.Entry<CameraSettingKey, String>) object;
                return lisset.getValue();
            case 13:
                return ((String) object).split(":");
            case 14:
                return ((String) object).split(":");
            case 15:
                return ((SettingKey) object).getPreferenceKey();
            case 16:
                // Needs at least two elements; both are boxed into the pair.
                final int[] effectInfo = (int[]) object;
                return Pair.create(effectInfo[0], effectInfo[1]);
            case 17:
                // Nulls become empty strings, so type "A" with no title gives "A" followed by a
                // NUL character; the separator keeps type and title apart.
                final NudgeEntityInfo info = (NudgeEntityInfo) object;
                final StringBuilder sb = new StringBuilder();
                sb.append(info.getType() == null ? "" : info.getType());
                sb.append('\0');
                sb.append(info.getTitle() != null ? info.getTitle() : "");
                return sb.toString();
            case 18:
                final MediaInfo mediaInfo0 = (MediaInfo) object;
                return mediaInfo0.uri;
            case 19:
                final MediaInfo mediaInfo1 = (MediaInfo) object;
                return mediaInfo1.filePath;
            case 20:
                // Lowercasing with Locale.ROOT first makes "A" and "a" give the same result, "97".
                // A negative hash is written with a minus sign. Kind 21 is identical.
                final String string = (String) object;
                final int hash0 = string.toLowerCase(Locale.ROOT).hashCode();
                return String.valueOf(hash0);
            case 21:
                final String string1 = (String) object;
                final int hash1 = string1.toLowerCase(Locale.ROOT).hashCode();
                return String.valueOf(hash1);
            case 22:
                final MediaUriId id = (MediaUriId) object;
                return id.uri;
            case 23:
                final String s = ((Uri) object).toString();
                return CameraUtil.getFileName(s);
            case 24:
                final ContentProviderResult contentProviderResult = (ContentProviderResult) object;
                return contentProviderResult.uri;
            // name() is the inverse of the CameraCommand.valueOf lookups in ConfigPredicate.
            case 25:
                final CameraCommand command = (CameraCommand) object;
                return command.name();
            case 26:
                // Unparseable text yields null, including null input, which Long.parseLong rejects
                // with NumberFormatException. For example, "12" gives 12 and "1.5" gives null.
                final String data1 = (String) object;
                Long value1;
                try {
                    value1 = Long.parseLong(data1);
                } catch (NumberFormatException e) {
                    value1 = null;
                }
                return value1;
            case 27:
                return ((String) object).split(":");
            // Always yields exactly seven elements: longer arrays are cut and shorter ones are
            // padded with null, so ["a","b"] gets five trailing nulls.
            case 28:
                return Arrays.copyOf((String[]) object, 7);
            // Every other kind turns a Long into its decimal text; a null Long gives "null".
            default:
                return String.valueOf(((Long) object));
        }
    }
}
