/*
 * Runs a camera filter-style extraction on one of two native engines, picked on each call by
 * whether the AI filter feature is supported. The static start flag is shared by all public
 * methods: extractStyle, cancel and release do nothing until init has set it, and release clears
 * it so init can run again. extractStyle restores a downscaled copy of the input, reads grain from
 * four corner patches and builds a vignetting mask. It then has the optimizer write a style into
 * outputBmp and fills the caller's arrays with a JSON description and flag values. cancel works
 * only on the AI engine, whose runs check a shared flag between stages.
 */
package com.sec.android.app.camera.layer.menu.effects.manager;

import app.feature.ConfigHolder;

import app.media.util.MediaUtils;

import app.geometry.GeometryUtils;

import app.feature2.CameraFeature;

import app.range.StepRange;


import logging.DebugLogger;

import app.util.LogHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.sec.android.vsw.myfilter.solution.AIMyFilterEngine;
import com.sec.android.vsw.myfilter.solution.MyFilterEngine;
import com.sec.android.vsw.myfilter.solution.optimizer.MyFilterCeresOptimizer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFilterEngineWrapper {
    private static final String TAG = "MyFilterEngineWrapper";
    private static final String AI_ENGINE_TAG = "AIMyFilterEngine-AAR,141,250204";
    private static final String ENGINE_TAG = "MyFilterEngine-AAR,123,250110";
    private static final String OPTIMIZER_TAG = "MyFilterOptimizer-AAR";
    /**
     * Set by init and cleared by release. While it is true, init returns early, so repeated init
     * calls do not set the engine up twice.
     */
    private static boolean mStart = false;

    public static void init(Context context) {
        if (mStart) {
            Log.i(TAG, "init: return engine is already running.");
            return;
        }
        mStart = true;
        Log.i(TAG, "init");
        // release, cancel and extractStyle repeat the same feature check, so they reach the engine
        // that init prepared as long as the feature answer stays the same.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_AI_MY_FILTER)) {
            InitAIMyFilter(context);
        } else {
            InitMyFilter(context);
        }
    }

    public static void release() {
        if (!mStart) {
            Log.i(TAG, "release: return engine is not started");
            return;
        }
        Log.i(TAG, "release");
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_AI_MY_FILTER)) {
            ReleaseAIMyFilter();
        } else {
            ReleaseMyFilter();
        }
        // Cleared only after the engine is released, so the next init call sets the engine up
        // again.
        mStart = false;
    }

    public static void cancel() {
        if (!mStart) {
            Log.i(TAG, "cancel: return engine is not started");
            return;
        }
        Log.i(TAG, "cancel");
        // Only the AI engine has a stop path; with the other engine, cancel logs and does nothing
        // more.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_AI_MY_FILTER)) {
            CancelAIMyFilter();
        }
    }

    private static void InitAIMyFilter(Context context) {
        Log.i(AI_ENGINE_TAG, "init()");
        AIMyFilterEngine.context = context;
        // The context is stored before the restoration model is loaded from its fixed path.
        AIMyFilterEngine.InitRestoration("/system/cameradata/myfilter/MyFilterModel.tflite");
    }

    private static void ReleaseAIMyFilter() {
        Log.d(AI_ENGINE_TAG, "release()");
        AIMyFilterEngine.DeinitRestoration();
        AIMyFilterEngine.context = null;
    }

    private static void CancelAIMyFilter() {
        Log.i(AI_ENGINE_TAG, "stop - E");
        // initialized works as the stop flag here. Setting it TRUE under the engine lock makes
        // extractStyle skip its remaining stages, because each stage runs only while the flag
        // reads FALSE.
        synchronized (AIMyFilterEngine.lock) {
            AIMyFilterEngine.initialized = Boolean.TRUE;
        }
        // Both the restoration engine and the optimizer are told to stop, so a run can be stopped
        // in either phase.
        AIMyFilterEngine.StopEngine();
        MyFilterCeresOptimizer.StopEngine();
        Log.i(AI_ENGINE_TAG, "stop - X");
    }

    private static void InitMyFilter(Context context) {
        Log.i(ENGINE_TAG, "init()");
        MyFilterEngine.context = context;
    }

    private static void ReleaseMyFilter() {
        // Nothing is freed for this engine, and its context stays set.
        Log.d(ENGINE_TAG, "release()");
    }

    /**
     * Reports the start flag only, not whether an extraction is in progress.
     */
    public static boolean isRunning() {
        return mStart;
    }

    /**
     * Returns false without touching any argument when init has not run. Otherwise restore_mask is
     * filled with 255, vignette_metadata[0] receives JSON and outputBmp receives the style. The
     * input must be at least 64 pixels in each dimension for the corner patches, and the AI path
     * writes metadata slots 30 and 31.
     */
    public static boolean extractStyle(Bitmap inputBmp, Bitmap outputBmp, final byte[] restore_mask, final String[] vignette_metadata, float[] metadata) {
        if (!mStart) {
            Log.i(TAG, "extractStyle: return engine is not started");
            return false;
        }
        Log.i(TAG, "extractStyle");
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_AI_MY_FILTER)) {
            Log.i(AI_ENGINE_TAG, "extractStyle - E");
            synchronized (AIMyFilterEngine.lock) {
                // Reset at the start so that a cancel from an earlier run does not stop this one.
                // A cancel that arrives later ends this run early with false.
                AIMyFilterEngine.initialized = Boolean.FALSE;
            }
            int inputWidth = inputBmp.getWidth();
            DebugLogger.logTwoValues(inputBmp.getHeight(), inputWidth, "input image h:", " w:", AI_ENGINE_TAG);

            // cancel() sets the flag to TRUE; each stage runs only while it is still FALSE, otherwise the result is -1.
            int npu_restore = -1;
            if (!AIMyFilterEngine.initialized) {
                // scaled is kept for the optimizer. patch becomes planar floats for restoration
                // and is then recycled; both are 512 by 512.
                Bitmap scaled = MediaUtils.resizeBitmap(inputBmp, 512, 512);
                Bitmap patch = MediaUtils.resizeBitmap(inputBmp, 512, 512);
                float[] src = MediaUtils.bitmapToPlanarFloats(patch);
                float[] dst = MediaUtils.bitmapToPlanarFloats(patch);
                // The rest of the block reads dst as the restored image.
                AIMyFilterEngine.ProcessRestoration("/system/cameradata/myfilter/MyFilterModel.tflite", src, dst);
                float[] restr = dst;
                // 65536 * 4 is 262144, which is one packed colour for each pixel of the 512 by 512
                // restored image.
                int[] planar = new int[65536 * 4];
                float val = 0.0f;
                // Clamping to [0,1] keeps each channel times 255 inside 0..255. Color.rgb shifts
                // channels into one int, so an unclamped 1.2 would give 306 and spill into the
                // bits of the next channel.
                for (int i = 0; i < restr.length; i++) {
                    val = restr[i];
                    if (val < 0.0f) {
                        val = 0.0f;
                    } else if (val > 1.0f) {
                        val = 1.0f;
                    }
                    restr[i] = val;
                }
                // The restored output is planar: all R values, then all G values, then all B values.
                for (int i = 0; i < 262144; i++) {
                    // Each plane holds 262144 floats, so pixel i reads red at i, green at 262144 +
                    // i and blue at 524288 + i. A value of 0.5 becomes 127 after truncation.
                    planar[i] = Color.rgb((int) (restr[i] * 255.0f), (int) (restr[262144 + i] * 255.0f), (int) (restr[524288 + i] * 255.0f));
                }
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                Bitmap restoredBmp = Bitmap.createBitmap(planar, 512, 512, config);
                patch.recycle();
                // 0 marks a usable restored bitmap. It becomes the method result only if the run
                // reaches the end without being cancelled.
                int restoreResult = restoredBmp == null ? 2 : 0;

                // Sample the four corners of the input for grain detection.
                float[] patch0 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, 0, 0, 64, 64));
                float[] patch1 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, inputBmp.getWidth() - 64, 0, 64, 64));
                float[] patch2 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, 0, inputBmp.getHeight() - 64, 64, 64));
                float[] patch3 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, inputBmp.getWidth() - 64, inputBmp.getHeight() - 64, 64, 64));
                // The four patches sit end to end in the order top-left, top-right, bottom-left,
                // bottom-right, each patch0.length floats long.
                float[] grain_data = new float[patch0.length * 4];
                System.arraycopy(patch0, 0, grain_data, 0, patch0.length);
                System.arraycopy(patch1, 0, grain_data, patch0.length, patch0.length);
                System.arraycopy(patch2, 0, grain_data, patch0.length * 2, patch0.length);
                System.arraycopy(patch3, 0, grain_data, patch0.length * 3, patch0.length);
                float[] metadata_grain = new float[4];

                // Every mask byte is set to 255 before the vignetting step receives the mask.
                Arrays.fill(restore_mask, (byte) 255);
                float[] vignette_data = new float[8];
                Bitmap vignette_mask = Bitmap.createBitmap(256, 256, Bitmap.Config.ALPHA_8);
                AIMyFilterEngine.GenerateVignettingMask(inputBmp.copy(config, false), vignette_mask, vignette_data, restore_mask);
                AIMyFilterEngine.DetectGrain("/system/cameradata/myfilter/MyFilterGrainModel.tflite", grain_data, metadata_grain, 64, 64);
                Log.i(AI_ENGINE_TAG, "fEffectResult " + metadata_grain[0] + ", " + metadata_grain[1]);
                // The grain result is read as a style from slot 0 and a level from slot 1, both
                // rounded; for example, 2.4 becomes style 2.
                int grain_style = Math.round(metadata_grain[0]);
                int grain_level = Math.round(metadata_grain[1]);
                int grain_power = AIMyFilterEngine.getDefaultGrainPower(grain_style, grain_level);

                // A style outside 0..3 ends the method with an exception. Styles 0, 1, 2 and 3
                // give radii of 0.95, 1.0, 0.9 and 0.8.
                if (grain_style < 0 || grain_style > 3) {
                    throw new IllegalArgumentException();
                }
                float grain_radius = grain_style == 0 ? 0.95f
                        : grain_style == 1 ? 1.0f : grain_style == 2 ? 0.9f : 0.8f;
                int grain_style_id;
                // Style id 1 is used only when both style and level are 0; every other pair gets
                // id 5.
                if (grain_style == 0 && grain_level == 0) {
                    grain_style_id = 1;
                } else {
                    grain_style_id = 5;
                }
                // A level outside 0..6 also throws. Levels 1 to 6 map to intensities 2 to 7, and
                // level 0 shares 4.0 with level 3. For example, style 2 with level 5 gives radius
                // 0.9, id 5 and intensity 6.0.
                if (grain_level < 0 || grain_level > 6) {
                    throw new IllegalArgumentException();
                }
                float grain_intensity;
                if (grain_level == 1) {
                    grain_intensity = 2.0f;
                } else if (grain_level == 2) {
                    grain_intensity = 3.0f;
                } else if (grain_level == 3 || grain_level == 0) {
                    grain_intensity = 4.0f;
                } else if (grain_level == 4) {
                    grain_intensity = 5.0f;
                } else {
                    grain_intensity = grain_level == 5 ? 6.0f : 7.0f;
                }

                // Only style id 5 uses the looked-up power as the slider default, while id 1 uses
                // 0. ai_grain_initial_power always carries the looked-up power.
                int default_grain_power = grain_style_id == 5 ? grain_power : 0;
                // The argument order follows the format string: vignette power 0.0 and radius 1.0,
                // the vignette values as text, data index 0 and size 65536, then default power,
                // initial power, grain radius, style id and intensity.
                Object[] objArr = new Object[10];
                objArr[0] = 0.0d;
                objArr[1] = 1.0d;
                objArr[2] = Arrays.toString(vignette_data);
                objArr[3] = 0;
                objArr[4] = 65536;
                objArr[5] = default_grain_power;
                objArr[6] = grain_power;
                objArr[7] = grain_radius;
                objArr[8] = grain_style_id;
                objArr[9] = grain_intensity;
                vignette_metadata[0] = String.format(Locale.US, "{\n  \"filter_type\" : \"ai_myfilter_effect\",\n  \"vignette_power\": %f,\n  \"vignette_radius\": %f,\n  \"vignette_params\": %s,\n  \"vignette_data_index\": %d,\n  \"vignette_data_size\": %d,\n  \"ai_grain_power\": {\"min\": 0, \"max\": 100, \"default\": %d, \"step\": 2},\n  \"ai_grain_initial_power\": %d,\n  \"ai_grain_radius\": %f,\n  \"ai_grain_style\": %d,\n  \"ai_grain_intensity\": %f\n}", objArr);
                // Slot 30 flags a non-zero grain level and slot 31 flags a vignette value in slot
                // 7 below 0.99; each is set to 1 or 0.
                metadata[30] = metadata_grain[1] > 0.0f ? 1.0f : 0.0f;
                metadata[31] = vignette_data[7] < 0.99 ? 1.0f : 0.0f;
                // Checked again before detection, so a cancel during the earlier stages skips the
                // rest and leaves the result at -1, which returns false.
                if (!AIMyFilterEngine.initialized) {
                    Bitmap npuRef = MediaUtils.resizeBitmap(inputBmp, 256, 256);
                    float[] planar2 = MediaUtils.bitmapToPlanarFloats(npuRef);
                    float[] detection = new float[2];
                    AIMyFilterEngine.ProcessDetection("/system/cameradata/myfilter/MyFilterDetector.tflite", planar2, detection);
                    // Detection counts as positive when the second score is larger than the first;
                    // the optimizer receives this flag.
                    boolean detected = detection[0] < detection[1];
                    npuRef.recycle();
                    if (!AIMyFilterEngine.initialized) {
                        // The default style image is scaled to 512 by 512 to match scaled and the
                        // restored bitmap.
                        Bitmap default_styles_bitmap = Bitmap.createScaledBitmap(GeometryUtils.loadDefaultBitmap(AIMyFilterEngine.context), 512, 512, false);
                        Log.i(OPTIMIZER_TAG, "extractAIMyFilterStyle - E");
                        byte[] input_pixel_array = MediaUtils.bitmapToBytes(scaled);
                        byte[] npu_pixel_array = MediaUtils.bitmapToBytes(restoredBmp);
                        byte[] default_style_pixel_array = MediaUtils.bitmapToBytes(default_styles_bitmap);
                        // This array is passed to the optimizer and afterwards written back into
                        // outputBmp, so whatever the optimizer leaves in it becomes the output
                        // pixels.
                        byte[] ref_pixel_array = MediaUtils.bitmapToBytes(outputBmp);
                        int extractResult = MyFilterCeresOptimizer.ExtractAIMyFilter(input_pixel_array, npu_pixel_array, default_style_pixel_array, ref_pixel_array, 1.0f, metadata, detected);
                        ByteBuffer dst_ = ByteBuffer.wrap(ref_pixel_array);
                        ((Buffer) dst_).rewind();
                        outputBmp.copyPixelsFromBuffer(dst_);
                        Log.i(OPTIMIZER_TAG, "extractAIMyFilterStyle - X, " + extractResult);
                        DebugLogger.logValue(extractResult, "Re-Extraction! ==> ", AI_ENGINE_TAG);
                        if (!AIMyFilterEngine.initialized) {
                            JSONObject jsonObject = new JSONObject();
                            String str;
                            try {
                                // Contrast is always estimated by comparing the optimized output
                                // with the default style image, then adjusted by the extraction
                                // result.
                                StepRange contrastRange = new StepRange(AIMyFilterEngine.estimateDefaultContrast(MediaUtils.bitmapToBytes(outputBmp), MediaUtils.bitmapToBytes(default_styles_bitmap)));
                                contrastRange.adjust(extractResult);
                                jsonObject.put("contrast", contrastRange.toJson());
                                // Saturation and temperature are added only when the extraction
                                // result is neither 0 nor 5; otherwise the JSON carries contrast
                                // alone.
                                if (extractResult != 0 && extractResult != 5) {
                                    StepRange saturationRange = new StepRange(AIMyFilterEngine.estimateDefaultSaturation(MediaUtils.bitmapToBytes(outputBmp), MediaUtils.bitmapToBytes(default_styles_bitmap)));
                                    saturationRange.adjust(extractResult);
                                    jsonObject.put("saturation", saturationRange.toJson());
                                    StepRange temperatureRange = new StepRange(AIMyFilterEngine.estimateDefaultTemperature(MediaUtils.bitmapToBytes(outputBmp), MediaUtils.bitmapToBytes(default_styles_bitmap)));
                                    temperatureRange.adjust(extractResult);
                                    jsonObject.put("temperature", temperatureRange.toJson());
                                }
                                str = jsonObject.toString();
                            } catch (JSONException e2) {
                                Log.e(AI_ENGINE_TAG, "fail to estimate default parameters");
                                str = "";
                            }
                            // Merge the two JSON objects by dropping the closing brace of the first and the opening brace of the second.
                            String metadataJson = vignette_metadata[0];
                            // For example, "{\"a\":1}" and "{\"b\":2}" become "{\"a\":1,\"b\":2}".
                            vignette_metadata[0] = str.isEmpty() ? metadataJson : metadataJson.substring(0, metadataJson.length() - 1) + "," + str.substring(1);
                            LogHelper.appendAndLog(new StringBuilder("extract json "), vignette_metadata[0], AI_ENGINE_TAG);
                            scaled.recycle();
                            restoredBmp.recycle();
                            String resultText = "" + extractResult;
                            Log.i(AI_ENGINE_TAG, "extractStyle - " + resultText);
                            Log.i(AI_ENGINE_TAG, "extractStyle - X");
                            // The flag is reset so it no longer reads as a stop after the run.
                            // Only here does restoreResult become the result.
                            synchronized (AIMyFilterEngine.lock) {
                                AIMyFilterEngine.initialized = Boolean.FALSE;
                            }
                            npu_restore = restoreResult;
                        }
                    }
                }
            }
            // True only when every stage ran and the restored bitmap was created; any cancel
            // returns false.
            return npu_restore == 0;
        } else {
            Log.i(ENGINE_TAG, "extractStyleV2 - Begin");
            long start_time = System.currentTimeMillis();
            int delta = 256;
            int num_epochs = 256;
            // This path restores a 256 by 256 copy; delta and num_epochs are both just that size.
            Bitmap npuRef = MediaUtils.resizeBitmap(inputBmp, delta, num_epochs);
            int width = 64;
            int height = 64;
            float[] patch0 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, 0, 0, width, height));
            int padding = 64;
            float[] patch1 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, inputBmp.getWidth() - padding, 0, width, height));
            int offset1 = 64;
            int offset2 = 64;
            float[] patch2 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, 0, inputBmp.getHeight() - offset1, width, height));
            int w = inputBmp.getWidth() - offset1;
            int h = inputBmp.getHeight();
            float[] patch3 = MediaUtils.bitmapToInterleavedFloats(Bitmap.createBitmap(inputBmp, w, h - offset2, width, height));
            // Holds the four 64 by 64 corner patches end to end, in the same order as the AI path,
            // as the grain input.
            float[] metadata_grain = new float[patch0.length * 4];
            System.arraycopy(patch0, 0, metadata_grain, 0, patch0.length);
            System.arraycopy(patch1, 0, metadata_grain, patch0.length, patch0.length);
            System.arraycopy(patch2, 0, metadata_grain, patch0.length * 2, patch0.length);
            System.arraycopy(patch3, 0, metadata_grain, patch0.length * 3, patch0.length);
            // src and dst start from the same interleaved floats of the 256 by 256 copy, and the
            // code after restoration reads dst as the result.
            float[] src = MediaUtils.bitmapToInterleavedFloats(npuRef);
            float[] dst = MediaUtils.bitmapToInterleavedFloats(npuRef);

            float[] metadata_grain_data = new float[4];
            Arrays.fill(restore_mask, (byte) 255);
            float[] vignette_data = new float[8];
            Arrays.fill(vignette_data, 0);
            // Written before the version check, so vignette_metadata[0] holds a JSON object with
            // zero grain values even when the engine only restores.
            vignette_metadata[0] = String.format(Locale.US, "{\n  \"filter_type\" : \"myfilter_effect\",\n  \"vignette_power\": %f,\n  \"vignette_radius\": %f,\n  \"vignette_params\": %s,\n  \"vignette_data_index\": %d,\n  \"vignette_data_size\": %d,\n  \"ai_grain_power\": {\"min\": 0, \"max\": 100, \"default\": %d, \"step\": 2},\n  \"grain_power\": %f,\n  \"grain_radius\": %f\n}", 0.0d, 1.0d, Arrays.toString(vignette_data), 0, 65536, 0, 0.0d, 1.0d);
            Bitmap vignette_mask = Bitmap.createBitmap(delta, num_epochs, Bitmap.Config.ALPHA_8);
            // Engines compatible with version 2.0.1 restore and detect grain in one call and also
            // build the vignetting mask. Other engines only restore, so grain and vignette values
            // stay at zero.
            if (MyFilterEngine.isVersionCompatible("2.0.1")) {
                MyFilterEngine.ProcessRestorationV2("/system/cameradata/myfilter/MyFilterModel.tflite", "/system/cameradata/myfilter/MyFilterGrainModel.tflite", metadata_grain, src, dst, metadata_grain_data, width, height);
                MyFilterEngine.GenerateVignettingMask(npuRef.copy(Bitmap.Config.ARGB_8888, false), vignette_mask, vignette_data, restore_mask);
                // Uses the same rounding and id rule as the AI path: id 5 unless both values are
                // 0, and only id 5 takes the looked-up power as the slider default.
                int recompressed_cluster = Math.round(metadata_grain_data[0]);
                int round = Math.round(metadata_grain_data[1]);
                int numAxesBitmapAsIntArray = AIMyFilterEngine.getDefaultGrainPower(recompressed_cluster, round);
                int len_data = (recompressed_cluster != 0 || round != 0) ? 5 : 1;
                int nm_index = len_data == 5 ? numAxesBitmapAsIntArray : 0;
                // Rewritten with the detected values: grain_power receives slot 1 and grain_radius
                // receives slot 0 of the grain result.
                vignette_metadata[0] = String.format(Locale.US, "{\n  \"filter_type\" : \"myfilter_effect\",\n  \"vignette_power\": %f,\n  \"vignette_radius\": %f,\n  \"vignette_params\": %s,\n  \"vignette_data_index\": %d,\n  \"vignette_data_size\": %d,\n  \"ai_grain_power\": {\"min\": 0, \"max\": 100, \"default\": %d, \"step\": 2},\n  \"grain_power\": %f,\n  \"grain_radius\": %f\n}", 0.0d, 1.0d, Arrays.toString(vignette_data), 0, 65536, Integer.valueOf(nm_index), Float.valueOf(metadata_grain_data[1]), Float.valueOf(metadata_grain_data[0]));
            } else {
                MyFilterEngine.ProcessRestoration("/system/cameradata/myfilter/MyFilterModel.tflite", src, dst);
            }
            // 65536 is 256 by 256. Unlike the AI path, dst is interleaved, so pixel i reads
            // channels at 3i, 3i+1 and 3i+2; pixel 10, for example, uses 30, 31 and 32.
            int[] planar_to_interleaved = new int[65536];
            float val = 0.0f;
            // The same [0,1] clamp as the AI path keeps each channel times 255 inside one byte.
            for (int i = 0; i < dst.length; i++) {
                val = dst[i];
                if (val < 0.0f) {
                    val = 0.0f;
                } else if (val > 1.0f) {
                    val = 1.0f;
                }
                dst[i] = val;
            }
            int i = 0;
            while (i < 65536) {
                planar_to_interleaved[i] = Color.rgb((int) (dst[i * 3] * 255.0f), (int) (dst[(i * 3) + 1] * 255.0f), (int) (dst[(i * 3) + 2] * 255.0f));
                i++;
            }
            Bitmap restoredBmp = Bitmap.createBitmap(planar_to_interleaved, delta, num_epochs, Bitmap.Config.ARGB_8888);
            long end_time = System.currentTimeMillis();
            int npu_restore3 = restoredBmp == null ? 2 : 0;
            Bitmap npu_bitmap = MediaUtils.resizeBitmap(restoredBmp, delta, 256);
            Bitmap default_styles_bitmap = Bitmap.createScaledBitmap(GeometryUtils.loadDefaultBitmap(MyFilterEngine.context), 512, 512, false);
            // metadata reaches the optimizer only on engines compatible with 1.1.10 and only when
            // the caller passed an array; otherwise null is passed. Slots 30 and 31 are written
            // only on engines compatible with 2.0.1.
            if (MyFilterEngine.isVersionCompatible("1.1.10") && metadata != null) {
                MyFilterCeresOptimizer.extractStyle(npuRef, npu_bitmap, default_styles_bitmap, outputBmp, metadata);
                if (MyFilterEngine.isVersionCompatible("2.0.1")) {
                    metadata[30] = metadata_grain_data[1] > 0.0f ? 1 : 0;
                    metadata[31] = vignette_data[7] < 0.99f ? (float) 1 : 0;
                }
            } else {
                MyFilterCeresOptimizer.extractStyle(npuRef, npu_bitmap, default_styles_bitmap, outputBmp, (float[]) null);
            }
            long estimation_completion_time = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            String str;
            try {
                // This path uses fixed slider ranges: contrast and saturation run from -50 to 50
                // in steps of 2 and temperature from -25 to 25 in steps of 1, each with a default
                // of 0.
                JSONObject contrastObj = new JSONObject();
                contrastObj.put("min", -50);
                contrastObj.put("max", 50);
                contrastObj.put("default", 0);
                contrastObj.put("step", 2);
                jsonObject.put("contrast", contrastObj);
                JSONObject contrastObj2 = new JSONObject();
                contrastObj2.put("min", -50);
                contrastObj2.put("max", 50);
                contrastObj2.put("default", 0);
                contrastObj2.put("step", 2);
                jsonObject.put("saturation", contrastObj2);
                JSONObject temperatureObj = new JSONObject();
                temperatureObj.put("min", -25);
                temperatureObj.put("max", 25);
                temperatureObj.put("default", 0);
                temperatureObj.put("step", 1);
                jsonObject.put("temperature", temperatureObj);
                str = jsonObject.toString();
            } catch (JSONException e2) {
                Log.e(ENGINE_TAG, "fail to estimate default parameters");
                str = "";
            }
            // The same brace-dropping merge as the AI path appends the slider ranges after the
            // grain fields.
            vignette_metadata[0] = (vignette_metadata[0].substring(0, vignette_metadata[0].length() - 1) + "," + str.substring(1));
            Log.i(ENGINE_TAG, "extract json " + vignette_metadata[0]);
            Log.i(ENGINE_TAG, "extractStyleV2 - End, " + npu_restore3);
            // The result depends only on the restored bitmap, since this path has no cancel
            // checks.
            return npu_restore3 == 0;
        }
    }
}
