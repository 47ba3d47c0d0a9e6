package com.sec.android.app.camera.menu;
import android.hardware.camera2.CameraCharacteristics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.gl.FloatingButton;

public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener,
        CameraSettings.CameraIdChangedListener,
        CameraContext.PreviewLayoutChangedListener {

    private AnimationSet mOneHandZoomMinusHideAnimationSet;
    private AnimationSet mOneHandZoomMinusShowAnimationSet;
    private AnimationSet mOneHandZoomPlusHideAnimationSet;
    private AnimationSet mOneHandZoomPlusShowAnimationSet;
    private AnimationSet mRightButtonHideAnimationSet;
    private AnimationSet mRightButtonShowAnimationSet;

    private AnimationSet mSnapshotHideAnimationSet;

    private AnimationSet mSnapshotShowAnimationSet;
    private AnimationSet mThumbnailHideAnimationSet;
    private AnimationSet mThumbnailShowAnimationSet;

    // Dimens
    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    private final int SCREEN_HEIGHT_FULL;
    // Views
    protected GLButton mStickerButtonOpt;

    private GLViewGroup mMainButtonViewGroup;
    private GLImage mOneHandZoomMinus;
    private GLImage mOneHandZoomPlus;

    // Values
    private final float FLOATING_CAMERA_BUTTON_GROUP_MARGIN;
    private final float FLOATING_CAMERA_BUTTON_GROUP_SIZE;
    private final float CENTER_BUTTON_SIZE;
    private float mFloatingButtonTopBound;
    private boolean isMovingFloatingCameraButton;

    // Floating Camera Button

    private void makeFloatingCameraButton() {
        // The group is a square with the shutter inset by the margin on each side. It starts
        // hidden and rotates about its center without animating the turn.
        mFloatingCameraButtonViewGroup = new GLViewGroup(mCameraContext.getGLContext()
                , 0, 0
                , FLOATING_CAMERA_BUTTON_GROUP_SIZE
                , FLOATING_CAMERA_BUTTON_GROUP_SIZE);

        mFloatingCameraButtonViewGroup.setVisibility(View.INVISIBLE);
        mFloatingCameraButtonViewGroup.setRotatable(true);
        mFloatingCameraButtonViewGroup.setCenterPivot(true);
        mFloatingCameraButtonViewGroup.setRotateAnimation(false);

        mFloatingCameraButton = new FloatingButton(mCameraContext.getGLContext()
                , FLOATING_CAMERA_BUTTON_GROUP_MARGIN, FLOATING_CAMERA_BUTTON_GROUP_MARGIN
                , CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE
                , R.drawable.camera_main_btn_floating_shutter
                , R.drawable.camera_main_btn_floating_shutter_pressed
                , 0, 0);

        mFloatingCameraButton.setMute(true);
        mFloatingCameraButton.setContentDescription(mCameraContext.getContext().getString(R.string.Title_FloatingCameraButton));
        mFloatingCameraButton.setDragSensitivity(0);
        mFloatingCameraButton.enableRippleEffect(true);
        // A long press only reveals the close button when no drag is in progress. Returning true
        // consumes the event either way, so it is never treated as a click.
        mFloatingCameraButton.setLongClickListener((view) -> {
            if (!view.isDragging()) {
                showCloseButton();
                ((GLButton) view).setPressed(false);
            }
            return true;
        });

        // This must be set before any drag, because onDrag reads it as the top clamp. It is 0 on
        // phones, so the button may reach the screen top.
        mFloatingButtonTopBound = Feature.DEVICE_TABLET ? GLContext.getDimension(R.dimen.normal_ratio_preview_top) : 0;

        mFloatingCameraButton.setClickListener((view) -> {
            // The button is made draggable on the first click. The shutter is then fired the same
            // way as the hardware camera key, with no KeyEvent object.
            view.setDraggable(true);
            mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);

            // The analytics event id depends on whether the back or the front lens is active.
            if (mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                SamsungAnalyticsLogUtil.sendSALog("0011", "4");
            } else {
                SamsungAnalyticsLogUtil.sendSALog("2002", "4");
            }

            return true;
        });

        mFloatingCameraButton.setDragListener(new GLView.DragListener() {

            @Override
            public void onDragStart(GLView view, float x, float y) {

            }

            @Override
            public void onDrag(GLView view, float x, float y, float diffX, float diffY) {
                // Keep the button inside the screen and below the top bound
                if (view.getCurrentLeft() + view.getWidth() + diffX > SCREEN_WIDTH) {
                    diffX = SCREEN_WIDTH - view.getCurrentLeft() - view.getWidth();
                } else if (view.getCurrentLeft() + diffX < 0) {
                    diffX = -view.getCurrentLeft();
                }

                if (view.getCurrentTop() + view.getHeight() + diffY > SCREEN_HEIGHT) {
                    diffY = SCREEN_HEIGHT - view.getCurrentTop() - view.getHeight();
                } else if (view.getCurrentTop() + diffY < mFloatingButtonTopBound) {
                    diffY = mFloatingButtonTopBound - view.getCurrentTop();
                }

                // The clamped delta moves the whole group, so the close button travels with the
                // shutter.
                mFloatingCameraButtonViewGroup.translate(diffX, diffY);
            }

            @Override
            public void onDragEnd(GLView view, float x, float y) {
                // Saving the position comes before the boundary check, so the last spot is stored
                // even when the button is then hidden.
                isMovingFloatingCameraButton = false;
                saveFloatingCameraButtonPosition();

                if (checkFloatingCameraButtonBoundary()) {
                    hideFloatingCameraButton();
                }
            }
        });

        // This places the close button near the top-right corner of the shutter. It starts from
        // the shutter's right edge (margin plus size), moves back by the left padding, and moves
        // down by the top padding.
        float leftMargin = FLOATING_CAMERA_BUTTON_GROUP_MARGIN + CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_floating_camera_button_delete_button_left_padding);
        float topMargin = FLOATING_CAMERA_BUTTON_GROUP_MARGIN + GLContext.getDimension(R.dimen.base_menu_floating_camera_button_delete_button_top_padding);

        // Phones construct the close button without an explicit size. Tablets pass a dedicated
        // square size.
        if (!Feature.DEVICE_TABLET) {
            mCloseButton = new GLButton(mCameraContext.getGLContext()
                    , leftMargin, topMargin
                    , R.drawable.camera_mode_manage_deleted_ic_normal
                    , 0, 0, 0);
        } else {
            float size = GLContext.getDimension(R.dimen.base_menu_floating_camera_button_delete_button_size);
            mCloseButton = new GLButton(mCameraContext.getGLContext(), leftMargin, topMargin, size, size, R.drawable.camera_mode_manage_deleted_ic_normal, 0, 0, 0);
        }

        mCloseButton.setVisibility(View.INVISIBLE);

        mCloseButton.setClickListener((view) -> {
            // Closing stores 0 in the settings, which turns the floating button off, and also
            // hides the group at once.
            mCameraContext.getCameraSettings().setFloatingCameraButton(0);
            mFloatingCameraButtonViewGroup.setVisibility(View.INVISIBLE);
            hideCloseButton();

            SamsungAnalyticsLogUtil.sendSALog("0123");

            return true;
        });

        mFloatingCameraButtonViewGroup.addView(mFloatingCameraButton);
        mFloatingCameraButtonViewGroup.addView(mCloseButton);
    }

    // Main Buttons

    private void makeMainButtonGroup() {

        if (!Feature.DEVICE_TABLET) {
            float left = 0, top = 0;

            // This centers the shutter vertically inside the base menu strip above the navigation
            // area. For example, with height 2000, navigator 100, strip 300 and button 200, top =
            // 2000 - 100 - 50 - 200 = 1650.
            top = SCREEN_HEIGHT - getNavigatorDeltaSize() - (getBaseMenuGroupHeight() - CENTER_BUTTON_SIZE) / 2 - CENTER_BUTTON_SIZE;

            mMainButtonViewGroup = new GLViewGroup(mCameraContext.getGLContext(), left, top, SCREEN_WIDTH, CENTER_BUTTON_SIZE);
        } else {
            float left = 0, top = 0;

            // On tablets the group is a full-height column at the right edge, inset by the group
            // padding.
            left = SCREEN_WIDTH - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_padding);
            top = 0;
            mMainButtonViewGroup = new GLViewGroup(mCameraContext.getGLContext(), left, top, CENTER_BUTTON_SIZE, SCREEN_HEIGHT_FULL);

            // The tablet column rotates with the device. The listener and the extra left/top
            // values let it take another position after an orientation change.
            mMainButtonViewGroup.setRotatable(true);
            mMainButtonViewGroup.setOrientationChangeListener(this);
            mMainButtonViewGroup.setLeftTop(1, 0, SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding) - getNavigatorDeltaSize());
            mMainButtonViewGroup.setLeftTop(3, SCREEN_WIDTH, SCREEN_HEIGHT - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding) - getNavigatorDeltaSize());
        }

        // Every make* call must run before the addView calls below, because they create the views
        // being added.
        makeCenterButton();

        if (Feature.SUPPORT_ONE_HAND_ZOOM) {
            makeOneHandZoomGuide();
        }

        makeCenterButtonProgress();
        makeRightButton();
        makeThumbnailButton();
        makePauseButton();
        makeSnapShotButton();

        makeCaptureProgressText();

        mMainButtonViewGroup.addView(mPauseButton);
        mMainButtonViewGroup.addView(mSnapShotButton);
        mMainButtonViewGroup.addView(mThumbnailButton);
        mMainButtonViewGroup.addView(mRightButton);

        // The zoom guides and indicators exist only when one-hand zoom is supported, so they are
        // added under the same flag that created them.
        if (Feature.SUPPORT_ONE_HAND_ZOOM) {

            mMainButtonViewGroup.addView(mOneHandZoomShortGuide);
            mMainButtonViewGroup.addView(mOneHandZoomLongGuide);
            mMainButtonViewGroup.addView(mOneHandZoomPlus);
            mMainButtonViewGroup.addView(mOneHandZoomMinus);
        }

        // The center button and its progress wheel are added after the side buttons and zoom
        // views.
        mMainButtonViewGroup.addView(mCenterButton);
        mMainButtonViewGroup.addView(mCenterProgressWheel);

        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            makeStickerButtonOpt();
            mMainButtonViewGroup.addView(mStickerButtonOpt);
        }
    }

    // Animations

    private void makeOneHandShutterZoomHideAnimation() {
        if (mRightButtonShowAnimationSet == null) {
            // Passing false to AnimationSet lets each child keep its own interpolator and
            // duration.
            mRightButtonShowAnimationSet = new AnimationSet(false);
            // Buttons grow back from 80% to full size while fading in. fillAfter keeps the final
            // state. These show sets never change visibility, so the views must already be visible
            // when they run.
            mRightButtonShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mRightButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mRightButtonShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mRightButtonShowAnimationSet.setFillAfter(true);
        }
        if (mThumbnailShowAnimationSet == null) {
            mThumbnailShowAnimationSet = new AnimationSet(false);
            mThumbnailShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mThumbnailButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mThumbnailShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mThumbnailShowAnimationSet.setFillAfter(true);
        }
        if (mSnapshotShowAnimationSet == null) {
            mSnapshotShowAnimationSet = new AnimationSet(false);
            // The snapshot sets scale mPauseButton, not mSnapshotButton.
            mSnapshotShowAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mPauseButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mSnapshotShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mSnapshotShowAnimationSet.setFillAfter(true);
        }

        if (mOneHandZoomPlusHideAnimationSet == null) {
            mOneHandZoomPlusHideAnimationSet = new AnimationSet(false);
            mOneHandZoomPlusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            // The indicators start fading 66 ms after the side buttons begin to return.
            mOneHandZoomPlusHideAnimationSet.setStartOffset(66);
            mOneHandZoomPlusHideAnimationSet.setFillAfter(true);

            mOneHandZoomPlusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the fade the view is made invisible, so its state does not rely only
                    // on the filled-alpha of the finished animation.
                    mOneHandZoomPlus.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (mOneHandZoomMinusHideAnimationSet == null) {
            mOneHandZoomMinusHideAnimationSet = new AnimationSet(false);
            mOneHandZoomMinusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mOneHandZoomMinusHideAnimationSet.setStartOffset(66);
            mOneHandZoomMinusHideAnimationSet.setFillAfter(true);

            mOneHandZoomMinusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOneHandZoomMinus.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * This is the reverse pairing: entering one-hand zoom shrinks the side buttons to 80% and
     * fades them out, while the plus and minus indicators fade in.
     */
    private void makeOneHandShutterZoomShowAnimation() {
        if (mRightButtonHideAnimationSet == null) {
            mRightButtonHideAnimationSet = new AnimationSet(false);
            mRightButtonHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mRightButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mRightButtonHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mRightButtonHideAnimationSet.setFillAfter(true);
            mRightButtonHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each hide set marks its button invisible only when the animation ends, so
                    // the button stays on screen for the whole shrink.
                    mRightButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (mThumbnailHideAnimationSet == null) {
            mThumbnailHideAnimationSet = new AnimationSet(false);
            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mThumbnailButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mThumbnailHideAnimationSet.setFillAfter(true);
            mThumbnailHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (Feature.SUPPORT_RECORDING_SNAPSHOT) {
                        mPauseButton.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mThumbnailButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (mSnapshotHideAnimationSet == null) {
            mSnapshotHideAnimationSet = new AnimationSet(false);
            mSnapshotHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mPauseButton, new com.sec.android.app.camera.util.interpolator.SineInOut33(), GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mSnapshotHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mSnapshotHideAnimationSet.setFillAfter(true);
            mSnapshotHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPauseButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (mOneHandZoomPlusShowAnimationSet == null) {
            mOneHandZoomPlusShowAnimationSet = new AnimationSet(false);
            // The indicators fade in over a fixed 266 ms instead of the resource durations used
            // for the side buttons.
            mOneHandZoomPlusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mOneHandZoomPlusShowAnimationSet.setFillAfter(true);
        }

        if (mOneHandZoomMinusShowAnimationSet == null) {
            mOneHandZoomMinusShowAnimationSet = new AnimationSet(false);
            mOneHandZoomMinusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new com.sec.android.app.camera.util.interpolator.SineInOut33()));
            mOneHandZoomMinusShowAnimationSet.setFillAfter(true);
        }
    }
}
