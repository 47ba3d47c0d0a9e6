package app.animation;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.galbefen.GalbeFenPresenter;
import app.galbefen.GalbeFenView;
import app.camera.portrait.BokehGuideView;
import app.camera.portrait.PortraitView;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import menu.MenuView2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

/**
 * The mode picks the target type: 0 is a ShootingModeChooserMenuView, 1 is a GalbeFenView and
 * any other value is a BokehGuideView. Each handler casts the target to that type.
 */
public final class GestureHandler implements GestureDetector.OnGestureListener {
    public final int mode;
    public final RotatableConstraintLayout target;

    public GestureHandler(RotatableConstraintLayout layout, int mode) {
        this.mode = mode;
        this.target = layout;
    }

    private final void ignoreEventOne(MotionEvent event) {
    }

    private final void ignoreEventTwo(MotionEvent event) {
    }

    private final void ignoreEventThree(MotionEvent event) {
    }

    private final void ignoreEventFour(MotionEvent event) {
    }

    private final void ignoreEventFive(MotionEvent event) {
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                // A long press marks the pending reset and sets the beauty effect setting to 0.
                GalbeFenView closemenu = (GalbeFenView) this.target;
                closemenu.pendingEffectReset = true;
                CameraSettings cameraSettings = ((GalbeFenPresenter) closemenu.presenter).settings;
                SettingKey settingKey = SettingKey.BEAUTY_EFFECT_ENABLED;
                app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) cameraSettings;
                settings.setSettingValue(settingKey, 0);
                break;
            default:
                return;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.mode) {
            case 0:
                ShootingModeChooserMenuView shootingModeChoiceradapter = (ShootingModeChooserMenuView) this.target;
                // A null first event makes mode 0 fall through to return false.
                if (e1 == null) {
                    break;
                }
                float count = e1.getX();
                float count2 = e2.getX() - count;
                float count3 = e2.getY() - e1.getY();

                // Only horizontal distance is checked against the threshold here.
                if (Math.abs(count2) < shootingModeChoiceradapter.getResources().getDimension(R.dimen.scroll_threshold_distance)) {
                    return false;
                }

                int direction = DeviceUtils.getSwipeDirection(count2, count3);
                FilterPresenter filterPresenter = (FilterPresenter) ((CameraActionListener) shootingModeChoiceradapter.presenter);
                ContextProvider contextProvider = filterPresenter.contextProvider;
                // Swipes only switch the shooting mode while the menu is collapsed.
                if (filterPresenter.isExpanded) {
                    return false;
                }
                // Direction 3 is passed on as is, and every other direction is sent as 4.
                if (direction == 3) {
                    ((Camera) contextProvider).getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().onSwipe(3);
                } else {
                    ((Camera) contextProvider).getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().onSwipe(4);
                }
                return true;
            case 1:
                return true;
            default:
                // When the effect list is supported, every scroll is consumed, even multi-touch,
                // mostly vertical or short ones. Only a long horizontal move changes the lens
                // switch: a leftward move passes true and a rightward one passes false.
                BokehGuideView binding2 = (BokehGuideView) this.target;
                if (binding2.supportsEffectList()) {
                    if (binding2.getBokehEffectList().getVisibility() == View.VISIBLE && !binding2.isPreviewRectChanged) {
                        if (e1 == null || e2 == null || e2.getPointerCount() > 1) {
                            return true;
                        }
                        if (Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
                            return true;
                        }
                        if (Math.abs(e2.getX() - e1.getX()) <= binding2.getResources().getDimension(R.dimen.scroll_threshold_distance)) {
                            return true;
                        }
                        ((PortraitView) binding2.presenter).setLensSwitchEnabled(!(e2.getX() - e1.getX() > 0.0f));
                        // Once set, the flag stops further switches from this view until it is
                        // cleared.
                        binding2.isPreviewRectChanged = true;
                        return true;
                    }
                    return true;
                } else {
                    return false;
                }
        }

        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        switch (this.mode) {
            case 0:
            case 1:
            default:
        }

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        switch (this.mode) {
            case 0:
                FilterPresenter filterPresenter = (FilterPresenter) ((CameraActionListener) ((ShootingModeChooserMenuView) this.target).presenter);
                MenuView2 view = filterPresenter.view;
                // An expanded list is collapsed and refreshed before the tap is handled, and the
                // tap is always consumed.
                if (filterPresenter.isExpanded) {
                    filterPresenter.collapse();
                    ShootingModeChooserMenuView binding2 = (ShootingModeChooserMenuView) view;
                    binding2.collapseList();
                    binding2.refreshItems();
                }
                filterPresenter.handleSingleTap();
                return true;
            case 1:
            default:
                return false;
        }
    }
}
