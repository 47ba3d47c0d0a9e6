/*
 * Holds back the request-collection callbacks for each pp sequence id until that sequence's draft
 * image has been saved or skipped, so the app gets onDraftPictureSaved before
 * onRequestCollectionCompleted or onRequestCollectionStopped. A map entry per id records whichever
 * of the two events came first. The partner event removes the entry and, when it pairs a draft
 * event with a collection event, fires the held collection callback. Map updates are synchronized,
 * but callbacks are invoked outside the lock.
 */
package com.samsung.android.camera.core2.processor;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.samsung.android.camera.core2.util.PLog;

import java.io.File;

public class ProcessCallbackSequencer {
    private static final String TAG = "ProcessCallbackSequencer";

    public enum SequenceCondition {
        DRAFT_IMAGE_SAVED,
        REQUEST_COLLECTION_COMPLETED,
        REQUEST_COLLECTION_STOPPED
    }

    /**
     * An entry exists for an id only while one event of the pair has arrived and its partner has
     * not.
     */
    private final SparseArrayCompat<SequenceCondition> mSequenceConditions = new SparseArrayCompat<>();

    /**
     * Returns the state left by the earlier event, or null and stores DRAFT_IMAGE_SAVED when the
     * draft event is first. A second draft event for the same id removes the entry and returns
     * DRAFT_IMAGE_SAVED, which the caller ignores.
     */
    private synchronized SequenceCondition draftImageSaved(int ppSequenceId) {
        SequenceCondition currentState = mSequenceConditions.get(ppSequenceId);
        if (currentState != null) {
            mSequenceConditions.remove(ppSequenceId);
        } else {
            mSequenceConditions.put(ppSequenceId, SequenceCondition.DRAFT_IMAGE_SAVED);
        }

        return currentState;
    }

    private void forwardCallbackByDraftImage(int ppSequenceId, ProcessCallback callback) {
        SequenceCondition sequenceCondition = draftImageSaved(ppSequenceId);

        // Null means the collection event has not arrived yet; it will fire its own callback when
        // it finds the stored draft state.
        if (sequenceCondition == null) {
            PLog.w(TAG, "SequenceCondition is null");
            return;
        }

        if (callback == null) {
            PLog.w(TAG, "can't invoke callback apis, callback is null");
            return;
        }

        if (sequenceCondition == SequenceCondition.REQUEST_COLLECTION_COMPLETED) {
            callback.onRequestCollectionCompleted(ppSequenceId);
        } else if (sequenceCondition == SequenceCondition.REQUEST_COLLECTION_STOPPED) {
            callback.onRequestCollectionStopped(ppSequenceId);
        }
    }

    /**
     * Example for id 5: if completed arrives first, it is stored and false returned, and the later
     * draft event fires onRequestCollectionCompleted(5). If the draft came first, this returns
     * true and the caller fires it at once. A stored STOPPED entry is removed and false returned,
     * so neither callback fires.
     */
    private synchronized boolean requestCollectionCompleted(int ppSequenceId) {
        boolean shouldForward = false;
        SequenceCondition currentState = mSequenceConditions.get(ppSequenceId);
        if (currentState == null) {
            mSequenceConditions.put(ppSequenceId, SequenceCondition.REQUEST_COLLECTION_COMPLETED);
        } else {
            mSequenceConditions.remove(ppSequenceId);
            if (currentState == SequenceCondition.DRAFT_IMAGE_SAVED) {
                shouldForward = true;
            }
        }

        return shouldForward;
    }

    /**
     * Same pairing as requestCollectionCompleted, but stores and forwards the stopped event.
     */
    private synchronized boolean requestCollectionStopped(int ppSequenceId) {
        boolean shouldForward = false;
        SequenceCondition currentState = mSequenceConditions.get(ppSequenceId);
        if (currentState == null) {
            mSequenceConditions.put(ppSequenceId, SequenceCondition.REQUEST_COLLECTION_STOPPED);
        } else {
            mSequenceConditions.remove(ppSequenceId);
            if (currentState == SequenceCondition.DRAFT_IMAGE_SAVED) {
                shouldForward = true;
            }
        }

        return shouldForward;
    }

    public void forwardCallbackByDraftImageSaved(int ppSequenceId, @Nullable Uri[] photoUris,
            @NonNull File[] photoPaths, ProcessCallback callback) {

        // The draft callback goes out before any held collection callback is released below.
        if (callback != null) {
            callback.onDraftPictureSaved(ppSequenceId, photoUris, photoPaths);
        } else {
            PLog.w(TAG, "can't invoke onDraftPictureSaved, callback is null");
        }

        forwardCallbackByDraftImage(ppSequenceId, callback);
    }

    /**
     * When no draft is saved, a held collection callback is still released, as after a saved
     * draft.
     */
    public void forwardCallbackByDraftImageSkipped(int ppSequenceId, ProcessCallback callback) {
        forwardCallbackByDraftImage(ppSequenceId, callback);
    }

    public void forwardCallbackByRequestCollectionCompleted(int ppSequenceId, ProcessCallback callback) {
        boolean shouldForward = requestCollectionCompleted(ppSequenceId);
        // False means the callback is held for the draft event, or dropped because the other
        // collection event was stored.
        if (!shouldForward) {
            return;
        }

        if (callback != null) {
            callback.onRequestCollectionCompleted(ppSequenceId);
        } else {
            PLog.w(TAG, "can't invoke onRequestCollectionCompleted, callback is null");
        }
    }

    public void forwardCallbackByRequestCollectionStopped(int ppSequenceId, ProcessCallback callback) {
        boolean shouldForward = requestCollectionStopped(ppSequenceId);
        if (!shouldForward) {
            return;
        }

        if (callback != null) {
            callback.onRequestCollectionStopped(ppSequenceId);
        } else {
            PLog.w(TAG, "can't invoke onRequestCollectionStopped, callback is null");
        }
    }
}
