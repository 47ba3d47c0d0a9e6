/*
 * Holds one frame's analysis results from several engines: scores, hashes, descriptor, points,
 * body poses, face data and an accept/reject status with the rejecting engine's name. Unset values
 * are marked by sentinels: -1 for scores and face count, null for arrays, empty lists, and "none"
 * for the engine name. mergeInfo uses these sentinels to fold partial results from separate
 * engines into one object, copying only the fields another instance actually set. toString renders
 * a comma-separated line, and getOutputResultInfo exports only acceptance, timestamp and rejecting
 * engine.
 */
package com.samsung.android.rapidmomentengine.data;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ResultInfo {

    private static final boolean IS_LOG_FORMAT_CSV = true;
    /**
     * Sentinel engine name meaning no engine was named; mergeInfo treats it as unset and never
     * propagates it.
     */
    private static final String DEFAULT_REJECTION_ENGINE = "none";

    private boolean isAccepted;
    private long timestamp;
    public double blurScore;
    public double colorfulnessScore;
    public long[] didHash;
    public byte[] descriptor;
    public double[] points;
    public List<Point[]> bodyPointsList;
    public List<Float> scores;
    private int faceCount;
    private List<FaceFeatureInfo> faceFeatureInfoList;

    private String saveFileDir;
    private String inFilePath;
    private String rejectedEngineName;

    /**
     * Starts every numeric score at -1 and every collection empty, so mergeInfo can tell which
     * fields an engine filled in.
     */
    public ResultInfo() {
        blurScore = -1;
        didHash = null;
        descriptor = null;
        points = null;
        bodyPointsList = new ArrayList<>();
        colorfulnessScore = -1;
        faceCount = -1;
        faceFeatureInfoList = new ArrayList<>();
        rejectedEngineName = DEFAULT_REJECTION_ENGINE;

        // Besides marking the frame accepted, this also resets rejectedEngineName to "none".
        setAccepted();
        setSaveFileDir("");
        setInFilePath("");

        scores = new ArrayList<>();
    }

    /**
     * Overwrites a field only when the other instance holds a set value, so a blurScore of 0 is
     * copied but -1 is not. Arrays and lists are taken by reference, so both objects then share
     * them. isAccepted, timestamp, saveFileDir and inFilePath are never merged. A null argument is
     * ignored.
     */
    public void mergeInfo(ResultInfo resultInfo) {
        if (resultInfo == null) {
            return;
        }

        if (resultInfo.didHash != null) {
            didHash = resultInfo.didHash;
        }

        if (resultInfo.blurScore >= 0) {
            blurScore = resultInfo.blurScore;
        }

        if (resultInfo.colorfulnessScore >= 0) {
            colorfulnessScore = resultInfo.colorfulnessScore;
        }

        if (resultInfo.faceCount >= 0) {
            faceCount = resultInfo.faceCount;
        }

        if (!resultInfo.faceFeatureInfoList.isEmpty()) {
            faceFeatureInfoList = resultInfo.faceFeatureInfoList;
        }

        if (resultInfo.descriptor != null) {
            descriptor = resultInfo.descriptor;
        }

        if (resultInfo.points != null) {
            points = resultInfo.points;
        }

        // A rejection made with setRejected() and no name keeps "none", so that rejection's name
        // does not carry over here.
        if (!resultInfo.rejectedEngineName.equals(DEFAULT_REJECTION_ENGINE)) {
            rejectedEngineName = resultInfo.rejectedEngineName;
        }

        if (!resultInfo.bodyPointsList.isEmpty()) {
            bodyPointsList = resultInfo.bodyPointsList;
        }

        if (!resultInfo.scores.isEmpty()) {
            scores = resultInfo.scores;
        }
    }

    /**
     * Merges in list order, so for each field the last element that set it wins.
     */
    public void mergeInfo(List<ResultInfo> resultInfoList) {
        if (resultInfoList == null) {
            return;
        }

        for (ResultInfo resultInfo : resultInfoList) {
            mergeInfo(resultInfo);
        }
    }

    /**
     * Column order is: input path, blur score, DID hashes as space-separated hex, colorfulness,
     * face count, rejecting engine, sum of scores, accepted flag.
     */
    @Override
    public String toString() {
        StringBuilder resultStringBuilder = new StringBuilder();

        /* filepath, score*/
        resultStringBuilder.append(getInFilePath()).append(", ").append(blurScore).append(", ");
        if (didHash != null) {
            for (long hash : didHash) {
                resultStringBuilder.append(Long.toHexString(hash)).append(" ");
            }
        }

        resultStringBuilder.append(", ").append(colorfulnessScore);

        /* face count */
        resultStringBuilder.append(", ").append(faceCount).append(", ").append(rejectedEngineName);

        // Adds up every cluster score appended by engines. For example, scores [1.5, -0.5] print
        // as 1.0, and an empty list prints 0.0.
        resultStringBuilder.append(", ").append(scores.stream().mapToDouble(Float::floatValue).sum());
        resultStringBuilder.append(", ").append(isAccepted());

        return resultStringBuilder.toString();
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted() {
        isAccepted = true;
        rejectedEngineName = DEFAULT_REJECTION_ENGINE;
    }

    /**
     * Rejects without naming an engine, so rejectedEngineName stays "none".
     */
    public void setRejected() {
        setRejected(DEFAULT_REJECTION_ENGINE);
    }

    /**
     * The name is stored as given; a name other than "none" is what mergeInfo carries over to
     * another instance.
     */
    public void setRejected(String rejectedEngineName) {
        this.isAccepted = false;
        this.rejectedEngineName = rejectedEngineName;
    }

    public String getSaveFileDir() {
        return saveFileDir;
    }

    public void setSaveFileDir(String saveFileDir) {
        this.saveFileDir = saveFileDir;
    }

    public String getInFilePath() {
        return inFilePath;
    }

    public void setInFilePath(String inFilePath) {
        this.inFilePath = inFilePath;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceFeatureInfoList(List<FaceFeatureInfo> faceFeatureInfoList) {
        this.faceFeatureInfoList = faceFeatureInfoList;
    }

    public List<FaceFeatureInfo> getFaceFeatureInfoList() {
        return faceFeatureInfoList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds a fresh export object each call, holding only acceptance, timestamp and rejecting
     * engine name.
     */
    public OutputResultInfo getOutputResultInfo() {
        OutputResultInfo outputResultInfo = new OutputResultInfo();
        outputResultInfo.setIsAccepted(isAccepted);
        outputResultInfo.setTimestamp(timestamp);
        outputResultInfo.setRejectedEngineName(rejectedEngineName);
        return outputResultInfo;
    }
}
