/*
 * A single callback that receives a finished TextData result.
 */
package app.lanlara;

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;

public interface TextDataCallback {
    void onTextDataReady(TextData textData);
}
