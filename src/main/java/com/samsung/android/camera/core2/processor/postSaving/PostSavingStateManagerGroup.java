/*
 * Keeps one PostSavingStateManager per ppSequenceId in a concurrent map and routes each request to
 * the manager registered under that id. createPostSavingState and createDraftPostSavingState
 * register a manager that starts in IDLE or DRAFT. runDraft, runComplete, runCancel and recovery
 * look it up and delegate, returning false or doing nothing when the id is absent. When a manager
 * reaches COMPLETE it calls back onStateDone, which removes and clears it, so later requests for
 * that id fail. The remaining methods search every registered container by main ppSequenceId or by
 * the last path segment of a SavingInfo's secMpUri, and consult PostProcessDBHelper for deletion.
 */
package com.samsung.android.camera.core2.processor.postSaving;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.nodeController.DraftNodeChainAccessor;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class PostSavingStateManagerGroup implements PostSavingStateCallback {
    private static final String TAG = "PostSavingStateManagerGroup";

    /**
     * Keyed by the ppSequenceId given at creation; a second create call with the same id replaces
     * the earlier entry. ConcurrentHashMap lets lookups and removals from different threads
     * proceed without extra locking here.
     */
    private final Map<Integer, PostSavingStateManager> mPostSavingStateManagerStore;
    /**
     * Used to build new SavingInfoContainers and for PostProcessDBHelper queries.
     */
    private final Context mContext;

    public PostSavingStateManagerGroup(@NonNull Context context) {
        mPostSavingStateManagerStore = new ConcurrentHashMap<>();
        mContext = context;
    }

    // Static entry points for the stream and Optional callbacks below
    public static void recoverManager(int ppSequenceId, PostSavingStateManager manager) {
        // The current state is logged before recovery, so the log shows where recovery started.
        logAndRecover(ppSequenceId, manager);
    }

    public static boolean matchesPpSequenceId(int ppSequenceId, SavingInfoContainer container) {
        return checkPpSequenceMatch(ppSequenceId, container);
    }

    public static boolean matchesSecMpId(String secMpId, SavingInfoContainer.SavingInfo info) {
        return secMpIdMatches(secMpId, info);
    }

    public static Stream<SavingInfoContainer.SavingInfo> streamSavingInfos(SavingInfoContainer container) {
        return unmodifiableSavingInfoStream(container);
    }

    public static boolean isDeletedCompletely(PostSavingStateManagerGroup group, SavingInfoContainer.SavingInfo info) {
        return group.isInfoDeletedCompletely(info);
    }

    private static boolean checkPpSequenceMatch(int ppSequenceId, SavingInfoContainer savingInfoContainer) {
        // Boxing the argument and comparing with equals matches by value; the id compared is the
        // one stored in the main saving info, not the map key.
        return Integer.valueOf(ppSequenceId).equals(SavingInfoContainer.CommonInfo.getPpSequenceId(
                savingInfoContainer.getMainSavingInfo().commonInfo));
    }

    private boolean isInfoDeletedCompletely(SavingInfoContainer.SavingInfo info) {
        // Answers from the post-process database using this info's secMpUri.
        return PostProcessDBHelper.isDeletedCompletely(mContext, info.secMpUri);
    }

    private static Stream<SavingInfoContainer.SavingInfo> unmodifiableSavingInfoStream(SavingInfoContainer container) {
        return Collections.unmodifiableList(container.savingInfos).stream();
    }

    private static boolean secMpIdMatches(String secMpId, SavingInfoContainer.SavingInfo info) {
        // An info without a secMpUri never matches; otherwise only the URI's last path segment is
        // compared, so a URI whose last segment is 57 matches secMpId "57".
        return info.secMpUri != null && Objects.equals(secMpId, info.secMpUri.getLastPathSegment());
    }

    private static void logAndRecover(int ppSequenceId, PostSavingStateManager manager) {
        PLog.i(TAG, "recovery : ppSequenceId " + ppSequenceId + ", state " + manager.getCurrentPostSavingStateName());
        // No group-level lock is held here; the manager takes its own lock inside recovery().
        manager.recovery();
    }

    /**
     * Looks up the container whose main info carries ppSequenceId, not the map entry under that
     * key; with no such container the result is false.
     */
    public boolean checkAndUpdateDeleteStatus(int ppSequenceId) {
        SavingInfoContainer targetSavingInfoContainer = mPostSavingStateManagerStore.values().stream()
                .map(PostSavingStateManager::getSavingInfoContainer)
                .filter(container -> matchesPpSequenceId(ppSequenceId, container)).findFirst().orElse(null);
        if (targetSavingInfoContainer != null) {
            // Each info in the container is checked against the database by its secMpUri.
            List<SavingInfoContainer.SavingInfo> deletedSavingInfo = Collections.unmodifiableList(
                    targetSavingInfoContainer.savingInfos).stream()
                    .filter(info -> isDeletedCompletely(this, info)).toList();
            // Every info found deleted has its image invalidated, even when the method ends up
            // returning false.
            deletedSavingInfo.forEach(SavingInfoContainer.SavingInfo::invalidateImage2);
            // True only if every info was deleted: with three infos and two deleted, two are
            // invalidated and false is returned. An empty list also yields true, since 0 equals 0.
            if (deletedSavingInfo.size() == Collections.unmodifiableList(targetSavingInfoContainer.savingInfos).size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adopts an existing container, so this manager starts in DRAFT.
     */
    public void createDraftPostSavingState(int ppSequenceId, @NonNull SavingInfoContainer savingInfoContainer,
            @NonNull DraftNodeChainAccessor nodeChainAccessor) {
        PLog.i(TAG, "createDraftPostSavingState - ppSequenceId : " + ppSequenceId + ", state : DRAFT");
        mPostSavingStateManagerStore.put(ppSequenceId,
                new PostSavingStateManager(this, savingInfoContainer, nodeChainAccessor));
    }

    /**
     * Builds a fresh container from the saving directories and the stored Context; this manager
     * starts in IDLE.
     */
    public void createPostSavingState(int ppSequenceId, @NonNull File mainSavingDir, @Nullable File[] bokehSavingDirs,
            @NonNull DraftNodeChainAccessor nodeChainAccessor) {
        PLog.i(TAG, "createPostSavingState - ppSequenceId : " + ppSequenceId + ", state : IDLE");
        mPostSavingStateManagerStore.put(ppSequenceId,
                new PostSavingStateManager(mContext, ppSequenceId, mainSavingDir, bokehSavingDirs, this,
                        nodeChainAccessor));
    }

    public String getCurrentPostSavingStateName(int ppSequenceId) {
        PostSavingStateManager postSavingStateManager = mPostSavingStateManagerStore.get(ppSequenceId);
        if (postSavingStateManager == null) {
            // Null signals an id that was never registered or was already removed, not a state.
            return null;
        }
        return postSavingStateManager.getCurrentPostSavingStateName();
    }

    public int getPpSequenceIdFromSecMpId(@NonNull String checkSecMpId) {
        // Searches the infos of all registered managers; the first match supplies its
        // ppSequenceId, and -1 means no info matched. Iteration order over the concurrent map is
        // unspecified, so if two infos share a secMpId either id may be returned.
        return (Integer) mPostSavingStateManagerStore.values().stream()
                .map(PostSavingStateManager::getSavingInfoContainer)
                .flatMap(PostSavingStateManagerGroup::streamSavingInfos)
                .filter(info -> matchesSecMpId(checkSecMpId, info)).findFirst().map(
                info -> SavingInfoContainer.CommonInfo.getPpSequenceId(info.commonInfo)).orElse(-1);
    }

    public boolean isSequenceRegistered(int ppSequenceId) {
        return mPostSavingStateManagerStore.containsKey(ppSequenceId);
    }

    @Override
    public void onStateDone(int ppSequenceId) {
        PLog.i(TAG, "onStateDone : " + ppSequenceId);
        // remove returns null for an id already gone, so a repeated call does nothing; otherwise
        // the removed manager's image buffers are released.
        Optional.ofNullable(mPostSavingStateManagerStore.remove(ppSequenceId)).ifPresent(PostSavingStateManager::clear);
    }

    public void recovery(int ppSequenceId) {
        // An unknown id is ignored without logging.
        Optional.ofNullable(mPostSavingStateManagerStore.get(ppSequenceId)).ifPresent(
                manager -> recoverManager(ppSequenceId, manager));
    }

    public boolean runCancel(int ppSequenceId, @Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        PostSavingStateManager targetPostSavingStateManager = mPostSavingStateManagerStore.get(ppSequenceId);
        // Absent means never created or already removed by onStateDone after COMPLETE; nothing is
        // delegated and false is returned.
        if (targetPostSavingStateManager == null) {
            PLog.w(TAG, "runCancel : ppSequenceId(" + ppSequenceId + ") is failed, "
                    + "PostSavingStateManager has not started or has already been completed.");
            return false;
        }
        // The state is logged before delegation, so the log shows the state the request arrived
        // in.
        PLog.i(TAG, "runCancel : ppSequenceId " + ppSequenceId + ", state " + targetPostSavingStateManager.getCurrentPostSavingStateName());
        return targetPostSavingStateManager.runCancel(finishedConsumer);
    }

    public boolean runComplete(int ppSequenceId, @NonNull ImageBuffer mainWideImageBuffer,
            @NonNull ExtraBundle configInfoBundle, @Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        PostSavingStateManager targetPostSavingStateManager = mPostSavingStateManagerStore.get(ppSequenceId);
        if (targetPostSavingStateManager == null) {
            PLog.w(TAG, "runComplete : ppSequenceId(" + ppSequenceId + ") is failed, "
                    + "PostSavingStateManager has not started or has already been completed.");
            return false;
        }
        PLog.i(TAG, "runComplete : ppSequenceId " + ppSequenceId + ", state " + targetPostSavingStateManager.getCurrentPostSavingStateName());
        // Returns the manager's result; the group adds no checks beyond the lookup.
        return targetPostSavingStateManager.runComplete(mainWideImageBuffer, configInfoBundle, finishedConsumer);
    }

    public boolean runDraft(int ppSequenceId, @NonNull ImageBuffer mainWideImageBuffer,
            @NonNull ExtraBundle configInfoBundle, @Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        PostSavingStateManager targetPostSavingStateManager = mPostSavingStateManagerStore.get(ppSequenceId);
        if (targetPostSavingStateManager == null) {
            PLog.w(TAG, "runDraft : ppSequenceId(" + ppSequenceId + ") is failed, "
                    + "PostSavingStateManager has not started or has already been completed.");
            return false;
        }
        PLog.i(TAG, "runDraft : ppSequenceId " + ppSequenceId + ", state " + targetPostSavingStateManager.getCurrentPostSavingStateName());
        // Same lookup-then-delegate pattern; the buffer is already in hand and passed straight
        // through.
        return targetPostSavingStateManager.runDraft(mainWideImageBuffer, configInfoBundle, finishedConsumer);
    }

    public boolean runDraft(int ppSequenceId, @NonNull ExtraBundle configInfoBundle,
            @NonNull Supplier<ImageBuffer> mainWideImageBufferSupplier,
            @Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        PostSavingStateManager targetPostSavingStateManager = mPostSavingStateManagerStore.get(ppSequenceId);
        if (targetPostSavingStateManager == null) {
            PLog.w(TAG, "runDraft : ppSequenceId(" + ppSequenceId + ") is failed, "
                    + "PostSavingStateManager has not started or has already been completed.");
            return false;
        }
        PLog.i(TAG, "runDraft : ppSequenceId " + ppSequenceId + ", state " + targetPostSavingStateManager.getCurrentPostSavingStateName());
        // Passes the Supplier on unevaluated; the group never obtains the buffer itself.
        return targetPostSavingStateManager.runDraft(configInfoBundle, mainWideImageBufferSupplier, finishedConsumer);
    }
}
