/*
 * Keeps one stabilizer per integer id across frames. Each update drops the stabilizers whose ids
 * are missing from the input, seeds new ones for new ids and passes those values through
 * unchanged, and filters the values for known ids. The result is sorted by id.
 */
package com.sec.android.app.camera.layer.previewoverlay.stabilizer;

import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class StabilizerManager {
    private final HashMap<Integer, Stabilizer> mStabilizerMap = new HashMap<>();

    private <T> Stabilizer getStabilizer(T obj) {
        // Values must be RectF, because any other type fails the cast.
        return new FaceStabilizer((RectF) obj);
    }

    public void reset() {
        // Forgets every id, so the next update treats every face as new.
        mStabilizerMap.clear();
    }

    @SuppressWarnings("unchecked")
    public <T> Map<Integer, T> update(Map<Integer, T> input) {
        TreeMap<Integer, T> map = new TreeMap<>();
        // Ids that are tracked but missing from this input are removed, so an id that comes back
        // later starts a fresh filter.
        TreeSet<Integer> treeSet = new TreeSet<>(mStabilizerMap.keySet());
        treeSet.removeAll(input.keySet());
        for (int key : treeSet) {
            mStabilizerMap.remove(key);
        }
        for (Map.Entry<Integer, T> entry : input.entrySet()) {
            int key = entry.getKey();
            T obj = entry.getValue();
            // E.g. input {1: a} and then {1: b, 2: c} returns a, then a filtered b and an
            // unchanged c.
            if (!mStabilizerMap.containsKey(key)) {
                Stabilizer stabilizer = getStabilizer(obj);
                mStabilizerMap.put(key, stabilizer);
                map.put(key, obj);
            } else {
                map.put(key, (T) mStabilizerMap.get(key).update(obj));
            }
        }

        return map;
    }
}
