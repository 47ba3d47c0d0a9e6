/*
 * Holds the string contract for text-mining requests made through a content-provider call. It
 * covers two method names, request parameter keys, reply keys, and value constants for entity
 * types and date-time units. Client and provider match these keys by exact string, so changing any
 * value breaks the exchange with a side that still uses the old one.
 */
package com.samsung.android.scs.ai.sdkcommon.textmining;

@androidx.annotation.Keep
public final class TextMiningConst {

    /**
     * Send via {@link ContentResolver#call(Uri, String, String, Bundle)}
     */
    public static final String METHOD_GET_ENTITY = "getBasicEntity";
    public static final String METHOD_GET_HASH_TAG = "getHashTag";

    public static final String KEY_PARAM_STRING                  = "string";
    public static final String KEY_PARAM_COUNTRY                 = "country";
    public static final String KEY_PARAM_LANGUAGE                = "language";
    public static final String KEY_PARAM_BASE_TIME               = "baseTime";
    /**
     * This has the same string as KEY_ENTITY_TYPE_LIST, so one Bundle key names both the requested
     * and the returned entity types.
     */
    public static final String KEY_PARAM_ENTITY_TYPE_LIST        = "entityTypeList";
    public static final String KEY_PARAM_EXTRACTOR_TYPE          = "extractorType";
    public static final String KEY_PARAM_EXTRA_INFO              = "extraInfo";
    public static final String KEY_PARAM_TOP_K                   = "topK";
    public static final String KEY_PARAM_USER_TAGS               = "userTags";
    public static final String KEY_PARAM_SOURCE_TYPE             = "sourceType";

    // Returns
    public static final String KEY_RESULT_CODE                            = "resultCode";
    public static final String KEY_TEXT_LIST                              = "textList";
    public static final String KEY_ENTITY_TYPE_LIST                       = "entityTypeList";
    public static final String KEY_START_INDEX_LIST                       = "startIndexList";
    /**
     * The value is used exactly as written; a key built by hand as endIndexList would not match
     * it.
     */
    public static final String KEY_END_INDEX_LIST                         = "endtIndexList";
    public static final String KEY_START_DATE_LIST                        = "startDateList";
    public static final String KEY_END_DATE_LIST                          = "endDateList";
    public static final String KEY_REPEAT_INFO_LIST                       = "repeatInfoList";
    public static final String KEY_UNRESOLVED_START_DATE_TIME_UNIT_LIST   = "unresolvedStartDateTimeUnitList";
    public static final String KEY_UNRESOLVED_END_DATE_TIME_UNIT_LIST     = "unresolvedEndDateTimeUnitList";
    public static final String KEY_EXTRACTOR_NAME_LIST                    = "extractorNameList";
    public static final String KEY_TAG_TEXT_LIST                          = "tagTextList";
    public static final String KEY_TAG_SCORE_ARRAY                        = "tagScoreArray";

    // Constant
    public static final String ENTITY_TYPE_DATE_TIME    = "DATE_TIME";
    public static final String ENTITY_TYPE_URL          = "URL";
    public static final String ENTITY_TYPE_MAP_ADDRESS  = "MAP_ADDRESS";
    public static final String ENTITY_TYPE_EMAIL_ADDRESS = "EMAIL_ADDRESS";

    public static final String DATE_TIME_UNIT_DATE      = "DATE";
    public static final String DATE_TIME_UNIT_TIME      = "TIME";
    public static final String DATE_TIME_UNIT_AMPM      = "AMPM";

    /**
     * A Uri must be parsed from this string before it can be passed to ContentResolver.call.
     */
    public static final String URI_STRING               = "content://com.samsung.android.scs.ai.text";

}
