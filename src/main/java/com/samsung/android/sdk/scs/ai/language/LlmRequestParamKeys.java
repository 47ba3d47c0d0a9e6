/*
 * Key names for the request bundle. LlmRequestParams writes them when building a request, and it
 * reads the data list back by the same key when closing that request's descriptors.
 */
package com.samsung.android.sdk.scs.ai.language;

final class LlmRequestParamKeys {
    private LlmRequestParamKeys() {
    }

    static final String KEY_INPUT_TEXT = "input_text";
    static final String KEY_INPUT_DATA_LIST = "input_data_list";
    static final String KEY_DATA_MIME_TYPE_LIST = "data_mime_type_list";
    static final String KEY_INPUT_TEXT_LIST = "input_text_list";
    static final String KEY_LLM_TASK_NAME = "llm_task_name";
    static final String KEY_LLM_TASK_TYPE_INFO = "llm_task_type_info";
    static final String KEY_REQUEST_TYPE_PARAMETERS = "request_type_parameters";
    static final String KEY_CATEGORY = "category";
}
