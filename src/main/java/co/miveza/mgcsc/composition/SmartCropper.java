/*
 * Wraps a native smart-crop engine. init picks one of several initialization calls based on the
 * library version, cropTopWindows asks the engine for scored crop windows, rescales them and can
 * order them by closeness to a target aspect ratio, and release frees the native state. When the
 * version is 1.1 or 1.2, or cannot be read, a process-wide API tracked by the static needsInit
 * flag is used; other versions keep a per-instance ByteBuffer handle that later calls pass back.
 * init must run before cropTopWindows returns anything.
 */
package co.miveza.mgcsc.composition;

import android.content.Context;

import co.miveza.mgcsc.MivezaBestComposition;
import co.miveza.mgcsc.MivezaSmartCrop;
import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.support.ChunkFileCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartCropper {
    public static final int INPUT_SIZE = 300;
    public static boolean libraryLoaded = false;
    /**
     * Static, so releasing any full-API instance stops cropTopWindows for every full-API instance
     * until init runs again.
     */
    private static boolean needsInit = true;
    private static final int[] keyParts = {0, 0};
    private MivezaSmartCrop cropper;
    private ByteBuffer instanceBuffer;
    private boolean useFullApi;

    public static void setUseGPU(boolean enabled) {
        MivezaSmartCrop.useGPU(enabled);
    }

    private static float aspectGap(CropWindow crop, float targetRatio) {
        // The gap is relative to the target and truncated to tenths: 400x300 against 16:9 gives
        // |1.333 - 1.778| / 1.778 ≈ 0.25, times 10 is 2.5, truncated to 2, giving 0.2.
        float ratio = (float) (crop.right - crop.left) / (float) (crop.bottom - crop.top);
        return ((int) (Math.abs(ratio - targetRatio) / targetRatio * 10.0f)) / 10.0f;
    }

    private static List<CropWindow> rankByAspect(List<CropWindow> crops, int targetWidth, int targetHeight) {
        float targetRatio = (float) targetWidth / targetHeight;
        for (int i = 0; i < crops.size(); i++) {
            CropWindow crop = crops.get(i);
            crop.ratioGap = aspectGap(crop, targetRatio);
            // rank keeps the 1-based position in the engine's order from before sorting.
            crops.get(i).rank = i + 1;
        }

        // Sorts the list in place by ascending gap, then descending score; because gaps are
        // bucketed to tenths, crops in the same bucket are ordered by score.
        Collections.sort(crops, new Comparator<CropWindow>() {
            @Override
            public int compare(CropWindow a, CropWindow b) {
                if (a.ratioGap < b.ratioGap) return -1;
                if (a.ratioGap == b.ratioGap) {
                    if (a.score > b.score) return -1;
                    if (a.score == b.score) return 0;
                }
                return 1;
            }
        });
        return crops;
    }

    public List<CropWindow> cropTopWindows(byte[] rgba, int imageWidth, int imageHeight, int scaledWidth, int scaledHeight,
                                           int targetWidth, int targetHeight) {
        List<CropWindow> results = new ArrayList<>();
        // The full API needs the shared init to have run; the instance API instead depends on
        // instanceBuffer, checked below.
        if (cropper != null && (!useFullApi || !needsInit)) {
            co.miveza.mgcsc.clib.CropWindow[] raw = null;
            if (useFullApi) {
                raw = cropper.getTopScoreCrops(rgba, imageWidth, imageHeight, -1, -1);
            } else if (instanceBuffer != null) {
                raw = cropper.getTopScoreCropsWithInstance(rgba, imageWidth, imageHeight, -1, -1, instanceBuffer);
            } else {
                return results;
            }

            // Scales native coordinates from the analyzed image to the caller's size; for example,
            // 1200 wide into 300 gives 0.25, so left 400 becomes 100.
            float xRatio = (float) scaledWidth / imageWidth;
            float yRatio = (float) scaledHeight / imageHeight;
            for (co.miveza.mgcsc.clib.CropWindow w : raw) {
                results.add(new CropWindow(Math.round(w.left * xRatio), Math.round(w.top * yRatio),
                        Math.round(w.right * xRatio), Math.round(w.bottom * yRatio), w.angle, w.score));
            }
            // Unless both target dimensions are positive, the windows stay in engine order and
            // rank is left unset.
            if (targetWidth > 0 && targetHeight > 0) {
                return rankByAspect(results, targetWidth, targetHeight);
            }
        }
        return results;
    }

    public void release() {
        if (cropper != null) {
            if (useFullApi) {
                cropper.releaseSC();
            } else if (instanceBuffer != null) {
                cropper.releaseSCWithInstance(instanceBuffer);
            }
        }
        cropper = null;
        instanceBuffer = null;
        if (useFullApi) {
            needsInit = true;
        }
    }

    public void init(Context context, String modelFile) {
        // Runs only while libraryLoaded is false.
        if (!libraryLoaded) {
            String version = null;
            try {
                version = MivezaBestComposition.version();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            useFullApi = version == null || version.equals("1.1") || version.equals("1.2");
            cropper = new MivezaSmartCrop();
            if (useFullApi) {
                // The full-API init takes the model as two temporary files split from modelFile.
                String[] files = ChunkFileCodec.splitToTempFiles(modelFile, keyParts);
                cropper.initSC(files[0], files[1]);
            } else if (version != null) {
                // Other versions load the model as two files (1.3), as one chunk read into memory
                // (1.4 to 1.10), or by path with extra arguments (any other value), and each
                // stores the returned instance handle.
                switch (version) {
                    case "1.3":
                        String[] files = ChunkFileCodec.splitToTempFiles(modelFile, keyParts);
                        instanceBuffer = cropper.initSCWithInstance(files[0], files[1]);
                        break;
                    case "1.4":
                    case "1.5":
                    case "1.6":
                    case "1.7":
                    case "1.8":
                    case "1.9":
                    case "1.10":
                        byte[] data = ChunkFileCodec.readChunk(modelFile, keyParts, 0);
                        instanceBuffer = cropper.initSCWithInstance(data);
                        break;
                    default:
                        instanceBuffer = cropper.initSCWithPath(modelFile, 0, keyParts[0]);
                        break;
                }
            }
            // needsInit is cleared only for the full API, because instance calls are gated on
            // instanceBuffer instead.
            if (useFullApi) {
                needsInit = false;
            }
        }
    }
}
