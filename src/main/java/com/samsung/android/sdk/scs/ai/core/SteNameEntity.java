package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A class which contains the result of {@code #SteNameEntity}. This contains target & anchor name entity
 */
public final class SteNameEntity {
    /**
     * These keys name the strings read from each entity bundle. A missing key leaves the matching
     * field null.
     */
    public static final String KEY_TARGET = "target";
    public static final String KEY_ANCHOR = "anchor";
    public static final String KEY_RELATIONSHIP = "relationship";
    public static final String KEY_BIRTH_ORDER = "birth_order";

    @Nullable
    private final String mTarget;
    @Nullable
    private final String mAnchor;
    @Nullable
    private final String mRelationship;
    @Nullable
    private final String mBirthOrder;

    /**
     * Constructor
     *
     * @hide
     */
    public SteNameEntity(@Nullable String target, @Nullable String anchor, @Nullable String relationship,
                         @Nullable String birthOrder) {
        mTarget = target;
        mAnchor = anchor;
        mRelationship = relationship;
        mBirthOrder = birthOrder;
    }

    /**
     * Creates an instance from a bundle
     *
     * @param bundle The bundle to create an instance from
     * @return An instance of {@link SteNameEntity}
     * @hide
     */
    @NonNull
    public static SteNameEntity fromBundle(@Nullable Bundle bundle) {
        // A null bundle still yields an entity with all four fields null, so this method never
        // returns null.
        if (bundle == null) {
            return new SteNameEntity(null, null, null, null);
        }

        return new SteNameEntity(bundle.getString(KEY_TARGET), bundle.getString(KEY_ANCHOR),
                bundle.getString(KEY_RELATIONSHIP), bundle.getString(KEY_BIRTH_ORDER));
    }

    /**
     * Creates a list of instances from an inference result
     *
     * @param result The result whose bundle holds the entries
     * @return A list of {@link SteNameEntity}, or null if the result has no entries
     * @hide
     */
    @Nullable
    public static List<SteNameEntity> fromResult(@Nullable GenericInferenceResult result) {
        // Returns null, not an empty list, when the result, its bundle or its "result" list is
        // missing. An empty "result" list gives an empty list.
        Bundle bundle = result != null ? result.getBundle() : null;
        if (bundle == null) return null;

        ArrayList<Bundle> results = bundle.getParcelableArrayList("result");
        if (results == null) return null;

        ArrayList<SteNameEntity> entities = new ArrayList<>(results.size());
        // Null entries become all-null entities rather than being skipped, so the output always
        // has the same size as the input list.
        for (Bundle entity : results) {
            entities.add(fromBundle(entity));
        }

        return entities;
    }

    /**
     * Returns the anchor name from STE.
     *
     * @return Anchor name.
     */
    @Nullable
    public String getAnchor() {
        return mAnchor;
    }

    /**
     * Birth order is kept as the raw string from the bundle. It is null when the key is absent.
     */
    @Nullable
    public String getBirthOrder() {
        return mBirthOrder;
    }

    /**
     * Returns the relationship from STE
     *
     * @return Relationship.
     */
    @Nullable
    public String getRelationship() {
        return mRelationship;
    }

    /**
     * Returns the target name from STE
     *
     * @return Target name
     */
    @Nullable
    public String getTarget() {
        return mTarget;
    }

    @Override
    @NonNull
    public String toString() {
        return "SteNameEntity{"
                + "target="
                + mTarget
                + ", anchor="
                + mAnchor
                + ", relationship="
                + mRelationship
                + ", birthOrder="
                + mBirthOrder
                + "}";
    }
}
