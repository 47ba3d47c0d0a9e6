/*
 * Extracts body keypoints from NV21 frames through a native tracker and groups frames whose poses
 * match. init must run before process, because it loads MAX_BODY_CAP and ARC_HT_BODY_POINT_NUM
 * from native code. process runs the tracker only on alternate frames and reuses the cached poses
 * on the others. filterResults keeps accepted frames with at least one body and clusters them by
 * comparing the first body limb by limb. It then appends cluster scores through ClusterInterface.
 * If the native library fails to load, the engine stays disabled and its methods return early.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.rapidmomentengine.data.FrameData;
import com.samsung.android.rapidmomentengine.data.ResultInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class EngineBodyPose extends EngineInterface implements ClusterInterface {

    private static final String TAG = EngineBodyPose.class.getSimpleName();
    /**
     * Static and filled in by init from native code, so every instance shares them. Before init
     * they are 0, which makes the extraction loop in process do nothing.
     */
    private static int MAX_BODY_CAP;
    private static int ARC_HT_BODY_POINT_NUM;
    private final static int SKIP_RATE = 2; //skip process for every 2 frames
    private boolean mEngineEnabled = false;
    /**
     * Poses from the last frame that actually ran the tracker; process hands out a copy on skipped
     * frames.
     */
    private List<Point[]> mBodyPointsListCached;
    /**
     * Alternates 0, 1, 0, …; the tracker runs only when it is 0.
     */
    private int mSkipCounter = 0;

    /**
     * Failing to load the library is caught here, which leaves mEngineEnabled false instead of
     * throwing.
     */
    public EngineBodyPose() {
        try {
            System.loadLibrary("rm-humantracking-jni");
            mEngineEnabled = true;
            mBodyPointsListCached = new ArrayList<>();
            mSkipCounter = 0;
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.w(TAG, "Disabling BodyTracking as Exception Occurred: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void init(Context context, Bundle params) {
        super.init(context, params);
        if (!mEngineEnabled) {
            return;
        }
        BodyPoseInit();
        MAX_BODY_CAP = GET_MAX_BODY_CAP();
        ARC_HT_BODY_POINT_NUM = GET_ARC_HT_BODY_POINT_NUM();
    }

    @Override
    public void deinit() {
        super.deinit();
        if (!mEngineEnabled) {
            return;
        }
        BodyPoseDeinit();
    }

    /**
     * Returns null when disabled, unlike the empty ResultInfo it returns when a frame has no input
     * or no bodies.
     */
    @Override
    public ResultInfo process(FrameData frameData) {
        Log.d(TAG, "process E");
        if (!mEngineEnabled) {
            return null;
        }

        int[] bodyPointsArr = null;
        ResultInfo resultInfo = new ResultInfo();
        List<Point[]> bodyPointsList = resultInfo.bodyPointsList;

        // Skip the poses of every 2 frames. Refer to the same poses of the last frame.
        if (mSkipCounter != 0) {
            // This copies the list but not its Point arrays, so cached frames share those arrays.
            // With SKIP_RATE 2 the counter goes 1 → 0, so frames 0, 2, 4 run the tracker and
            // frames 1, 3, 5 reuse its output.
            resultInfo.bodyPointsList = new ArrayList<>(mBodyPointsListCached);
            mSkipCounter = (mSkipCounter + 1) % SKIP_RATE;
            return resultInfo;
        }

        // A null NV21 buffer leaves bodyPointsArr null, so this frame yields an empty list that is
        // still cached and still advances the counter.
        byte[] input = frameData.getByteArrayNV21();
        if (input != null) {
            Log.d(TAG, "process Input array NOT null");
            bodyPointsArr = HTRunDirectBuffer(input, frameData.getWidth(), frameData.getHeight());
        } else {
            Log.d(TAG, "process Input array IS null");
        }

        /* extract all body points from a frame and present in 2D format   */
        StringBuilder bodyPointsStr = new StringBuilder();
        // The native array is flat, with ARC_HT_BODY_POINT_NUM (x, y) pairs per body. Body i
        // starts at i*N*2, so the x of body 1, point 2 sits at 1*N*2 + 4. A first point of (-1,
        // -1) marks that no more bodies follow.
        for (int i = 0; i < MAX_BODY_CAP; i++) {
            if (bodyPointsArr == null) {
                Log.d(TAG, "Body Points array IS null");
                break;
            }
            if ((bodyPointsArr[i * ARC_HT_BODY_POINT_NUM * 2] == -1) &&
                    (bodyPointsArr[i * ARC_HT_BODY_POINT_NUM * 2 + 1] == -1)) {
                break;
            }
            Point[] BodyPoints = new Point[ARC_HT_BODY_POINT_NUM];
            for (int j = 0; j < ARC_HT_BODY_POINT_NUM; j++) {
                BodyPoints[j]
                        = new Point(bodyPointsArr[i * ARC_HT_BODY_POINT_NUM * 2 + j * 2],
                        bodyPointsArr[i * ARC_HT_BODY_POINT_NUM * 2 + j * 2 + 1]);
                bodyPointsStr.append(BodyPoints[j]).append("  ");
            }
            bodyPointsList.add(BodyPoints);
        }

        Log.d(TAG, "bodyPointsStr: " + bodyPointsStr);
        // Caches the same list object held by resultInfo, not a copy.
        mBodyPointsListCached = bodyPointsList;
        mSkipCounter = (mSkipCounter + 1) % SKIP_RATE;

        Log.d(TAG, "process X");
        return resultInfo;
    }


    @Override
    public void filterResultForGroup(List<List<ResultInfo>> listList) {
    }

    /**
     * Uses only the first body and returns the distance between its keypoints 6 and 7, the pair
     * compared as the torso.
     */
    private double getTorsoLength(List<Point[]> bodyPointsList) {
        Point[] bodyPoints; //bodyPointsList : [BodyCap][Point of each details]
        bodyPoints = bodyPointsList.get(0);
        int x1 = bodyPoints[6].x; int y1 = bodyPoints[6].y;
        int x2 = bodyPoints[7].x; int y2 = bodyPoints[7].y;
        return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * Integer average, so each coordinate truncates toward zero.
     */
    private Point getCenterOfMass (Point[] bodyPointArr) {
        Point bodyPoint = new Point(0, 0);
        for (int i = 0; i < ARC_HT_BODY_POINT_NUM; i++) {
            bodyPoint.x += bodyPointArr[i].x;
            bodyPoint.y += bodyPointArr[i].y;
        }
        bodyPoint.x /= ARC_HT_BODY_POINT_NUM;
        bodyPoint.y /= ARC_HT_BODY_POINT_NUM;
        return bodyPoint;
    }

    /**
     * Shifts the array's own points in place and returns the same array, so the ResultInfo that
     * owns those points is changed too.
     */
    private Point[] modifyOrigin (Point[] bodyPoints) {
        Point CoM = getCenterOfMass(bodyPoints);
        for (int i = 0; i < ARC_HT_BODY_POINT_NUM; i++) {
            bodyPoints[i].x -= CoM.x;
            bodyPoints[i].y -= CoM.y;
        }
        return bodyPoints;
    }

    /**
     * Re-centres the first body of each frame on its own centre of mass, then sums the Euclidean
     * distances between matching keypoints at the given indices.
     */
    private double getPointDist(List<Point[]> bodyPointsList1, List<Point[]> bodyPointsList2, int[] indicesList) {
        Point[] bodyPointsList_1 = modifyOrigin(bodyPointsList1.get(0));
        Point[] bodyPointsList_2 = modifyOrigin(bodyPointsList2.get(0));
        double diff = 0;
        for (int i = 0; i < indicesList.length; i++) {
            int index = indicesList[i];
            int x1 = bodyPointsList_1[index].x; int y1 = bodyPointsList_1[index].y;
            int x2 = bodyPointsList_2[index].x; int y2 = bodyPointsList_2[index].y;

            diff += Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
        }
        return diff;
    }

    @Override
    public boolean isSimilar(ResultInfo r1, ResultInfo r2) {
        boolean isSimilar = true;
        Log.d(TAG,"isSimilar E");

        List<Point []> bodyPointsList1 = r1.bodyPointsList; // List<BodyCap>
        List<Point []> bodyPointsList2 = r2.bodyPointsList;

        Log.d(TAG,"rdebug: body point list size" + bodyPointsList1.size());
        Log.d(TAG,"rdebug: body point ssize" + bodyPointsList1.get(0).length);

        Log.d(TAG,"rdebug: body point ssize" + bodyPointsList2.get(0).length);

            //Calculate normalization factor
            double norm_factor = (getTorsoLength(bodyPointsList1) + getTorsoLength(bodyPointsList2)) / 2;
            Log.d(TAG, "norm_factor: "+ norm_factor);
            // The coordinates are integers, so a non-zero torso average is at least 0.5; this test
            // therefore catches only an exact zero.
            if (Math.abs(norm_factor) < 1e-323 ) {
                norm_factor = 1; //Never allow Divide by Zero
                Log.d(TAG, "norm_factor=0, resetting to 1 to prevent DIV0.");
            }



            //Right Leg
            double rightLegDiff = getPointDist(bodyPointsList1, bodyPointsList2,
                    new int[]{0, 1, 2});
            rightLegDiff = rightLegDiff / norm_factor;
            Log.d(TAG, "Right Leg: "+ rightLegDiff);
            if (rightLegDiff > 0.8) {
                isSimilar = false;
            }

            //Left Leg
            double leftLegDiff = getPointDist(bodyPointsList1, bodyPointsList2,
                    new int[]{5, 4, 3});
            leftLegDiff = leftLegDiff / norm_factor;
            Log.d(TAG, "Left Leg: "+ leftLegDiff);
            if (leftLegDiff > 0.8) {
                isSimilar = false;
            }

            //Torso
            double torsoDiff = getPointDist(bodyPointsList1, bodyPointsList2,
                    new int[]{6, 7});
            torsoDiff = torsoDiff / norm_factor;
            Log.d(TAG, "Torso: " + torsoDiff);

            //Head
            double headDiff = getPointDist(bodyPointsList1, bodyPointsList2,
                    new int[]{8, 9});
            headDiff = headDiff / norm_factor;
            Log.d(TAG, "Head: "+ headDiff);
            if (headDiff > 0.45) {
                isSimilar = false;
            }

            //Right hand
            double right_hand_diff = getPointDist(bodyPointsList1, bodyPointsList2,
                    new int[]{12, 11, 10});
            right_hand_diff = right_hand_diff / norm_factor;
            Log.d(TAG, "Right Hand: "+ right_hand_diff);
            if (right_hand_diff > 0.8) {
                isSimilar = false;
            }

            //Left hand
            double left_hand_diff = getPointDist(bodyPointsList1, bodyPointsList2,
                    new int[]{13, 14, 15});
            left_hand_diff = left_hand_diff / norm_factor;
            Log.d(TAG, "Left Hand: "+ left_hand_diff);
            if (left_hand_diff > 0.8) {
                isSimilar = false;
            }

            //Full body check
            double full_body_diff = rightLegDiff + leftLegDiff + headDiff + right_hand_diff
                    + left_hand_diff + torsoDiff;
            Log.d(TAG, "Total Body: "+ full_body_diff);
            if (full_body_diff > 2.2) {
                isSimilar = false;
            }

        Log.d(TAG,"isSimilar X: " + isSimilar);
        return isSimilar;
    }

    /**
     * Clusters and scores with weight 1.0. cluster empties the filtered copy, not the caller's
     * list.
     */
    private void filterList(List<ResultInfo> listInfo) {
        Log.d(TAG, "filterList E");
        Map<Integer, List<ResultInfo>> clusters = cluster (listInfo);
        scoreFramesInCluster(clusters, 1.0f);
        Log.d(TAG, "filterList X");
    }

    @Override
    public void filterResults(List<ResultInfo> resultInfoList) {
        Log.d(TAG, "filterResults E");
        if (!mEngineEnabled) {
            return;
        }

        // The filtered list is a new list, but it holds the caller's ResultInfo objects, so their
        // scores lists receive the cluster scores.
        List<ResultInfo> filteredList = resultInfoList.stream().filter((resultInfo) -> {
            boolean b = resultInfo.isAccepted() & !resultInfo
                    .bodyPointsList.isEmpty();

            return b;
        }).collect(Collectors.toList());

        // With no qualifying frames, nothing is clustered and no scores are appended.
        if (filteredList.isEmpty()) {
            return;
        }

        filterList(filteredList);
        Log.d(TAG, "filterResults X");
    }

    @Override
    public boolean isEnabled() {
        return mEngineEnabled;
    }

    @Override
    public String getName() {
        return TAG;
    }

    native private void BodyPoseInit();

    native private void BodyPoseDeinit();

    native private int[] HTRunDirectBuffer(byte[] bufferYUV, int width, int height);

    native private int GET_MAX_BODY_CAP();

    native private int GET_ARC_HT_BODY_POINT_NUM();
}
