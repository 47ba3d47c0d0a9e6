/*
 * Runs one of three jobs off the main thread and delivers the result on the main thread through
 * AsyncTask. The constructor that is used fixes taskType and decides what the general-purpose
 * fields input, source, callback and payload hold, so each branch of doInBackground and
 * onPostExecute casts them to different types. Type 0 asks an ImageOverlayHelper whether an
 * overlay is available. Type 1 sends an OCR result and image Uri to the smart-suggestion service
 * and parses the returned title as JSON. Type 2 runs OCR on a bitmap and passes the TextData to
 * every consumer in a list.
 */
package app.lanlara;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.samsung.android.app.sdk.deepsky.DeepSky;
import com.samsung.android.app.sdk.deepsky.suggestion.CapabilityEnum;
import com.samsung.android.app.sdk.deepsky.suggestion.SuggestionRequest;
import com.samsung.android.app.sdk.deepsky.suggestion.SuggestionResponse;
import com.samsung.android.app.sdk.deepsky.textextraction.Recognizer;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper;

import java.util.ArrayList;
import java.util.Optional;

import quicksetting.SwitchConsumer;

import app.scan.text.TextExtractionRequest;
import app.scan.text.TextExtractionState;

public final class TextExtractionAsyncTask extends AsyncTask {
    // 0: image overlay check, 1: smart suggestion, 2: text extraction
    public final int taskType;
    /**
     * Holds TextData for types 0 and 2 and Context for type 1. Type 2 overwrites it with the
     * extracted data.
     */
    public Object input;
    public final Object source;
    /**
     * Type 0 expects a TextExtractionState to be set here after construction; type 1 holds the
     * image Uri; type 2 holds the consumer list.
     */
    public Object callback;
    /**
     * Type 0 and type 2 hold the Bitmap here; type 1 expects a TextExtractionRequest to be set
     * before the task finishes.
     */
    public Object payload;

    public TextExtractionAsyncTask(ImageOverlayHelper imageOverlayHelper, TextData textData, Bitmap bitmap) {
        this.taskType = 0;
        this.source = imageOverlayHelper;
        this.input = textData;
        this.payload = bitmap;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 0:
                ImageOverlayHelper imageOverlayHelper = (ImageOverlayHelper) this.source;
                // If any of the three is missing, the check reports FALSE instead of throwing, so
                // the state consumer still gets a definite answer.
                if (imageOverlayHelper != null && this.input != null && this.payload != null) {
                    return Boolean.valueOf(imageOverlayHelper.isAvailable((TextData) this.input, (Bitmap) this.payload));
                }
                Log.w("ImageOverlayTask", "doInBackground: invalid data");
                return Boolean.FALSE;
            case 1:
                // Every failure path in this branch returns an empty JsonObject, never null.
                if (this.source == null) {
                    Log.w("SmartSuggestionTask", "SmartSuggestionTask : OrcResult is null.");
                    return new JsonObject();
                }
                Uri uri = (Uri) this.callback;
                if (uri == null) {
                    Log.w("SmartSuggestionTask", "SmartSuggestionTask : mUri is null.");
                    return new JsonObject();
                }
                SuggestionRequest suggestionRequest = DeepSky.with((Context) this.input).getSuggestionRequest();
                if (suggestionRequest == null) {
                    Log.w("SmartSuggestionTask", "executeSmartSuggestion : suggestionRequest was null, so ignore");
                    return new JsonObject();
                }
                Bundle bundle = new Bundle();
                ((Context) this.input).grantUriPermission("com.samsung.android.smartsuggestions", uri, 1);
                bundle.putParcelable("image_uri", uri);
                bundle.putParcelable("ocr_result", (OcrResult) this.source);
                bundle.putInt("request_type", 2);
                SuggestionResponse suggestion = suggestionRequest.requestSuggestion(CapabilityEnum.SCREEN_CATEGORY_INFORMATION, bundle);
                if (suggestion == null) {
                    Log.w("SmartSuggestionTask", "executeSmartSuggestion : response was null, targetBundle " + bundle);
                    return new JsonObject();
                }
                String title = suggestion.getSuggestionItem().getTitle();
                if (TextUtils.isEmpty(title)) {
                    Log.w("SmartSuggestionTask", "executeSmartSuggestion : jsonString was empty, targetBundle " + bundle);
                    return new JsonObject();
                }
                Log.i("SmartSuggestionTask", "executeSmartSuggestion : jsonString " + title + " targetBundle " + bundle);
                // The title carries a JSON string. Text that does not parse as a JSON object makes
                // Gson throw instead of falling back to an empty object.
                return JsonParser.parseString(title).getAsJsonObject();
            default:
                Bitmap bitmap = (Bitmap) this.payload;
                if (bitmap == null) {
                    Log.i("TextExtractionTask", "Bitmap is null.");
                    return null;
                } else {
                    TextExtraction textExtraction = (TextExtraction) this.source;
                    Recognizer recognizer = textExtraction.getRecognizer();
                    // The recognizer is set up for every OCR language on each run and released
                    // after it, so nothing carries over between tasks.
                    recognizer.initialize(TextExtractionOCRLanguage.All.getId());
                    if (recognizer.detectText(bitmap)) {
                        Log.i("TextExtractionTask", "Texts were detected on the image");
                        // This field is set only when text is detected; otherwise it stays null
                        // and the task returns null.
                        this.input = recognizer.extractTextData(bitmap);
                        if (!((TextData) this.input).getOcrData().getBlockList().isEmpty()) {
                            Log.i("TextExtractionTask", "OcrResult succeed");
                        } else {
                            Log.w("TextExtractionTask", "Block list size is 0");
                        }
                    } else {
                        Log.w("TextExtractionTask", "Texts were not detected on the image");
                    }
                    recognizer.release();
                }
                // The result is null when no text was found, even though the bitmap was valid, so
                // consumers must handle null.
                return (TextData) this.input;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.taskType) {
            case 0:
                // If no state object was set, Optional skips delivery and the availability result
                // is dropped.
                Optional.ofNullable((TextExtractionState) this.callback).ifPresent(new SwitchConsumer((Boolean) result, 25));
                return;
            case 1:
                // Mode 0 adds the suggestion to the request's view; if no request was attached,
                // the result is dropped.
                Optional.ofNullable((TextExtractionRequest) this.payload).ifPresent(new OverlayResultConsumer((JsonObject) result, 0));
                return;
            default:
                ((ArrayList) this.callback).forEach(new SwitchConsumer((TextData) result, 26));
                return;
        }
    }

    public TextExtractionAsyncTask(Context context, OcrResult ocrResult, Uri uri) {
        this.taskType = 1;
        this.input = context;
        this.source = ocrResult;
        this.callback = uri;
    }

    public TextExtractionAsyncTask(TextExtraction textExtraction, Bitmap bitmap) {
        this.taskType = 2;
        this.input = null;
        this.callback = new ArrayList();
        this.source = textExtraction;
        this.payload = bitmap;
    }
}
