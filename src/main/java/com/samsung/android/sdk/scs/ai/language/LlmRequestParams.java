/*
 * Holds the inputs for one LLM request: texts, file-backed data with MIME types, options, and two
 * optional bundles. All of these are copied from a builder state. createServiceRequest turns them
 * into a bundle that starts from the options and adds the first text, the text list and the
 * optional bundles. Data descriptors are duplicated only when data inputs exist, so each request
 * carries descriptors that closeDataParcelFileDescriptors can close without touching the
 * originals. Getters hand out copies, and toString shows data only as a count and MIME types.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * LLM service request params.
 */
public final class LlmRequestParams {
    /**
     * Pairs a descriptor with its MIME type, and both must be non-null. Requests built in this
     * class carry only duplicates of this descriptor, never the descriptor itself.
     */
    public static final class InputData {
        private final ParcelFileDescriptor parcelFileDescriptor;
        private final String mimeType;

        public InputData(@NonNull ParcelFileDescriptor parcelFileDescriptor, @NonNull String mimeType) {
            this.parcelFileDescriptor = Objects.requireNonNull(parcelFileDescriptor, "parcelFileDescriptor");
            this.mimeType = Objects.requireNonNull(mimeType, "mimeType");
        }

        @NonNull
        private String getMimeType() {
            return mimeType;
        }

        /**
         * Returns a new descriptor on the same open file. The caller owns it and must close it,
         * while this InputData keeps its own descriptor.
         */
        @NonNull
        public ParcelFileDescriptor dupParcelFileDescriptor() throws IOException {
            return ParcelFileDescriptor.dup(parcelFileDescriptor.getFileDescriptor());
        }

        /**
         * Static accessor that lets the outer class read the private MIME type.
         */
        private static String mimeTypeOf(InputData inputData) {
            return inputData.getMimeType();
        }
    }

    /**
     * Parallel lists in which entry i of pfdList has the type at entry i of mimeTypeList. The
     * lists are kept as passed in, not copied.
     */
    public static final class DuplicatedInputData {
        final ArrayList<ParcelFileDescriptor> pfdList;
        final ArrayList<String> mimeTypeList;

        public DuplicatedInputData(@NonNull ArrayList<ParcelFileDescriptor> pfdList,
                                   @NonNull ArrayList<String> mimeTypeList) {
            this.pfdList = pfdList;
            this.mimeTypeList = mimeTypeList;
        }
    }

    private final ArrayList<String> inputTextList;
    private final ArrayList<InputData> inputDataList;
    private final Bundle options;
    @Nullable
    private final Bundle llmTaskTypeInfo;
    @Nullable
    private final Bundle requestTypeParameters;

    /**
     * Copies the containers so later builder edits don't leak in. The elements are shared, so each
     * InputData and its descriptor is the same object the builder holds.
     */
    public LlmRequestParams(@NonNull LlmRequestBuilderState builderState) {
        inputTextList = new ArrayList<>(builderState.inputTextList);
        inputDataList = new ArrayList<>(builderState.inputDataList);
        options = new Bundle(builderState.options);
        llmTaskTypeInfo = builderState.llmTaskTypeInfo == null
                ? null : new Bundle(builderState.llmTaskTypeInfo);
        requestTypeParameters = builderState.requestTypeParameters == null ? null
                : new Bundle(builderState.requestTypeParameters);

    }

    /**
     * Starts from a copy of options, so an option named input_text or input_text_list is always
     * replaced. The two optional bundle keys are replaced only when set. For example, texts
     * ["a","b"] give input_text "a" and input_text_list ["a","b"].
     */
    private Bundle buildBaseBundle() {
        Bundle bundle = new Bundle(options);
        bundle.putString(LlmRequestParamKeys.KEY_INPUT_TEXT, getInputText());
        bundle.putStringArrayList(LlmRequestParamKeys.KEY_INPUT_TEXT_LIST,
                new ArrayList<>(inputTextList));
        if (llmTaskTypeInfo != null) {
            bundle.putBundle(LlmRequestParamKeys.KEY_LLM_TASK_TYPE_INFO,
                    new Bundle(llmTaskTypeInfo));
        }
        if (requestTypeParameters != null) {
            bundle.putBundle(LlmRequestParamKeys.KEY_REQUEST_TYPE_PARAMETERS,
                    new Bundle(requestTypeParameters));
        }
        return bundle;
    }

    @NonNull
    private Bundle buildServiceRequestBundle() {
        Bundle serviceRequestBundle = buildBaseBundle();

        // With no data inputs nothing is duplicated, and neither data key appears in the bundle.
        if (inputDataList.isEmpty()) {
            return serviceRequestBundle;
        }

        DuplicatedInputData duplicatedInputData;
        // duplicateInputData has already closed whatever it duplicated before failing. Only the
        // checked exception is converted to an unchecked one here.
        try {
            duplicatedInputData = duplicateInputData();
        } catch (IOException e) {
            throw new IllegalStateException(
                    "Failed to duplicate input data file descriptors", e);
        }

        // The request holds duplicates, so closing them after a request still leaves each
        // InputData's descriptor open for later requests.
        serviceRequestBundle.putParcelableArrayList(
                LlmRequestParamKeys.KEY_INPUT_DATA_LIST, duplicatedInputData.pfdList);
        serviceRequestBundle.putStringArrayList(
                LlmRequestParamKeys.KEY_DATA_MIME_TYPE_LIST, duplicatedInputData.mimeTypeList);
        return serviceRequestBundle;
    }

    /**
     * Create a request params builder.
     * @return {@link LlmClientRequestBuilder}
     */
    @NonNull
    public static LlmClientRequestBuilder builder() {
        return new LlmClientRequestBuilder();
    }

    public boolean hasOption(@NonNull String key) {
        return options.containsKey(key);
    }

    /**
     * Bundle.getString returns null both for a missing key and for a value of another type. Either
     * case throws IllegalStateException here.
     */
    @NonNull
    public String getStringOption(@NonNull String key) {
        String value = options.getString(key);
        if (value == null) {
            throw new IllegalStateException(key + " is required");
        }
        return value;
    }

    @NonNull
    public String getStringOption(@NonNull String key, @NonNull String defaultValue) {
        String value = options.getString(key);
        return value == null ? defaultValue : value;
    }

    /**
     * When the key exists but holds a non-int value, Bundle.getInt(key) yields 0, not
     * defaultValue.
     */
    public int getIntOption(@NonNull String key, int defaultValue) {
        return options.containsKey(key) ? options.getInt(key) : defaultValue;
    }

    /**
     * Renders entries as {k1=v1, k2=v2} in key-set order, and an empty bundle gives {}.
     */
    @NonNull
    private static String bundleToString(@NonNull Bundle bundle) {
        Set<String> keys = bundle.keySet();
        if (keys == null || keys.isEmpty()) {
            return "{}";
        }

        StringBuilder builder = new StringBuilder();
        builder.append('{');
        boolean first = true;
        for (String key : keys) {
            if (!first) {
                builder.append(", ");
            }
            builder.append(key)
                    .append('=')
                    .append(bundle.get(key));
            first = false;
        }
        builder.append('}');
        return builder.toString();
    }

    /**
     * A null optional bundle prints as {}, the same as an empty one, so the two cases can't be
     * told apart here.
     */
    @Override
    @NonNull
    public String toString() {
        return "LlmRequestParams{"
                + "inputTexts=" + inputTextList
                + ", inputDataCount=" + inputDataList.size()
                + ", dataMimeTypes=" + getDataMimeTypeList()
                + ", options=" + bundleToString(options)
                + ", llmTaskTypeInfo=" + (llmTaskTypeInfo != null ? bundleToString(llmTaskTypeInfo) : "{}")
                + ", requestTypeParameters=" + (requestTypeParameters != null ? bundleToString(requestTypeParameters) : "{}")
                + "}";
    }

    /**
     * Returns "" when there are no texts. The texts after the first reach the service only through
     * the text list.
     */
    @NonNull
    public String getInputText() {
        if (inputTextList.isEmpty()) {
            return "";
        }
        return inputTextList.get(0);
    }

    @NonNull
    public List<String> getInputTextList() {
        return new ArrayList<>(inputTextList);
    }

    public int getInputDataCount() {
        return inputDataList.size();
    }

    /**
     * Built fresh on each call in input order, which matches the order of the duplicated
     * descriptors.
     */
    @NonNull
    public List<String> getDataMimeTypeList() {
        ArrayList<String> mimeTypeList = new ArrayList<>();
        for (InputData inputData : inputDataList) {
            mimeTypeList.add(InputData.mimeTypeOf(inputData));
        }
        return mimeTypeList;
    }

    /**
     * Never returns null: it gives a copy of the bundle, or a new empty bundle.
     */
    @NonNull
    public Bundle getRequestTypeParameters() {
        return requestTypeParameters != null ? new Bundle(requestTypeParameters) : new Bundle();
    }

    /**
     * Close failures are attached as suppressed exceptions, so the original IOException remains
     * the one that propagates.
     */
    private static void closeAll(@NonNull List<ParcelFileDescriptor> pfdList,
                                 @NonNull IOException exception) {
        for (ParcelFileDescriptor pfd : pfdList) {
            try {
                pfd.close();
            } catch (IOException closeException) {
                exception.addSuppressed(closeException);
            }
        }
    }

    /**
     * Reads the duplicated descriptors back out of a request bundle and closes each one. A null
     * bundle, a missing list, null entries and close errors are all skipped silently.
     */
    public static void closeDataParcelFileDescriptors(@Nullable Bundle serializedParams) {
        if (serializedParams == null) {
            return;
        }
        List<ParcelFileDescriptor> pfdList = getDataParcelFileDescriptorList(serializedParams);
        if (pfdList != null) {
            for (ParcelFileDescriptor pfd : pfdList) {
                closeParcelFileDescriptor(pfd);
            }
        }
    }

    private static void closeParcelFileDescriptor(@Nullable ParcelFileDescriptor pfd) {
        if (pfd == null) {
            return;
        }
        try {
            pfd.close();
        } catch (IOException ignored) {
        }
    }

    @Nullable
    private static ArrayList<ParcelFileDescriptor> getDataParcelFileDescriptorList(
            @NonNull Bundle bundle) {
        // The typed getParcelableArrayList exists from API 33. Older releases go through the
        // deprecated untyped call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return getDataParcelFileDescriptorListLegacy(bundle);
        }
        return bundle.getParcelableArrayList(LlmRequestParamKeys.KEY_INPUT_DATA_LIST, ParcelFileDescriptor.class);
    }

    @SuppressWarnings("deprecation")
    @Nullable
    private static ArrayList<ParcelFileDescriptor> getDataParcelFileDescriptorListLegacy(
            @NonNull Bundle bundle) {
        return bundle.getParcelableArrayList(LlmRequestParamKeys.KEY_INPUT_DATA_LIST);
    }

    /**
     * Every call duplicates the data descriptors again, so each returned request has its own set
     * to close.
     */
    @NonNull
    public ServiceRequestBundle createServiceRequest() {
        return new ServiceRequestBundle(buildServiceRequestBundle());
    }

    /**
     * The MIME type is added only after its dup succeeds, which keeps both lists the same length.
     * With three inputs and the second dup failing, the first duplicate is closed and the
     * IOException is rethrown. On success the caller owns every returned descriptor.
     */
    @NonNull
    public DuplicatedInputData duplicateInputData() throws IOException {
        ArrayList<ParcelFileDescriptor> pfdList = new ArrayList<>(inputDataList.size());
        ArrayList<String> mimeTypeList = new ArrayList<>(inputDataList.size());

        for (InputData inputData : inputDataList) {
            try {
                pfdList.add(inputData.dupParcelFileDescriptor());
                mimeTypeList.add(InputData.mimeTypeOf(inputData));
            } catch (IOException exception) {
                closeAll(pfdList, exception);
                throw exception;
            }
        }

        return new DuplicatedInputData(pfdList, mimeTypeList);
    }
}
