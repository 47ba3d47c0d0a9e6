/*
 * Runs one of several background jobs, chosen by an integer kind, on a stored target object with a
 * stored serializable argument, and returns that job's result when called. The constructor sets
 * all three fields once, and call only reads them, so one instance repeats the same job each time
 * it is called. Kinds 0 to 3 and 7, and any unlisted kind, pass the text argument to a static run
 * method of a text analyzer. Kind 4 loads an image thumbnail from a URI, kind 5 hands a camera id
 * to the settings manager, and kind 6 loads a drawable by resource name. The target and argument
 * must have the types that their kind's branch casts them to, or the cast throws
 * ClassCastException.
 */
package com.samsung.android.sdk.scs.ai.text.bnlp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.interfaces.CameraId;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.c_2;
import com.bumptech.glide.e;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.sdk.scs.ai.text.event.EventCategoryClassifier;
import com.samsung.android.sdk.scs.ai.text.event.EventExtractor;
import com.samsung.android.sdk.scs.ai.text.language.LanguageDetector;
import com.samsung.android.sdk.scs.ai.text.reminder.ReminderEntityExtractor;
import com.samsung.android.sdk.scs.ai.text.unit.UnitConverter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import app.camera2.CameraSettingsManager;
import app.camera2.ImageUtils2;

import animation.DrawableLoader;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/** Runs one of several background jobs, selected by {@code kind}, on {@code target} with {@code argument}. */
public final class NlpTask implements Callable {
    /**
     * Values 0 to 7 pick a branch, and any other value, negative ones included, falls through to
     * unit conversion.
     */
    public final int kind;
    public final Object target;
    public final Serializable argument;


    /**
     * The constructor takes target first, then argument, then kind, which differs from the order
     * the fields are declared in.
     */
    public NlpTask(Object target, Serializable argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() throws CamAccessException {
        int i = this.kind;
        Serializable serializable = this.argument;
        Object obj = this.target;
        switch (i) {
            case 0:
                return BasicNlpAnalyzer.runAnalysis((BasicNlpAnalyzer) obj, (String) serializable);
            case 1:
                return EventCategoryClassifier.runClassification((EventCategoryClassifier) obj, (ArrayList) serializable);
            case 2:
                return EventExtractor.runExtraction((EventExtractor) obj, (String) serializable);
            case 3:
                return ReminderEntityExtractor.runEntityExtraction((ReminderEntityExtractor) obj, (String) serializable);
            case 4:
                // Returns null when the path is null, when the image's shorter side is under 256
                // pixels, or when loading the thumbnail throws.
                com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController controller = (com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController) obj;
                String str = (String) serializable;
                Context context = (Context) controller.context;
                Bitmap bitmap = null;
                if (str == null) {
                    Log.e("CreateMyFilterController", "getBitmapInfo: Returned because imagePath is null.");
                    return null;
                }
                Uri parse = Uri.parse(str);
                Size bitmapSize = ImageUtils2.getBitmapSize(context.getContentResolver(), parse);
                // For a 300 by 200 image, the shorter side is 200, which is below 256, so the
                // branch logs the size and returns null.
                if (Math.min(bitmapSize.getWidth(), bitmapSize.getHeight()) >= 256) {
                    try {
                        Bitmap loadThumbnail = context.getContentResolver().loadThumbnail(parse, c_2.A(bitmapSize), null);
                        String type = context.getContentResolver().getType(parse);
                        boolean proRawOnly = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT);
                        bitmap = loadThumbnail;
                        // A DNG image is passed through e.q0 with its orientation only when the
                        // pro-raw-only feature is off; every other image returns the thumbnail
                        // unchanged.
                        if (!proRawOnly) {
                            bitmap = loadThumbnail;
                            if ("image/x-adobe-dng".equals(type)) {
                                bitmap = e.q0(loadThumbnail, ImageUtils2.getImageOrientation(context.getContentResolver(), parse));
                            }
                        }
                    } catch (IOException unused) {
                        // The assignment to bitmap comes after loadThumbnail, so when
                        // loadThumbnail throws, this returns null.
                        Log.w("CreateMyFilterController", "getBitmapInfo : loadThumbnail failed.");
                        return bitmap;
                    }
                    Log.v("CreateMyFilterController", "getBitmapInfo : selected bitmap width = " + bitmap.getWidth() + ", height = " + bitmap.getHeight());
                    return bitmap;
                }
                Log.w("CreateMyFilterController", "getBitmapInfo : bitmap size is small, width = " + bitmapSize.getWidth() + ", height = " + bitmapSize.getHeight() + ", return.");
                return null;
            case 5:
                CameraSettingsManager settingsManager = (CameraSettingsManager) obj;
                CameraId cameraId = (CameraId) serializable;
                ((androidx.work.impl.c_2) settingsManager.payload).a(cameraId);
                // Returns TRUE whenever the payload call returns normally.
                return Boolean.TRUE;
            case 6:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) obj;
                String rawResName = (String) serializable;
                // When j_2 is set, the loader receives the key "asset_" plus the name, so a name
                // "intro" gets the key "asset_intro"; otherwise it receives null as the key.
                if (lottieAnimationView.j_2) {
                    Context context2 = lottieAnimationView.getContext();
                    HashMap hashMap = DrawableLoader.cache;
                    return DrawableLoader.load(context2, rawResName, "asset_" + rawResName);
                }
                return DrawableLoader.load(lottieAnimationView.getContext(), rawResName, null);
            case 7:
                return LanguageDetector.runDetection((LanguageDetector) obj, (String) serializable);
            default:
                // Any kind outside 0 to 7 ends up here, so a wrong kind causes a failed cast to
                // UnitConverter rather than an unsupported-kind error.
                return UnitConverter.runConversion((UnitConverter) obj, (String) serializable);
        }
    }
}
