/*
 * Receives presets sent through Quick Share under the "preset_sharing" payload. isShareable gates
 * on that payload. share reads each custom item's content URI as UTF-8 text capped at 1 MiB and
 * imports it through CameraPresetHelper. It takes the mode from the first preset that imported.
 * The result never shows a toast. It hides the open button when nothing imported; otherwise it
 * adds a deep link that opens pro or pro video mode.
 */
package camera.preset;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.camera.settings.ShareHandler;
import app.accessibility.delegate.CameraLensInfo;
import app.camera2.CameraPresetHelper;

import com.samsung.android.sdk.quickshare.entity.EnhancedShareContent;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareItem;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareResult;
import com.samsung.android.sdk.quickshare.entity.OpenButtonBehavior;
import com.samsung.android.sdk.quickshare.entity.ToastConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Quick Share receive for preset share type.
 */
public final class PresetShareHandler implements ShareHandler {
    private static final String TAG = "PresetShareHandler";
    /**
     * Must match the payload PresetTask sets when sending.
     */
    private static final String SHARE_TYPE = "preset_sharing";

    @Override
    public final boolean isShareable(String payload) {
        // Returns false for a null payload, since equals is called on the constant.
        return SHARE_TYPE.equals(payload);
    }

    @Override
    public final EnhancedShareResult share(Context context, EnhancedShareContent content) {
        int succeed = 0;
        int empty = 0;
        // -1 means no preset has imported yet.
        int mode = -1;

        for (EnhancedShareItem item : content.getItems()) {
            // Non-custom items are skipped and not counted.
            if (!(item instanceof EnhancedShareItem.Custom)) {
                continue;
            }

            Uri uri = ((EnhancedShareItem.Custom) item).getContentUri();
            String json = readText(uri, context);
            // readText returns null when opening fails, on an IO error or for oversized content,
            // so all of these count as empty.
            if (json == null || json.isEmpty()) {
                ++empty;
                continue;
            }

            // A non-null name counts as a success. A failed import is counted neither as success
            // nor as empty.
            String name = CameraPresetHelper.importPresetFromJson(context, json);
            if (name != null) {
                succeed++;
            }

            // Only the first successful item decides the mode; later items are not parsed for it.
            if (name != null && mode == -1) {
                mode = getPresetModeFromJson(json);
            }
        }

        Log.w(TAG, "handle: succeed=" + succeed + ", empty=" + empty);

        if (mode == -1) {
            return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
        }

        String scheme = (mode == 1) ? "provideo" : "pro";
        Uri uri = new Uri.Builder().scheme("camerapreset").authority("open").appendQueryParameter("mode", scheme).build();

        return new EnhancedShareResult(ToastConfig.NONE, new OpenButtonBehavior.ShowWithDeepLink(uri));
    }

    /**
     * Returns null on open failure, on an IO error or when the content exceeds 1 MiB.
     */
    private static String readText(Uri uri, Context context) {
        String result = null;

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            try (ByteArrayOutputStream buff = new ByteArrayOutputStream()) {
                if (inputStream == null) {
                    Log.e(TAG, "readText: failed to open input stream");
                } else {
                    byte[] buffer = new byte[4096];
                    int total = 0;
                    int length;

                    while ((length = inputStream.read(buffer)) != -1) {
                        // The total is checked before writing, so the chunk that crosses the limit
                        // is never buffered. For example, 1048000 bytes read plus a 4096-byte
                        // chunk gives 1052096, which is over 1048576, so the loop stops.
                        total += length;
                        if (total > 1048576) {
                            Log.e(TAG, "readText: file exceeds max size " + 1048576);
                            break;
                        }
                        buff.write(buffer, 0, length);
                    }

                    // Oversized content is discarded
                    if (total <= 1048576) {
                        result = new String(buff.toByteArray(), StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "readText: error reading content", e);
        }

        return result;
    }

    // Mode of the first preset in the json; 0 when it cannot be parsed
    private static int getPresetModeFromJson(String json) {
        // Accepts either one preset object or an array of presets.
        String presetJson = json.trim();
        try {
            if (presetJson.startsWith("[")) {
                JSONArray array = new JSONArray(presetJson);
                // An empty array yields 0, which share maps to "pro".
                if (array.length() == 0) {
                    return 0;
                }
                Object firstItem = array.get(0);
                if (firstItem instanceof JSONObject) {
                    presetJson = firstItem.toString();
                } else {
                    // Any non-object first element is read as a string holding the preset JSON.
                    presetJson = array.getString(0);
                }
            }
            // Non-array input is parsed directly. A null result falls through to 0.
            CameraLensInfo preset = CameraPresetHelper.parsePresetJson(presetJson);
            if (preset != null) {
                // The preset's mode (key_preset_mode) is held as cameraIndex.
                return preset.cameraIndex;
            }
        } catch (JSONException e) {
            // Parse errors fall through to 0.
            Log.e("CameraPresetHelper", "getPresetModeFromJson: failed to parse json", e);
        }
        return 0;
    }
}
