/*
 * Groups frames greedily by an implementer's isSimilar test, then scores every frame by how small
 * its group is. cluster consumes the list it is given, taking the first remaining frame as a seed
 * and pulling out each later frame similar to it. scoreFramesInCluster then appends one weighted
 * score per frame to ResultInfo.scores. Calls must follow that order, because scoring needs the
 * map that cluster returns.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.util.Log;

import com.samsung.android.rapidmomentengine.data.ResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public interface ClusterInterface {
    String TAG = ClusterInterface.class.getSimpleName();
    /**
     * Number of score steps used by computeClusterScore, which yields values from -2.5 to 1.5 in
     * steps of 1.
     */
    int NUM_OF_SPLITS = 5;

    /**
     * Ignores null frames and creates the cluster's list on first use of a key.
     */
    default void addToMap(Map<Integer, List<ResultInfo>> clusters, ResultInfo input, int key) throws NullPointerException {

        if (input == null) {
            return;
        }

        if (!clusters.containsKey(key)) {
            List<ResultInfo> value = new ArrayList<>();
            value.add(input);
            clusters.put(key, value);
        } else {
            clusters.get(key).add(input);
        }
    }

    /**
     * Empties the caller's list, so the list must support iterator removal and holds nothing
     * afterwards. Cluster ids run 0, 1, 2, … in seed order, and the result depends on input order.
     */
    default Map<Integer, List<ResultInfo>> cluster(List<ResultInfo> listInfo) {

        Log.d(TAG, "filterList E");

        Map<Integer, List<ResultInfo>> clusters = new HashMap<>();
        int clusterId = 0;
        while (!listInfo.isEmpty()) {
            Log.d(TAG, "list size E " + listInfo.size());

            ListIterator<ResultInfo> listIterator = listInfo.listIterator();
            ResultInfo firstElement = listIterator.next();
            listIterator.remove();

            addToMap(clusters, firstElement, clusterId);

            while (listIterator.hasNext()) {
                ResultInfo secondElement = listIterator.next();
                // Each candidate is compared only with the seed, not with other members already in
                // the cluster.
                if (isSimilar(firstElement, secondElement)) {
                    listIterator.remove();
                    addToMap(clusters, secondElement, clusterId);
                }
            }

            clusterId++;
            Log.d(TAG, "list size X " + listInfo.size());
        }

        return clusters;
    }

    boolean isSimilar(ResultInfo resultInfo1, ResultInfo resultInfo2);

    /**
     * Appends rather than replaces, so every engine that scores a frame adds one more entry to its
     * scores list.
     */
    default void assignScore(List<ResultInfo> lists, float score) {
        lists.forEach((elem) -> elem.scores.add(score));
    }

    /**
     * Each cluster's share is its size over the frame count across all clusters. For example, with
     * 10 frames a 1-frame cluster has share 0.1. An empty map leaves the loop unentered.
     */
    default void scoreFramesInCluster(Map<Integer, List<ResultInfo>> clusters, float weight) {
        Log.d(TAG, "scoreFramesInCluster E");
        int totalSize = clusters.values().stream().mapToInt(List::size).sum();
        for (Map.Entry<Integer, List<ResultInfo>> cluster : clusters.entrySet()) {
            List<ResultInfo> list = cluster.getValue();
            int listSize = list.size();
            float percentSize = (float) listSize / totalSize;

            float score = computeClusterScore(percentSize);
            assignScore(list, score*weight);
            Log.d(TAG, "list size " + listSize + ", total size: " + totalSize + ", score: " + score);
        }
        Log.d(TAG, "scoreFramesInCluster X");
    }

    /**
     * Truncates toward zero. For example, share 0.1 gives (int)4.5 = 4, minus 2.5 = 1.5, and share
     * 1.0 gives 0 - 2.5 = -2.5. Non-empty clusters have share above 0, so the top score is 1.5.
     */
    default float computeClusterScore(float percentSize) {
        // Smaller clusters get higher scores, centred around zero
        int score = (int) ((1 - percentSize) * NUM_OF_SPLITS);
        return score - NUM_OF_SPLITS / 2.0f;
    }
}
