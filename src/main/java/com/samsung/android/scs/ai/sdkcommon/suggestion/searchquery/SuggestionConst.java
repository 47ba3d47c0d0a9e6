/*
 * Defines the method name, Bundle keys and provider URI string for requesting search-query
 * suggestions through a content-provider call. This includes request parameters such as count,
 * client and location access, and the keys of the returned query and tag-type lists.
 */
package com.samsung.android.scs.ai.sdkcommon.suggestion.searchquery;

import androidx.annotation.Keep;

@Keep
public class SuggestionConst {

    /**
     * Send via {@link ContentResolver#call(Uri, String, String, Bundle)}}
     */
    public static final String METHOD_SUGGEST = "suggest";
    public static final String KEY_PARAM_COUNT = "count";

    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_QUERY_STRING_LIST = "queryStringList";
    public static final String KEY_TAG_TYPE_LIST = "tagTypeList";


    public static final String KEY_PARAM_LOCATION_ACCESS = "locationAccess";

    public static final String URI_STRING = "content://com.samsung.android.scs.ai.suggestion";
    public static final String KEY_PARAM_CLIENT = "client";
    public static final String CLIENT_GALLERY = "gallery";
}
