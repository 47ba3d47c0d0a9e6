/*
 * Serves as the view side of a button-position contract: it holds a presenter, a model and a data
 * binding, and hands binding subviews to callers through the contract getters. When a position
 * change completes, it writes the chosen position into the camera's quick-shot shutter button
 * setting and sends a log event that says whether the position differs from the presenter's
 * initial one. When the guide button's translation animation ends, it hides itself, shows the
 * shooting-mode layer again and asks the key-screen layer manager to update its views for the kind
 * of change. Both callbacks cast mPresenter to ButtonPositionPresenterImpl, so the presenter must
 * be that implementation and must be set before either callback runs.
 */
package com.sec.android.app.camera.layer.lanroria.buttonpositionselect;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.Camera;

import logging.QuickShotLogger;

import bindings.ButtonPositionBinding;
import bindings.GuidelineKeyScreenBinding;

import core.Presenter;
import core.SceneSettingItem;
import core.LogShootingMode;
import core.ButtonPositionType;
import core.LogEventType;
import core.CameraHolder;

import modelimpl.ButtonPositionModelImpl;

import buttonposition.ButtonPositionPresenter;
import buttonposition.ButtonPositionContract;
import buttonposition.ButtonPositionPresenterImpl;

import model.ButtonPositionModel;

public class ButtonPositionView extends ConstraintLayout implements ButtonPositionContract {

    public final Context mContext;

    public ButtonPositionPresenter mPresenter;
    /**
     * Created when the view is built, so clear() can run even if nothing else has touched the
     * model; clear() releases the model and then clears it.
     */
    public ButtonPositionModel mModel = new ButtonPositionModelImpl();

    public ButtonPositionBinding mBinding;

    public ButtonPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final void clear() {
        mModel.release();
        mModel.clear();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // Narrows the generic presenter, so a presenter of any other type fails here with a
        // ClassCastException.
        setPresenter((ButtonPositionPresenter) presenter);
    }

    public void setPresenter(ButtonPositionPresenter presenter) {
        mPresenter = presenter;
    }

    public void setViewBinding(ViewDataBinding binding) {
        // Must run before getGuidelineKeyScreenBinding or getMainConstraintLayout, which both
        // dereference mBinding without a null check.
        mBinding = (ButtonPositionBinding) binding;
    }

    @Override
    public GuidelineKeyScreenBinding getGuidelineKeyScreenBinding() {
        return mBinding.guidelineKeyScreen;
    }

    @Override
    public ConstraintLayout getMainConstraintLayout() {
        return mBinding.mainConstraintLayout;
    }

    public final void onButtonPositionChangeCompleted(ButtonPositionType positionChangeType, int position) {
        Log.i("ButtonPositionView", "onButtonPositionChangeCompleted: positionChangeType = " + positionChangeType + " position = " + position);
        // The cast gives access to the camera and initialPosition fields, which the contract type
        // does not expose.
        ButtonPositionPresenterImpl presenter = (ButtonPositionPresenterImpl) mPresenter;
        CameraHolder cameraHolder = presenter.camera;
        Log.i("ButtonPositionPresenter",
                "onButtonPositionChangeCompleted: positionChangeType = " + positionChangeType + " finalPosition = " + position);
        switch (positionChangeType) {
            case SHUTTER:
                // The shutter position is stored flipped relative to the button group position
                ((Camera) cameraHolder).cameraSettings.setValue(position ^ 1, SceneSettingItem.QUICK_SHOT_SHUTTER_BUTTON_POSITION);
                // The log compares the unflipped position with initialPosition, while the stored
                // value is flipped; for example, position 0 stores 1 and logs unchanged when
                // initialPosition is 0.
                QuickShotLogger.sendLog(LogEventType.QUICK_SHOT_SHUTTER_POSITION,
                        position == presenter.initialPosition ? LogShootingMode.QUICK_SHOT_SHUTTER_POSITION_UNCHANGED
                        : LogShootingMode.QUICK_SHOT_SHUTTER_POSITION_CHANGED);
                return;
            case BUTTON_GROUP:
            case BUTTON_GROUP_ATTACH:
                ((Camera) cameraHolder).cameraSettings.setValue(position, SceneSettingItem.QUICK_SHOT_SHUTTER_BUTTON_POSITION);
                // Both group types store the position as given, in the same setting item that
                // SHUTTER writes flipped, so the last completed change decides the stored value.
                QuickShotLogger.sendLog(LogEventType.QUICK_SHOT_BUTTONS_POSITION,
                        position == presenter.initialPosition ? LogShootingMode.QUICK_SHOT_BUTTONS_POSITION_UNCHANGED
                        : LogShootingMode.QUICK_SHOT_BUTTONS_POSITION_CHANGED);
                return;
            // Any other change type writes no setting and sends no log.
            default:
                return;
        }
    }

    public final void onGuideButtonTranslationAnimationEnd() {
        Log.i("ButtonPositionView", "onGuideButtonTranslationAnimationEnd");
        // The guide hides itself first, then the shooting-mode layer is shown again.
        setVisibility(INVISIBLE);
        ButtonPositionPresenterImpl presenter = (ButtonPositionPresenterImpl) mPresenter;
        Log.i("ButtonPositionPresenter", "onGuideButtonTranslationAnimationEnd");
        Camera camera = (Camera) presenter.camera;
        camera.getLayerManager().setShootingModeLayerVisibility(true);
        // Reads the change type kept by the presenter rather than taking it as a parameter, and
        // passes a different update value to updateViews for shutter changes than for group
        // changes.
        switch (presenter.positionChangeType) {
            case SHUTTER:
                camera.getLayerManager().getKeyScreenLayerManager().updateViews(1, false);
                return;
            case BUTTON_GROUP:
            case BUTTON_GROUP_ATTACH:
                camera.getLayerManager().getKeyScreenLayerManager().updateViews(196, false);
                return;
            default:
                return;
        }
    }
}
