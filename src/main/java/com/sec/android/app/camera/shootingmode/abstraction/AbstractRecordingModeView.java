/*
 * Base view for recording modes that forwards user interaction to the presenter and places the
 * recording time indicator on tablets. Subclasses supply the main ConstraintLayout and the
 * indicator. The tablet method clones that layout's constraints, edits the indicator's entries and
 * applies them back, reading mPresenter and mOrientation as set through the parent class.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class AbstractRecordingModeView<P extends AbstractRecordingModeContract.Presenter> extends AbstractShootingModeView<P>
        implements AbstractRecordingModeContract.View<P> {

    public AbstractRecordingModeView(Context context) {
        super(context);
    }

    public abstract ConstraintLayout getMainLayout();

    public abstract RecordingTimeIndicator getRecordingTimeIndicator();

    public void applyTabletKeyScreenConstraint() {
        LayoutUtil.setHorizontalTabletGuidelines(getMainLayout(), mOrientation);
    }

    public void applyTabletRecordingTimeIndicatorConstraint() {
        // Cloning first carries over the layout's existing constraints, so only the indicator's
        // entries are changed before applyTo.
        ConstraintSet set = new ConstraintSet();
        set.clone(getMainLayout());

        int recordingTimeIndicatorId = getRecordingTimeIndicator().getId();

        // Old bottom, end and top links are dropped, then the indicator is pinned to the parent's
        // start, end and top, which centres it horizontally.
        set.clear(recordingTimeIndicatorId, ConstraintSet.BOTTOM);
        set.clear(recordingTimeIndicatorId, ConstraintSet.END);
        set.clear(recordingTimeIndicatorId, ConstraintSet.TOP);
        set.connect(recordingTimeIndicatorId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(recordingTimeIndicatorId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(recordingTimeIndicatorId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        if (mPresenter.isResizableMode()) {
            if (mPresenter.isResizableModeSmallTablet()) {
                set.setMargin(recordingTimeIndicatorId, ConstraintSet.TOP,
                        (int) (getRootView().getHeight() * getResources().getFloat(R.integer.quick_setting_indicator_guideline_percent_resizable_small_tablet)));
            } else {
                // Subtracting half the indicator's height centres it on the guideline. If the
                // fraction were 0.1, a 2000 px root would give 200, and a 60 px indicator would
                // leave a 170 px top margin.
                set.setMargin(recordingTimeIndicatorId, ConstraintSet.TOP,
                        (int) (getRootView().getHeight() * getResources().getFloat(R.integer.quick_setting_indicator_guideline_percent_resizable)) - getRecordingTimeIndicator().getHeight() / 2);
            }
        } else {
            set.setMargin(recordingTimeIndicatorId, ConstraintSet.TOP, getResources().getDimensionPixelSize(AppResources.dimen.recording_time_top_margin));
            set.setVerticalBias(recordingTimeIndicatorId, 1f);
        }

        // Rotation and translation are zeroed so that an earlier transform does not shift the
        // indicator away from these constraints.
        set.setRotation(recordingTimeIndicatorId, 0);
        set.setTranslationX(recordingTimeIndicatorId, 0);
        set.setTranslationY(recordingTimeIndicatorId, 0);

        set.applyTo(getMainLayout());
    }

    @Override
    public void onUserInteraction() {
        mPresenter.onUserInteractionRequested();
    }

    /**
     * Returns a landscape X position, where centerCalibrationY is half the gap between posY and
     * the indicator height. With posY 300, height 100 and a 40 px margin, -90 degrees gives -60,
     * and any other orientation with width 1000 gives 760.
     */
    public float getTimeIndicatorLandscapePosX(float parentWidth, float posY, float timeIndicatorHeight, int orientation) {
        float bottomMargin = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin);

        float centerCalibrationY = (posY - timeIndicatorHeight) / 2f;
        if (orientation == -90) {
            return bottomMargin - centerCalibrationY;
        }
        return parentWidth - timeIndicatorHeight - centerCalibrationY - bottomMargin;
    }
}
