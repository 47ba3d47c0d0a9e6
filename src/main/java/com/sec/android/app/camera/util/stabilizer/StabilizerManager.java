/*
 * Keeps one stabilizer per integer id, each built by the supplied factory from the first value
 * seen for that id. Each update call first discards stabilizers whose ids are absent from the
 * incoming map, so an id that disappears and returns later starts from scratch. It then passes
 * every present value through its id's stabilizer. reset drops all state at once.
 */
package com.sec.android.app.camera.util.stabilizer;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class StabilizerManager<T> {

    private final HashMap<Integer, Stabilizer<T>> mStabilizerMap = new HashMap<>();
    private final Function<T, Stabilizer<T>> mStabilizerFactory;

    public StabilizerManager(@NonNull Function<T, Stabilizer<T>> factory) {
        this.mStabilizerFactory = factory;
    }

    private Stabilizer<T> createStabilizerFor(@NonNull T initialData, @NonNull Integer id) {
        return mStabilizerFactory.apply(initialData);
    }

    public void reset() {
        mStabilizerMap.clear();
    }

    public Map<Integer, T> update(@NonNull Map<Integer, T> data) {
        // A TreeMap returns the results ordered by ascending id, whatever order the input map has.
        final Map<Integer, T> result = new TreeMap<>();

        // 2. 현재 등장한 ID를 제외한 나머지 모든 기존 ID의 필터 제거
        mStabilizerMap.keySet().retainAll(data.keySet());

        // 3. 현재 데이터 업데이트 및 결과 저장 (새로운 ID를 가진 데이터는 여기서 필터 생성)
        for (final Map.Entry<Integer, T> entry : data.entrySet()) {
            final Integer id = entry.getKey();
            final T initialData = entry.getValue();

            // A new id's stabilizer is seeded with this value and then immediately updated with
            // the same value as its first measurement.
            final T stabilizedData =
                    mStabilizerMap.computeIfAbsent(id, (key) -> this.createStabilizerFor(initialData, key))
                            .update(initialData);

            result.put(id, stabilizedData);
        }

        return result;
    }
}
