/*
 * Runs one hashtag extraction request against the text service and delivers either a tag list or a
 * ResultException through the inherited task source. setText and setOptions must be called before
 * run, because run reads both without null checks. setOptions also fills in a missing language
 * from the device default locale. run packs the options and text into a bundle and calls the
 * provider method. It maps any result code other than success to an error, then pairs each
 * returned tag text with the score at the same index.
 */
package com.samsung.android.sdk.scs.ai.text.tag;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.scs.ai.text.TextServiceExecutor;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HashTagExtractRunnable extends TaskRunnable<List<HashTag>> {

    private static final String TAG = "HashTagExtractRunnable";

    private TextServiceExecutor mServiceExecutor;
    private String mText;
    private HashTagExtractor.ExtractOptions mOptions;

    public HashTagExtractRunnable(TextServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setOptions(HashTagExtractor.ExtractOptions options) {
        mOptions = options;
        // This changes the caller's options object, so the default language stays set on it if the
        // object is reused.
        if(mOptions.getLanguage() == null) {
            mOptions.setLanguage(Locale.getDefault().getLanguage());
        }
    }

    @Override
    public void run() {
        ContentResolver resolver = mServiceExecutor.getTextContentResolver();

        final Uri CONTENT_URI_REQUEST = Uri.parse("content://com.samsung.android.scs.ai.text");
        final String METHOD_GET_TAG = "getHashTag";

        Bundle params = new Bundle();
        params.putString("language", mOptions.getLanguage());
        params.putString("sourceType", mOptions.getSourceType());
        params.putString("extractorType", mOptions.getExtractorType());

        // The maps are cast to Serializable; null passes the cast, but a map class that is not
        // Serializable throws ClassCastException here.
        params.putSerializable("userTags", (Serializable) mOptions.getUserTags());
        params.putSerializable("extraInfo", (Serializable) mOptions.getExtraInfo());
        // topK is 0 when the caller never set it, because an int field defaults to 0.
        params.putInt("topK", mOptions.getTopK());

        params.putString("string", mText);

        Bundle result = resolver.call(CONTENT_URI_REQUEST, METHOD_GET_TAG, null, params);

        if (result == null) {
            Log.e(TAG, "HashTagExtractor.extract(). ContentResolver result is null!!");
            mSource.setException(new ResultException(2, "ContentResolver result is null"));
            return;
        }

        // Only 1 counts as success; getInt yields 0 when the key is absent, and that case falls
        // into the default branch.
        int resultCode = result.getInt("resultCode");
        switch (resultCode) {
            case 1:
                break;
            default:
                Log.e(TAG, "unexpected resultCode!!! resultCode: " + resultCode);
                // -1 maps to error code 0 and 500 maps to code 1; any other code maps to -1 with
                // the raw code as the message, so 404 gives ResultException(-1, "404").
                if (resultCode == -1)
                    mSource.setException(new ResultException(0));
                else if (resultCode == 500)
                    mSource.setException(new ResultException(1));
                else
                    mSource.setException(new ResultException(-1, Integer.toString(resultCode)));
                return;
        }

        ArrayList<String> tagList =  result.getStringArrayList("tagTextList");
        double[] tagScoreArray = result.getDoubleArray("tagScoreArray");
        ArrayList<String> extractorNametList =  result.getStringArrayList("extractorNameList");

        // All three entries must be present, otherwise the task fails with code 0.
        if (tagList == null || tagScoreArray == null || extractorNametList == null) {
            Log.e(TAG, "null!! tagTextList: " + tagList + ", tagScoreArray: " + Arrays.toString(tagScoreArray) + ", extractorNameList: " + extractorNametList);
            mSource.setException(new ResultException(0, "bundle content is null"));
            return;
        }

        int size = tagList.size();
        // Tags and scores are paired by index, so the lengths must match; for example, 3 tags with
        // 2 scores fail here instead of reading past the score array.
        if (size != tagScoreArray.length) {
            Log.e(TAG, "unexpected size!!! : " + size + " vs " + tagScoreArray.length);
            mSource.setException(new ResultException(0, "list size mismatched"));
            return;
        }

        // The provider's order is kept, so tags come back in the order the service sent them.
        List<HashTag> hashTagList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            HashTag hashTag = HashTag.create();
            hashTag.setTag(tagList.get(i));
            hashTag.setScore(tagScoreArray[i]);
            hashTagList.add(hashTag);
        }
        mSource.setResult(hashTagList);
    }
}
