/*
 * RecyclerView item animator for the zoom lens button row. It tracks every button by the
 * horizontal offset of its centre from the list centre. runPendingAnimations first records each
 * attached button's offset in the list view's zoomButtonMap, then hands out the queued removes,
 * moves and adds. animateAdd, animateChange and animateRemove compare the new layout against those
 * stored offsets to decide between sliding a button from its old offset, fading it, or finishing
 * at once. Holders wait in pendingRemoves, pendingMoves and pendingAdds, and started fades wait in
 * animators; isRunning is true while any of these is non-empty. Every item view is cast to
 * ZoomLensButton.
 */
package zoom;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import animators.ActionConsumer;

import quatavik.ValuePredicate;

import com.samsung.android.camera.core2.maker.NodeReleaser;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

import java.util.ArrayList;
import java.util.Optional;

public final class ZoomLensItemAnimator extends SimpleItemAnimator {
    /**
     * Property animators started by animateAlpha. endAnimations passes a copy of them to a
     * consumer and then clears the list.
     */
    public final ArrayList animators = new ArrayList();
    public final ZoomLensListAdapter adapter;
    /**
     * Holders made transparent by setupAddHolder, waiting for runPendingAnimations.
     */
    public final ArrayList pendingAdds = new ArrayList();
    /**
     * Holders shifted back to their old offset by animateMoveTo, waiting for runPendingAnimations.
     */
    public final ArrayList pendingMoves = new ArrayList();
    /**
     * Runs once at the end of runPendingAnimations and is then cleared. endAnimations also clears
     * it after handing it to a NodeReleaser.
     */
    public Runnable pendingRunnable;
    public final ArrayList pendingRemoves = new ArrayList();
    public final ZoomLensListView listView;

    public ZoomLensItemAnimator(ZoomLensListView listView, ZoomLensListAdapter zoomLensListAdapter) {
        this.listView = listView;
        this.adapter = zoomLensListAdapter;
    }

    /**
     * Reports the end of all animations only when every queue and the animators list are empty,
     * then hands the list view's pending initialization, if present, to an ActionConsumer.
     */
    public void dispatchIfIdle() {
        if (isRunning()) {
            return;
        }
        dispatchAnimationsFinished();
        Optional.ofNullable(this.listView.pendingInitialization).ifPresent(new ActionConsumer(2));
    }

    /**
     * Leaves a removed button transparent with no translation, so a recycled view starts from a
     * neutral state.
     */
    public void finishRemove(RecyclerView.ViewHolder viewHolder) {
        ZoomLensButton baseZoomButton = (ZoomLensButton) viewHolder.itemView;
        baseZoomButton.setAlpha(0.0f);
        baseZoomButton.setTranslationX(0.0f);
        int zoomValue = baseZoomButton.getZoomValue();
        // Forget the stored offset only when the button is gone from the list
        if (!this.adapter.getCurrentList().stream().anyMatch(new ValuePredicate(zoomValue, 6))) {
            this.listView.zoomButtonMap.put(baseZoomButton.getZoomValue(), null);
        }
        if (baseZoomButton instanceof ZoomLensTextButton) {
            ((ZoomLensTextButton) baseZoomButton).setTextTranslationX(0.0f);
        }
        dispatchRemoveFinished(viewHolder);
    }

    /**
     * Ends any earlier animation first, so the holder sits only in pendingAdds, then hides the
     * button so it can fade in.
     */
    public void setupAddHolder(RecyclerView.ViewHolder viewHolder) {
        endAnimation(viewHolder);
        ZoomLensButton baseZoomButton = (ZoomLensButton) viewHolder.itemView;
        baseZoomButton.setAlpha(0.0f);
        applyBackgroundScale(baseZoomButton);
        this.pendingAdds.add(viewHolder);
    }

    /**
     * The button is already laid out at toOffset; a translation of fromOffset - toOffset draws it
     * at its old place. Example: from -50 to 30 gives translationX -80. endAnimation sets the
     * translation back to 0.
     */
    public void animateMoveTo(RecyclerView.ViewHolder viewHolder, int fromOffset, int toOffset) {
        endAnimation(viewHolder);
        ZoomLensButton baseZoomButton = (ZoomLensButton) viewHolder.itemView;
        applyBackgroundScale(baseZoomButton);
        baseZoomButton.setTranslationX(-(toOffset - fromOffset));
        baseZoomButton.setAlpha(1.0f);
        this.pendingMoves.add(viewHolder);
    }

    /**
     * Fade-ins wait 200 ms, and then only when the list already had items before this update.
     * Durations come from getAddDuration (0 or 200) and getRemoveDuration (100).
     */
    public void animateAlpha(RecyclerView.ViewHolder viewHolder, boolean fadeIn) {
        boolean delayed;
        ZoomLensButton baseZoomButton = (ZoomLensButton) viewHolder.itemView;
        ViewPropertyAnimator animate = baseZoomButton.animate();
        int startDelay = 0;
        if (fadeIn) {
            // The delay applies only when the list already had items.
            delayed = !(this.adapter.previousItemCount == 0);
        } else {
            delayed = false;
        }
        if (delayed) {
            startDelay = 200;
        }
        this.animators.add(animate);
        // Each animator is recorded before it starts, so isRunning stays true until its listener
        // finishes it.
        animate.setInterpolator(new LinearInterpolator()).setDuration(fadeIn ? getAddDuration() : getRemoveDuration()).setStartDelay(startDelay).alpha(fadeIn ? 1.0f : 0.0f).setListener(new FadeAnimatorListener(this, baseZoomButton, fadeIn, animate, viewHolder)).start();
    }

    /**
     * Only a selected button in a list that already had items is scaled, and only once
     * selectedButtonSize is not -1. Example: a selected size of 60 over a base size of 40 gives a
     * scale of 1.5.
     */
    public void applyBackgroundScale(ZoomLensButton baseZoomButton) {
        if (this.adapter.previousItemCount == 0 || !baseZoomButton.isSelected()) {
            return;
        }
        ZoomLensListView zoomLensListView = this.listView;
        if (zoomLensListView.selectedButtonSize != -1.0f) {
            // The base size is lensButtonSize when the zoom category has levels enabled; otherwise
            // it is the image button resource size.
            float baseSize = zoomLensListView.zoomCategory.isLevelEnabled() ? zoomLensListView.lensButtonSize : zoomLensListView.lensImageButtonResourceSize;
            baseZoomButton.setBackgroundScale(zoomLensListView.selectedButtonSize / baseSize);
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        ZoomLensButton baseZoomButton = (ZoomLensButton) view;
        int x = (int) baseZoomButton.getX();
        int width = (baseZoomButton.getWidth() / 2) + x;
        ZoomLensListView zoomLensListView = this.listView;
        // Offset of the button centre from the list centre
        int offset = width - (zoomLensListView.getWidth() / 2);
        // A selected button slides from selectedOffset, or fades in when selectedZoomValue is -1.
        if (baseZoomButton.isSelected()) {
            if (zoomLensListView.selectedZoomValue == -1) {
                setupAddHolder(viewHolder);
                return true;
            }
            animateMoveTo(viewHolder, zoomLensListView.selectedOffset, offset);
        } else {
            // An unselected button fades in when pendingFlag disagrees with hasSelectableButtons,
            // when it has no stored offset, or when its zoom value is the selected one. Otherwise
            // it slides from its stored offset, or appears at once when the offset is unchanged.
            if (zoomLensListView.pendingFlag != zoomLensListView.hasSelectableButtons()) {
                setupAddHolder(viewHolder);
                return true;
            }
            Integer num = (Integer) zoomLensListView.zoomButtonMap.get(baseZoomButton.getZoomValue());
            if (num == null) {
                setupAddHolder(viewHolder);
                return true;
            }
            if (zoomLensListView.selectedZoomValue == baseZoomButton.getZoomValue()) {
                setupAddHolder(viewHolder);
                return true;
            }
            if (offset != num.intValue()) {
                animateMoveTo(viewHolder, num.intValue(), offset);
            } else {
                ((ZoomLensButton) view).setAlpha(1.0f);
                dispatchAddFinished(viewHolder);
                // Returning false tells RecyclerView that nothing was queued for this holder.
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        ZoomLensButton baseZoomButton = (ZoomLensButton) oldHolder.itemView;
        ZoomLensButton baseZoomButton2 = (ZoomLensButton) newHolder.itemView;
        ZoomLensListView zoomLensListView = this.listView;
        Integer num = (Integer) zoomLensListView.zoomButtonMap.get(baseZoomButton.getZoomValue());
        // Both holders are reported finished right away; any motion is then run on the new holder
        // as a move or an add.
        dispatchChangeFinished(oldHolder, true);
        dispatchChangeFinished(newHolder, false);
        // Without a stored offset for the old button, or when the zoom values differ, no animation
        // runs and a warning is logged.
        if (num == null) {
            Log.w("ZoomLensListView", "animateChange: old button must have previous delta data. need to analyze");
            return false;
        }
        if (baseZoomButton.getZoomValue() != baseZoomButton2.getZoomValue()) {
            Log.w("ZoomLensListView", "animateChange: zoom value is id of button. It must same with new one. need to analyze");
            return false;
        }
        // The new offset is computed from toLeft, not from the view's current X, because the
        // change callback supplies the target position.
        int width = toLeft + (baseZoomButton2.getWidth() / 2);
        int offset = width - (zoomLensListView.getWidth() / 2);
        // When selection flips, a newly selected button slides from selectedOffset and a newly
        // unselected one goes through animateAdd.
        if (baseZoomButton.isSelected() != baseZoomButton2.isSelected()) {
            if (baseZoomButton2.isSelected()) {
                animateMoveTo(newHolder, zoomLensListView.selectedOffset, offset);
                return true;
            }
            return animateAdd(newHolder);
        }
        if ((baseZoomButton2 instanceof ZoomLensTextButton) && (baseZoomButton instanceof ZoomLensTextButton)) {
            ((ZoomLensTextButton) baseZoomButton2).setTextTranslationX(((ZoomLensTextButton) baseZoomButton).getTextTranslationX());
        }
        animateMoveTo(newHolder, num.intValue(), offset);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        // Only the difference fromX - toX is used in animateMoveTo, so absolute left positions
        // work the same as centre offsets.
        animateMoveTo(viewHolder, fromX, toX);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        ZoomLensButton baseZoomButton = (ZoomLensButton) viewHolder.itemView;
        // Selected buttons are deselected and finished at once, without a fade.
        if (baseZoomButton.isSelected()) {
            baseZoomButton.setSelected(false, false);
            finishRemove(viewHolder);
            return false;
        }
        ListAdapter listAdapter = this.adapter;
        // An empty adapter also finishes the remove at once.
        if (listAdapter.getItemCount() == 0) {
            finishRemove(viewHolder);
            return false;
        }
        int zoomValue = baseZoomButton.getZoomValue();
        // When the same zoom value is still in the current list and the selectable state is
        // unchanged, the button itself remains and only its holder is dropped at once.
        boolean stillPresent = listAdapter.getCurrentList().stream().anyMatch(new ValuePredicate(zoomValue, 6)) && this.listView.pendingFlag == this.listView.hasSelectableButtons();
        if (stillPresent) {
            finishRemove(viewHolder);
            return false;
        }
        endAnimation(viewHolder);
        ZoomLensButton baseZoomButton2 = (ZoomLensButton) viewHolder.itemView;
        Integer num = (Integer) this.listView.zoomButtonMap.get(baseZoomButton2.getZoomValue());
        if (num != null) {
            // This reverses the offset formula to draw the view at its last recorded place: offset
            // -80, list width 400 and button width 40 give x = -80 + 200 - 20 = 100.
            baseZoomButton2.setX((num.intValue() + (this.listView.getWidth() / 2)) - (baseZoomButton2.getWidth() / 2));
        }
        this.pendingRemoves.add(viewHolder);
        return true;
    }

    /**
     * Cancels the view's animator, then snaps the holder to the end state of whichever queue held
     * it and reports completion. Every enqueue path calls this first, so in the shown paths a
     * holder sits in at most one queue.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        view.animate().cancel();
        if (this.pendingRemoves.remove(viewHolder)) {
            finishRemove(viewHolder);
        }
        if (this.pendingMoves.remove(viewHolder)) {
            View view2 = viewHolder.itemView;
            ((ZoomLensButton) view2).setAlpha(1.0f);
            ((ZoomLensButton) view2).setTranslationX(0.0f);
            dispatchMoveFinished(viewHolder);
        }
        if (this.pendingAdds.remove(viewHolder)) {
            ((ZoomLensButton) viewHolder.itemView).setAlpha(1.0f);
            dispatchAddFinished(viewHolder);
        }
        dispatchIfIdle();
    }

    @Override
    public void endAnimations() {
        // The queues are handed to consumers in order: removes, then moves, then adds, then the
        // pending runnable and finally the running animators.
        ViewHolderCallbackConsumer removeConsumer = new ViewHolderCallbackConsumer(0);
        ArrayList removes = this.pendingRemoves;
        removes.forEach(removeConsumer);
        removes.clear();
        ViewHolderCallbackConsumer moveConsumer = new ViewHolderCallbackConsumer(1);
        ArrayList moves = this.pendingMoves;
        moves.forEach(moveConsumer);
        moves.clear();
        ViewHolderCallbackConsumer addConsumer = new ViewHolderCallbackConsumer(2);
        ArrayList adds = this.pendingAdds;
        adds.forEach(addConsumer);
        adds.clear();
        Optional.ofNullable(this.pendingRunnable).ifPresent(new NodeReleaser(20));
        this.pendingRunnable = null;
        ArrayList runningAnimators = this.animators;
        // The consumer walks a copy of animators, and the original is cleared afterwards.
        new ArrayList(runningAnimators).forEach(new ViewHolderCallbackConsumer(3));
        runningAnimators.clear();
        dispatchIfIdle();
    }

    @Override
    public long getAddDuration() {
        // A list that was empty before this update shows its new buttons at once.
        if (this.adapter.previousItemCount == 0) {
            return 0L;
        }
        return 200L;
    }

    @Override
    public long getMoveDuration() {
        return this.listView.getResources().getInteger(R.integer.animation_duration_zoom_button_move);
    }

    @Override
    public long getRemoveDuration() {
        return 100L;
    }

    @Override
    public boolean isRunning() {
        return (this.pendingAdds.isEmpty() && this.pendingRemoves.isEmpty() && this.pendingMoves.isEmpty() && this.animators.isEmpty()) ? false : true;
    }

    @Override
    public void runPendingAnimations() {
        // Copies are taken before the offsets are recorded; each live queue is cleared just before
        // its copy is handed to a consumer.
        ArrayList removes = this.pendingRemoves;
        ArrayList removesCopy = new ArrayList(removes);
        ArrayList moves = this.pendingMoves;
        ArrayList movesCopy = new ArrayList(moves);
        ArrayList adds = this.pendingAdds;
        ArrayList addsCopy = new ArrayList(adds);
        ZoomLensListView zoomLensListView = this.listView;
        int selectedPosition = ZoomLensListView.getSelectedPositionOf(zoomLensListView);
        if (selectedPosition != -1) {
            // Before any offsets are measured, the selected button's text translation is reset
            // through translateChildButtonText with false.
            zoomLensListView.translateChildButtonText(selectedPosition, false);
        }
        // Remember each button's offset from the list centre for the next layout pass
        for (int index = 0; index < zoomLensListView.getChildCount(); index++) {
            View view = zoomLensListView.getChildAt(index);
            if (view instanceof ZoomLensButton) {
                // Children with no adapter position get no offset recorded, so a later animateAdd
                // for them fades in instead of sliding.
                if (zoomLensListView.getChildAdapterPosition(view) == -1) {
                    Log.d("ZoomLensListView", "updateButtonLocationInfo: " + ((ZoomLensButton) view).getCommandId() + " ignored because no position");
                } else {
                    ZoomLensButton baseZoomButton = (ZoomLensButton) view;
                    int left = baseZoomButton.getLeft();
                    // The offset comes from getLeft, the laid-out position. It becomes the from
                    // value that later add, change and remove calls look up.
                    int width = (left + (baseZoomButton.getWidth() / 2)) - (zoomLensListView.getWidth() / 2);
                    if (baseZoomButton.isSelected()) {
                        // The selected button also updates the list view's selection state, which
                        // animateAdd and animateChange read as selectedOffset and
                        // selectedZoomValue.
                        zoomLensListView.updateSelectedState(baseZoomButton);
                    }
                    zoomLensListView.zoomButtonMap.put(baseZoomButton.getZoomValue(), width);
                }
            }
        }
        removes.clear();
        removesCopy.forEach(new ViewHolderActionConsumer(this, 0));
        moves.clear();
        movesCopy.forEach(new ViewHolderActionConsumer(this, 1));
        adds.clear();
        addsCopy.forEach(new ViewHolderActionConsumer(this, 2));
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
            this.pendingRunnable = null;
        }
    }
}
