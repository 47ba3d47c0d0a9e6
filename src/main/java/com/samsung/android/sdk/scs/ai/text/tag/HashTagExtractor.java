/*
 * Entry point for hashtag extraction. The constructor creates a TextServiceExecutor for the given
 * context. Each extract call builds a new HashTagExtractRunnable, gives it the text and options,
 * submits it to that executor and returns the runnable's task. ExtractOptions is a chained builder
 * whose package-private getters are read by the runnable. The enums are stored by name, so
 * SourceType.NOTE is sent as "NOTE". isSupported checks a language code against a fixed upper-case
 * list.
 */
package com.samsung.android.sdk.scs.ai.text.tag;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.scs.ai.text.TextServiceExecutor;
import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HashTagExtractor {
    static private final String TAG = "HashTagExtractor";
    /**
     * Codes are compared after upper-casing, so "en" matches "EN", while region forms such as
     * "en-US" do not match.
     */
    static private final String[] languagesSupported = new String[] { "KO", "ZH", "EN", "DE", "FR", "ES", "IT" };

    public static final int EXTRA_TITLE = 0;
    public static final int EXTRA_HANDWRITING = 1;
    public static final int EXTRA_OCR_CONFIDENCE = 2;

    private final int API_SUPPORT_VERSION = 1;

    private TextServiceExecutor mServiceExecutor;

    public static class ExtractOptions{
        String language;
        String sourceType;
        String extractorType;
        int topK;
        Map<String, Integer> userTags;
        Map<Integer, String> extraInfo;

        /**
         * The enum names are stored, so the strings sent are exactly the constant names such as
         * "IMAGE" or "NONE_UI"; a null argument throws here.
         */
        public ExtractOptions(SourceType sourceType, ExtractorType extractorType) {
            this.sourceType = sourceType.name();
            this.extractorType = extractorType.name();
        }

        /**
         * If left null, the language is filled from the device default locale when the options
         * reach the runnable.
         */
        public ExtractOptions setLanguage(String language) {
            this.language = language;
            return this;
        }

        String getLanguage() {
            return this.language;
        }

        String getSourceType() {
            return this.sourceType;
        }

        String getExtractorType() {
            return this.extractorType;
        }

        public ExtractOptions setUserTags(Map<String, Integer> userTags) {
            this.userTags = userTags;
            return this;
        }

        Map<String, Integer> getUserTags() {
            return this.userTags;
        }

        public ExtractOptions setExtraInfo(Map<Integer, String> extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        Map<Integer, String> getExtraInfo() {
            return this.extraInfo;
        }

        public ExtractOptions setTopK(int topK) {
            this.topK = topK;
            return this;
        }

        int getTopK() {
            return this.topK;
        }
    }

    public enum SourceType {
        IMAGE,
        NOTE,
    }

    public enum  ExtractorType {
        UI,
        NONE_UI
    }

    public HashTagExtractor(Context context) {
        initConnection(context);
    }

    private void initConnection(Context context) {
        Log.d(TAG, "initConnection");
        mServiceExecutor = new TextServiceExecutor(context);
    }

    public boolean isSupported(String language) {
        // Upper-casing uses ROOT so the result does not depend on the device locale; a null
        // language throws.
        return Arrays.asList(languagesSupported).contains(language.toUpperCase(Locale.ROOT));
    }

    public Task<List<HashTag>> extract(String text, ExtractOptions options) {
        // The full input text is written to the debug log.
        Log.d(TAG, "HashTag extract - text : " + text);
        HashTagExtractRunnable runnable = new HashTagExtractRunnable(mServiceExecutor);
        runnable.setText(text);
        // options must be non-null, because setOptions reads its language at once.
        runnable.setOptions(options);
        mServiceExecutor.execute(runnable);
        // The task is returned right after submission; its result or exception is set when the
        // runnable finishes.
        return runnable.getTask();
    }
}
