/*
 * Animates the preset chip row with two springs, each driving a property of this object toward 1.
 * An expand needs captureChips first: it records the geometry of every visible child in snapshots,
 * clips the recycler and raises the anchor. applyExpandProgress then widens each scalable chip
 * from a square (the recycler height) to its recorded width, and slides it from the anchor back to
 * its own left. applyShrinkProgress resizes only the single snapshot, from baseWidth to its
 * recorded width. restoreChips and cancelAndReset undo these changes, and SpringEndListener
 * triggers the same cleanup when a spring ends normally.
 */
package camera.preset;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import animation.ScaleProperty;
import app.camera2.DeviceUtils;

/**
 * Springs for the preset chip row: the expand spring grows the captured chips from a square
 * at the anchor button to their own widths and positions; the shrink spring resizes a single chip.
 */
public final class PresetChipAnimator {
    public final RecyclerView recycler;
    public final ViewGroup container;
    public final View anchor;
    public final SpringAnimation expandAnimation;
    public final SpringAnimation shrinkAnimation;

    // Captured child geometry for the expand animation.
    public final ArrayList<ViewSnapshot> snapshots = new ArrayList<>();
    // Chip width at shrink progress 0.
    public int baseWidth;
    // Current expand progress.
    public float scale = 1f;
    // Current shrink progress.
    public float progress;
    /**
     * The chip that the shrink spring resizes; applyShrinkProgress does nothing while this is
     * null.
     */
    public ViewSnapshot snapshot;

    public PresetChipAnimator(RecyclerView recycler, ViewGroup container, ImageView anchor) {
        this.recycler = recycler;
        this.container = container;
        this.anchor = anchor;

        // The final position is 1, which is full expansion; the start value is not set here.
        this.expandAnimation = new SpringAnimation(this, EXPAND_PROPERTY, 1f);
        // Progress runs from 0 to 1 rather than in pixels, so a change of 0.002 (1/500 of the
        // range) is treated as visible.
        this.expandAnimation.setMinimumVisibleChange(0.002f);
        this.expandAnimation.getSpring()
                .setDampingRatio(0.8f)
                .setStiffness(250f);
        // Kind 0 restores the chips once the expand spring ends without being canceled.
        this.expandAnimation.addEndListener(new SpringEndListener(this, 0));

        this.shrinkAnimation = new SpringAnimation(this, SHRINK_PROPERTY, 1f);
        this.shrinkAnimation.setMinimumVisibleChange(0.002f);
        this.shrinkAnimation.getSpring()
                .setDampingRatio(0.8f)
                .setStiffness(250f);
        // Kind 1 drops the shrink snapshot once this spring ends without being canceled.
        this.shrinkAnimation.addEndListener(new SpringEndListener(this, 1));
    }

    public final void applyExpandProgress(float progress) {
        this.scale = progress;
        // A fully collapsed chip is a square whose side equals the recycler height.
        int baseWidth = this.recycler.getHeight();
        Iterator i = this.snapshots.iterator();
        while(i.hasNext()) {
            ViewSnapshot snapshot = (ViewSnapshot)i.next();
            View view = snapshot.view;
            int left = snapshot.left;
            int height = snapshot.height;
            // Example: height 100, recorded width 300, progress 0.5 gives round(0.5 * 200 + 100) =
            // 200. Progress is clamped at 1, so spring overshoot never makes a chip wider than its
            // recorded width.
            int targetWidth = snapshot.scalable ? Math.max(1, Math.round((Math.min(progress, 1f)) * (((float)(snapshot.width - baseWidth))) + (((float)baseWidth)))) : snapshot.width;
            if(view.getWidth() != targetWidth) {
                if(!snapshot.skipMeasure) {
                    // 1073741824 is MeasureSpec.EXACTLY; chips flagged skipMeasure keep the
                    // measurement made in captureChips.
                    view.measure(View.MeasureSpec.makeMeasureSpec(targetWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
                }

                int top = snapshot.top;
                // Layout is applied directly, with the left edge fixed, so the width changes every
                // frame without waiting for a layout pass.
                view.layout(left, top, targetWidth + left, top + height);
            }

            // Translation is not clamped. Example: left 240, target 40, progress 0.25 gives 0.75 *
            // -200 = -150, and at progress 0 the chip sits exactly on the target.
            view.setTranslationX((1f - progress) * (snapshot.translationTarget - ((float)left)));
        }
    }

    public final void applyShrinkProgress(float progress) {
        this.progress = progress;
        if(this.snapshot != null) {
            View view = this.snapshot.view;
            int baseWidth = this.baseWidth;
            // Same interpolation as the expand, but starting from baseWidth instead of the
            // recycler height.
            int targetWidth = Math.max(1, Math.round((Math.min(progress, 1f)) * (((float)(this.snapshot.width - baseWidth))) + (((float)baseWidth))));
            if(view.getWidth() != targetWidth) {
                // Only the right edge moves; the chip is not measured again here.
                view.layout(this.snapshot.left, this.snapshot.top, this.snapshot.left + targetWidth, this.snapshot.top + this.snapshot.height);
            }

        }
    }

    // Cancels both springs, restores the chips and drops the shrink snapshot.
    public final void cancelAndReset() {
        if(this.expandAnimation.isRunning()) {
            this.expandAnimation.cancel();
        }

        if(this.shrinkAnimation.isRunning()) {
            this.shrinkAnimation.cancel();
        }

        // This runs even when no spring was running; restoreChips returns early if nothing was
        // captured.
        this.restoreChips();
        if(this.snapshot == null) {
            return;
        }

        this.snapshot = null;
        // The layout request lets the recycler return the shrunk chip to its normal width.
        this.recycler.requestLayout();
    }

    // Animations are skipped when the animator duration scale is zero.
    public final boolean isAnimationDisabled() {
        return DeviceUtils.getAnimatorDurationScale(this.recycler.getContext()) == 0f;
    }

    // Snapshots chip geometry and the translation target; returns false before the first layout.
    public final boolean captureChips() {
        RecyclerView recycler = this.recycler;
        int count = recycler.getChildCount();
        // No children or a zero height means no layout has happened yet; nothing is captured and
        // the caller should skip the expand.
        if(count == 0 || recycler.getHeight() == 0) {
            return false;
        }

        View anchor = this.anchor;
        // Anchor center in container coordinates.
        float buttonCenterX = ((float)anchor.getLeft()) + ((float)anchor.getWidth()) / 2f;
        int l = this.container.getLeft();
        // Recycler-local X of a square chip centered on the anchor.
        float translationTarget = (buttonCenterX - ((float)(recycler.getLeft() + l))) - ((float)recycler.getHeight()) / 2f;
        int i = 0;
        while(i < count) {
            View child = recycler.getChildAt(i);
            // MATCH_PARENT children keep their width.
            boolean shouldScale = child.getLayoutParams() == null || child.getLayoutParams().width != -1;
            RecyclerView.Adapter adapter = recycler.getAdapter();
            // Only the add entry showing the empty message, in the empty state, is measured once
            // with an unspecified width and its current exact height, and then flagged so it is
            // not measured again.
            boolean addReverseMeasure = adapter instanceof PresetAdapter && (((PresetAdapter)adapter).isEmptyState() && recycler.getChildViewHolder(child) instanceof AddPresetViewHolder);
            if(addReverseMeasure) {
                child.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(child.getHeight(), 1073741824));
            }

            ViewSnapshot viewSnapshot = new ViewSnapshot(child, shouldScale, translationTarget, addReverseMeasure);
            // Snapshots are appended, and only restoreChips clears the list.
            this.snapshots.add(viewSnapshot);
            ++i;
        }

        // Clipping to the recycler's own bounds hides chips while they are translated past its
        // edges toward the anchor.
        recycler.setClipBounds(new Rect(0, 0, recycler.getWidth(), recycler.getHeight()));
        // The anchor's elevation is raised while the chips are displaced; restoreChips sets it
        // back to 0.
        this.anchor.setTranslationZ(1.0f);
        return true;
    }

    // Resets translations and clip bounds of the captured chips and forgets them.
    public final void restoreChips() {
        // With nothing captured this returns at once, leaving the anchor elevation, the clip
        // bounds and the scale as they are.
        if(this.snapshots.isEmpty()) {
            return;
        }

        Iterator<ViewSnapshot> iterator = this.snapshots.iterator();
        while(iterator.hasNext()) {
            ViewSnapshot snapshot = iterator.next();
            snapshot.view.setTranslationX(0f);
            snapshot.view.requestLayout();
        }

        this.snapshots.clear();
        // The scale returns to 1, the fully expanded value.
        this.scale = 1f;
        this.anchor.setTranslationZ(0f);
        RecyclerView recycler = this.recycler;
        recycler.setClipBounds(null);
        recycler.requestLayout();
    }

    public static final ScaleProperty EXPAND_PROPERTY = new ScaleProperty("presetChipExpandProgress", 2);
    public static final ScaleProperty SHRINK_PROPERTY = new ScaleProperty("presetChipShrinkProgress", 3);
}
