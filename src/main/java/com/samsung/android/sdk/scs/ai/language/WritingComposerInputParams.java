/*
 * Holds the inputs for one compose request: the text, format and tone are fixed at construction.
 * The mime type, data and sentence count are optional and can be changed through setters. The
 * three-argument constructor leaves the mime type and data null and the sentence count 0. The
 * six-argument constructor and getData share the caller's array reference, while setData stores a
 * private copy.
 */
package com.samsung.android.sdk.scs.ai.language;

public class WritingComposerInputParams {
    private final String inputText;
    private int outputSentenceCount;
    private String dataMimeType;
    private byte[] data;
    private final WritingComposerTone tone;
    private final WritingComposerFormat format;

    public WritingComposerInputParams(
        String inputText,
        WritingComposerFormat format,
        WritingComposerTone tone) {
        this.inputText = inputText;
        this.format = format;
        this.tone = tone;
    }

    public WritingComposerInputParams(
        String inputText,
        String dataMimeType,
        byte[] data,
        WritingComposerFormat format,
        WritingComposerTone tone,
        int outputSentenceCount) {
        this.inputText = inputText;
        this.dataMimeType = dataMimeType;
        this.format = format;
        this.tone = tone;
        this.outputSentenceCount = outputSentenceCount;
        // Keeps the caller's array itself, so later changes to that array show through getData.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getDataMimeType() {
        return dataMimeType;
    }

    public WritingComposerFormat getFormat() {
        return format;
    }

    public String getInputText() {
        return inputText;
    }

    public int getOutputSentenceCount() {
        return outputSentenceCount;
    }

    public WritingComposerTone getTone() {
        return tone;
    }

    public void setData(byte[] data) {
        // A null argument leaves any existing data in place instead of clearing it.
        if (data != null) {
            this.data = new byte[data.length];
            // The copy means a later change to the caller's array does not reach the stored data.
            System.arraycopy(data, 0, this.data, 0, data.length);
        }
    }

    public void setDataMimeType(String dataMimeType) {
        this.dataMimeType = dataMimeType;
    }

    /**
     * The count is stored as given, with no range check, so zero or negative values pass through.
     */
    public void setOutputSentenceCount(int count) {
        outputSentenceCount = count;
    }
}
