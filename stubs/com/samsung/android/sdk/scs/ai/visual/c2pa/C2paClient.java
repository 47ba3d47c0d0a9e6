/*
 * Stand-in for the C2PA client of the vendor's on-device AI service (content credentials: it signs
 * a manifest and embeds it in an image file). The signing service is not on this host: an embed
 * answers with an unsuccessful result naming that, as on a device without the service. Whether a
 * file already carries a manifest is read from the file itself (its C2PA JUMBF label).
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

import android.content.Context;

import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class C2paClient {

    private static final byte[] MANIFEST_STORE_LABEL = "c2pa".getBytes(StandardCharsets.US_ASCII);

    private final Context context;
    private boolean released;

    public C2paClient(Context context) {
        this.context = context;
    }

    /**
     * The callers pass null for the last two arguments; no caller shows more of them.
     */
    public Task<C2paResult> embedManifestToFile(String manifestJson, String filePath, Object signer, Object options) {
        TaskCompletionSource<C2paResult> source = new TaskCompletionSource<>();
        if (released) {
            source.setException(new IllegalStateException("client released"));
        } else if (manifestJson == null || filePath == null || !Files.isRegularFile(Paths.get(filePath))) {
            source.setResult(new C2paResult(false, "invalid argument: " + filePath));
        } else {
            source.setResult(new C2paResult(false, "C2PA signing service is not available"));
        }
        return source.getTask();
    }

    public Task<Boolean> isC2paExist(String filePath) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            source.setResult(contains(Files.readAllBytes(Paths.get(filePath)), MANIFEST_STORE_LABEL));
        } catch (IOException | RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public void release() {
        released = true;
    }

    private static boolean contains(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
