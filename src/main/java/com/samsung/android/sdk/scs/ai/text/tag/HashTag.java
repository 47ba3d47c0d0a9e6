/*
 * Holds one extracted tag and its score; instances come from the package-private create factory
 * and are filled in through the setters.
 */
package com.samsung.android.sdk.scs.ai.text.tag;

public class HashTag {

    private String tagText;
    private double tagScore;

    static HashTag create() {
        return new HashTag();
    }

    public String getTag() {
        return tagText;
    }

    public void setTag(String tag) {
        tagText = tag;
    }

    public double getScore() {
        return tagScore;
    }

    public void setScore(double score) {
        tagScore = score;
    }
}
