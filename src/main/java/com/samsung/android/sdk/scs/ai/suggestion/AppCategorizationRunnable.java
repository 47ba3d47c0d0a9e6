/*
 * Asks the suggestion content provider to categorize a list of apps and completes the task with
 * the returned category list. Callers add package names with setPackageNames before the task runs.
 * execute sends them under "packageNames" through ContentResolver.call. It reports failure on the
 * task source when the returned bundle is null, the result code is not 1, or the category list is
 * missing.
 */
package com.samsung.android.sdk.scs.ai.suggestion;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.camera.core2.container.ObjectFormatUtils;
import com.samsung.android.sdk.scs.ai.core.ScsCoreUtils;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppCategorizationRunnable extends TaskRunnable<List<String>> {
    private static final String TAG = "AppCategorizationRunnable";
    private Context mContext;
    /**
     * Collects names across setPackageNames calls; it starts empty, so running execute without any
     * prior call sends an empty list.
     */
    private ArrayList<String> mPackageNames;

    public AppCategorizationRunnable(@NonNull Context context) {
        mContext = context;
        mPackageNames = new ArrayList<>();
    }

    @Override
    public void execute() {
        ContentResolver contentResolver = mContext.getContentResolver();
        Bundle extras = new Bundle();
        extras.putStringArrayList("packageNames", mPackageNames);

        Bundle result = contentResolver.call(Uri.parse("content://com.samsung.android.scs.ai.suggestion"),
                "methodSuggestAppCategory", null, extras);

        if (result == null) {
            Log.e(TAG, "getAppCategories ContentResolver result is null!!");
            ScsCoreUtils.setResultException(5, "ContentResolver is null", mSource);
            return;
        }
        int resultCode = result.getInt("resultCode");
        if (resultCode != 1) {
            ScsCoreUtils.logError(resultCode, "unexpected resultCode!!! resultCode: ", TAG);
            // Code 500 goes through its own failure helper; any other code except 1 becomes
            // ResultException 2000 with the code as its message, so code 3 gives the message "3".
            if (resultCode == 500) {
                ObjectFormatUtils.failWithResultCode(500, mSource);
                return;
            }
            mSource.setException(new ResultException(2000, Integer.toString(resultCode)));
            return;
        }
        ArrayList<String> categories = result.getStringArrayList("resultSuggestAppCategories");
        if (categories == null) {
            Log.e(TAG, "null!! result: " + categories);
            ScsCoreUtils.setResultException(2000, "bundle content is null", mSource);
        } else {
            mSource.setResult(categories);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SUGGESTION_SUGGEST_APP_CATEGORY";
    }

    public void setPackageNames(List<String> packageNames) {
        // Appends rather than replaces, so repeated calls can add duplicates; passing a null list
        // throws NullPointerException.
        mPackageNames.addAll(packageNames);
    }
}
