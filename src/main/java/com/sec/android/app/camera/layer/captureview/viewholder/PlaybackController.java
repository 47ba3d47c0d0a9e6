/*
 * Keeps every video holder handed to it and, in a second list ordered by ViewHolder.compareTo, the
 * ones the predicate reports as in the RecyclerView; a video plays by focusing its holder. add
 * posts two delayed main-looper messages: one puts the holder into the ordered playlist, the other
 * tries to start it. remove and updateAvailableVideoItems keep the playlist in step with the
 * RecyclerView. startPlayback unfocuses every tracked holder before focusing the chosen one, and
 * records the media id so that, with auto playback off, a media is not refocused by it twice.
 */
package com.sec.android.app.camera.layer.captureview.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Maintains video a list to automatically playing videos one by one in Capture View.
 * It sends messages to the videos according to the conditions.
 * To play a video, it sets the focus to the {@link ViewHolder}.
 */
class PlaybackController {
    private static final int MSG_ADD_VIEW_HOLDER = 0;
    private static final int MSG_START_PLAYBACK = 1;
    /**
     * Milliseconds that add waits before the holder joins the playlist and before its start
     * attempt.
     */
    private static final int DELAY_TIME_ADD_TO_PLAYLIST = 400;

    private final Predicate<ViewHolder> mIsInRecyclerViewPredicate;
    private final BooleanSupplier mIsStartedSupplier;

    /** set a list containing all the video items */
    private final List<ViewHolder> mAllVideoItems = new ArrayList<>();

    /** set a play list of video items to play one by one automatically */
    private final LinkedList<ViewHolder> mAvailableVideoItems = new LinkedList<>();

    /**
     * SecMp ids of media that startPlayback has focused; with auto playback off, an id found here
     * blocks refocusing that media.
     */
    private final Set<Long> mPlaybackMediaIdSet = new HashSet<>();

    private boolean mIsAutoPlaybackEnabled = false;

    /**
     * Both message types carry the holder in obj, and the checks are repeated here because the
     * holder may have been removed or scrolled away during the delay.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!(msg.obj instanceof ViewHolder)) {
                return;
            }

            ViewHolder holder = (ViewHolder) msg.obj;
            switch (msg.what) {
                case MSG_ADD_VIEW_HOLDER:
                    // A holder removed during the delay is ignored.
                    if (!mAllVideoItems.contains(holder)) {
                        return;
                    }
                    addAvailableVideoItems(holder);
                    break;
                case MSG_START_PLAYBACK:
                    // Starts only if the holder is still in the playlist and the supplier reports
                    // the owner as started.
                    if (!mAvailableVideoItems.contains(holder) || !mIsStartedSupplier.getAsBoolean()) {
                        return;
                    }
                    startPlayback(holder);
                    break;
            }
        }
    };

    public PlaybackController(BooleanSupplier isStartedSupplier, Predicate<ViewHolder> isInRecyclerViewPredicate) {
        mIsStartedSupplier = isStartedSupplier;
        mIsInRecyclerViewPredicate = isInRecyclerViewPredicate;
    }

    /**
     * Inserts while keeping ascending compareTo order, e.g. list [A, C] with A < B < C: C is not
     * below B, so the loop finds B < C at index 1 and the list becomes [A, B, C]. It skips holders
     * outside the RecyclerView or already present.
     */
    private void addAvailableVideoItems(ViewHolder holder) {
        if (!mIsInRecyclerViewPredicate.test(holder) || mAvailableVideoItems.contains(holder)) {
            return;
        }

        if (mAvailableVideoItems.isEmpty()) {
            mAvailableVideoItems.add(holder);
            return;
        }

        // Fast path: a holder after the current last is appended without scanning.
        if (mAvailableVideoItems.getLast().compareTo(holder) < 0) {
            mAvailableVideoItems.addLast(holder);
            return;
        }

        for (int i = 0; i < mAvailableVideoItems.size(); i++) {
            if (holder.compareTo(mAvailableVideoItems.get(i)) < 0) {
                mAvailableVideoItems.add(i, holder);
                return;
            }
        }
    }

    private void removeAvailableVideoItems(ViewHolder holder) {
        if (mAvailableVideoItems.contains(holder)) {
            mAvailableVideoItems.remove(holder);
            // Dropping a holder from the playlist also unfocuses it, so a video that leaves the
            // RecyclerView stops.
            holder.getStateHelper().setFocused(false);
        }
    }

    private void startPlayback(ViewHolder holder) {
        // Clearing every tracked holder first means the chosen holder ends up as the only focused
        // one among them.
        mAllVideoItems.stream()
                .map(ViewHolder::getStateHelper)
                .forEach(stateHelper -> stateHelper.setFocused(false));

        if (holder.getRecentMedia().getFileType().isVideoPlaybackAvailable()) {
            if (!mPlaybackMediaIdSet.contains(holder.getRecentMedia().getSourceInfo().getSecMpId()) || isAutoPlaybackEnabled()) {
                holder.getStateHelper().setFocused(true);
                mPlaybackMediaIdSet.add(holder.getRecentMedia().getSourceInfo().getSecMpId());
            }
        }
    }

    /**
     * Non-video items and duplicates are ignored. Both messages share the same 400 ms delay and
     * the add message is queued first, so the holder is in the playlist by the time its start
     * message runs.
     */
    public void add(ViewHolder holder) {
        if (!holder.getRecentMedia().getFileType().isVideo() || mAllVideoItems.contains(holder)) {
            return;
        }

        mAllVideoItems.add(holder);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADD_VIEW_HOLDER, holder), DELAY_TIME_ADD_TO_PLAYLIST);

        // While one start message is pending, holders added later get no start message of their
        // own.
        if (!mHandler.hasMessages(MSG_START_PLAYBACK)) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_PLAYBACK, holder), DELAY_TIME_ADD_TO_PLAYLIST);
        }
    }

    public boolean isAutoPlaybackEnabled() {
        return mIsAutoPlaybackEnabled;
    }

    public void remove(ViewHolder holder) {
        if (mAllVideoItems.contains(holder)) {
            mAllVideoItems.remove(holder);
            removeAvailableVideoItems(holder);
        }
    }

    public void setAutoPlaybackEnabled(boolean enabled) {
        mIsAutoPlaybackEnabled = enabled;
    }

    /**
     * Starts the first playlist item only when auto playback is on and no playlist item is already
     * focused.
     */
    public void startAutoPlayback() {
        if (!isAutoPlaybackEnabled()) {
            return;
        }

        if (mAvailableVideoItems.isEmpty()) {
            return;
        }

        boolean isRunningVideoItemExists = mAvailableVideoItems.stream()
                .map(ViewHolder::getStateHelper)
                .anyMatch(StateHelper::isFocused);
        if (isRunningVideoItemExists) {
            return;
        }

        startPlayback(mAvailableVideoItems.getFirst());
    }

    /**
     * Starts playback of the very first item in the list
     */
    public void startFirstItemPlayback() {
        // Unlike startAutoPlayback, this does not depend on the auto playback flag, and it starts
        // through a delayed message.
        if (mAvailableVideoItems.isEmpty()) {
            return;
        }

        if (mAvailableVideoItems.stream().map(ViewHolder::getStateHelper).anyMatch(StateHelper::isFocused)) {
            return;
        }

        // Avoids queueing a second start for the same first item.
        if (mHandler.hasMessages(MSG_START_PLAYBACK, mAvailableVideoItems.getFirst())) {
            return;
        }

        mHandler.sendMessageDelayed(
                mHandler.obtainMessage(MSG_START_PLAYBACK, mAvailableVideoItems.getFirst()), DELAY_TIME_ADD_TO_PLAYLIST);
    }

    /**
     * Starts playback of the next item through auto playback feature.
     * This will not be applied if user has already focused another item.
     *
     * @param holder {@link ViewHolder} of the current playing item
     */
    public void startNextPlayback(ViewHolder holder) {
        if (mAvailableVideoItems.isEmpty()) {
            return;
        }

        if (mAvailableVideoItems.stream().map(ViewHolder::getStateHelper).anyMatch(StateHelper::isFocused)) {
            return;
        }

        // For example, with [A, B, C] and B completed, index 1 < 2 starts C; with C completed,
        // index 2 fails the check and nothing plays; an unknown holder gives -1.
        int indexOfCompleted = mAvailableVideoItems.indexOf(holder);
        if (indexOfCompleted >= 0 && indexOfCompleted < mAvailableVideoItems.size() - 1) {
            startPlayback(mAvailableVideoItems.get(indexOfCompleted + 1));
        }
    }

    /**
     * Updates {@link #mAvailableVideoItems} with the items positioned in {@link androidx.recyclerview.widget.RecyclerView}.
     */
    public void updateAvailableVideoItems() {
        // Re-syncs the playlist with the RecyclerView: tracked holders it reports are inserted,
        // and the rest are removed and unfocused.
        mAllVideoItems.forEach(holder -> {
            if (mIsInRecyclerViewPredicate.test(holder)) {
                addAvailableVideoItems(holder);
            } else {
                removeAvailableVideoItems(holder);
            }
        });
    }
}
