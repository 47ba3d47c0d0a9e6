/*
 * A horizontal picker for bokeh effects, laid out in a band just above the bottom baseline of a
 * full-screen group. An adapter builds one BokehEffectItem per sub-command of the given command id
 * and feeds them to a CenterScrollList that centres the focused item. Two fixed images sit at the
 * centre slot: a focus frame that scales up while the list scrolls and back down when it stops,
 * and a centre marker that is hidden on scroll, gesture or click and faded in again by the list's
 * moving callback. Touches in an overlay strip drive a gesture manager whose scroll directions
 * move the focus. show() and hide() pair the setting-listener registration.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

import java.util.ArrayList;

public class BokehEffectList extends GLViewGroup implements CameraSettings.CameraSettingChangedListener,
            CameraGestureManager.GestureEventListener, GLView.TouchListener {
    protected static final String TAG = BokehEffectList.class.getSimpleName();

    private final float SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final float BASE_MENU_HEIGHT = GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    private final float MENU_HEIGHT = GLContext.getDimension(R.dimen.bokeh_effect_menu_height);
    /**
     * Y of the bottom edge of the menu band: a screen height of 2000 and a base margin of 300 give
     * 1700, and with a menu height of 200 MENU_POS_Y below is 1500.
     */
    private final float NORMAL_PREVIEW_BOTTOM_BASELINE = SCREEN_HEIGHT - BASE_MENU_HEIGHT;
    private final float MENU_POS_Y = NORMAL_PREVIEW_BOTTOM_BASELINE - MENU_HEIGHT;
    /**
     * Same dimension as MENU_HEIGHT, so the scroll list fills exactly the menu band and
     * SCROLL_LIST_MENU_POS_Y equals MENU_POS_Y.
     */
    private final float SCROLL_LIST_MENU_HEIGHT =
            GLContext.getDimension(R.dimen.bokeh_effect_menu_height);
    private final float SCROLL_LIST_MENU_POS_Y = NORMAL_PREVIEW_BOTTOM_BASELINE - SCROLL_LIST_MENU_HEIGHT;
    private final float ITEM_SIZE = GLContext.getDimension(R.dimen.live_focus_item_size);

    private static final int ANIMATION_DURATION = 200;

    private CenterScrollList mScrollList;
    private CameraGestureManager mGestureDetector;
    /**
     * Set between a scroll start and its end, so repeated onScrollStart or onScrollEnd calls start
     * each focus-frame animation only once.
     */
    private boolean mIsListScroll = false;
    private GLImage mFocusRect;
    private GLImage mFocusCenter;
    private AnimationSet mFocusCenterAlphaAnimation;
    private AnimationSet mFocusRectScaleFitAnimationSet;
    private AnimationSet mFocusRectScaleUpAnimationSet;
    private TouchOverlayView mTouchOverlayView;
    private CommandId mCommandId;
    private CameraContext mCameraContext;

    /**
     * Supplies list items built from the sub-command ids of mCommandId and their resource sets,
     * matched index for index; the count follows the resource list.
     */
    private class EffectAdapter implements GLAbsList.Adapter {
        private ArrayList<CommandId> mCommandIdList;
        private ArrayList<ResourceIdMap.ResourceIdSet> mResourceIdSetList;

        EffectAdapter() {
            mCommandIdList = CommandIdMap.getSubCommandIdList(mCommandId);
            mResourceIdSetList = ResourceIdMap.get(mCommandIdList);
        }

        @Override
        public int getCount() {
            return mResourceIdSetList.size();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            // Items are built only for an empty slot, and a supplied convertView is returned
            // unchanged. A null command id builds nothing, so null is returned.
            if (convertView == null) {
                CommandId commandId = mCommandIdList.get(position);
                ResourceIdMap.ResourceIdSet resourceIdSet = mResourceIdSetList.get(position);
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandId, mCameraContext.getCommandReceiver());
                if (commandId != null) {
                    BokehEffectItem item = new BokehEffectItem(mCameraContext, 0, 0, ITEM_SIZE, ITEM_SIZE,
                            resourceIdSet, commandId, menuCommand);
                    item.setTouchListener(mScrollList);
                    item.setRotatable(true);
                    item.setCenterPivot(true);
                    // Clicking an unselected item moves the list focus to it, scrolls it to the
                    // centre and hides the centre marker until the moving callback shows it again.
                    // Clicking the selected item does nothing more, and either way the click
                    // counts as handled.
                    item.setClickListener(v -> {
                        if (!item.getSelected()) {
                            mScrollList.changeFocusItem(item);
                            mScrollList.translateFocusItemPositionToCenter();
                            mFocusCenter.setVisibility(4);
                        }
                        return true;
                    });
                    return item;
                }
            }
            return convertView;
        }

        @Override
        public void reset() {
        }
    }

    /**
     * The two focus-frame scales are mirror images, 1 to 1.1 and 1.1 to 1, each lasting
     * ANIMATION_DURATION. Fill-after holds the frame at its end scale between scroll start and
     * end.
     */
    private void makeAnimationSet() {
        mFocusRectScaleUpAnimationSet = new AnimationSet(false);
        mFocusRectScaleUpAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                        mFocusRect, new SineInOut33(), ANIMATION_DURATION, 0));
        mFocusRectScaleUpAnimationSet.setFillAfter(true);

        mFocusRectScaleFitAnimationSet = new AnimationSet(false);
        mFocusRectScaleFitAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                        mFocusRect, new SineInOut33(), ANIMATION_DURATION, 0));
        mFocusRectScaleFitAnimationSet.setFillAfter(true);

        mFocusCenterAlphaAnimation = new AnimationSet(false);
        mFocusCenterAlphaAnimation.addAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION,
                new SineInOut33()));
        mFocusCenterAlphaAnimation.setFillAfter(true);
    }

    private void makeFocusRect() {
        // Both images are centred vertically in the menu band: with menu y 1500, menu height 200
        // and item size 120, y is 1500 + 40 = 1540. X centres them on the group width, which the
        // constructor sets before this runs.
        mFocusRect = new GLImage(mCameraContext.getGLContext(), 0, MENU_POS_Y + (MENU_HEIGHT - ITEM_SIZE) / 2, ITEM_SIZE,
                ITEM_SIZE, true, R.drawable.live_focus_ic_bg_focused);
        mFocusRect.moveLayoutAbsolute((getWidth() - ITEM_SIZE) / 2, 0, true);
        mFocusRect.setBypassTouch(true);
        // Both images start hidden, like the whole group, until show() makes them visible.
        mFocusRect.setVisibility(4);
        addView(mFocusRect);

        mFocusCenter = new GLImage(mCameraContext.getGLContext(), 0, MENU_POS_Y + (MENU_HEIGHT - ITEM_SIZE) / 2,
                ITEM_SIZE, ITEM_SIZE, true, R.drawable.camera_livefocus_select_01);
        mFocusCenter.moveLayoutAbsolute((getWidth() - ITEM_SIZE) / 2, 0, true);
        mFocusCenter.setBypassTouch(true);
        mFocusCenter.setVisibility(4);
        addView(mFocusCenter);
    }

    private void makeScrollList() {
        mScrollList = new CenterScrollList(mCameraContext, 0, SCROLL_LIST_MENU_POS_Y, getWidth(),
                SCROLL_LIST_MENU_HEIGHT,
                GLContext.getDimension(R.dimen.live_focus_item_space), ITEM_SIZE);
        mScrollList.setAdapter(new EffectAdapter());
        mScrollList.setScrollListener(new CenterScrollList.ScrollListener() {
            @Override
            public void onScrollStart() {
                if (!mIsListScroll) {
                    mFocusRect.setAnimation(mFocusRectScaleUpAnimationSet);
                    mFocusRect.startAnimation();
                    mFocusCenter.setVisibility(4);
                    mIsListScroll = true;
                }
            }

            @Override
            public void onScrollEnd() {
                if (mIsListScroll) {
                    mFocusRect.setAnimation(mFocusRectScaleFitAnimationSet);
                    mFocusRect.startAnimation();
                    mIsListScroll = false;
                }
            }
        });

        // After a scroll or click has hidden the centre marker, the list's moving callback
        // restarts its alpha animation and makes it visible again.
        mScrollList.setListMovingEventListener(() -> {
            mFocusCenter.setAnimation(mFocusCenterAlphaAnimation);
            mFocusCenter.setVisibility(0);
            mFocusCenter.startAnimation();
        });
        addView(mScrollList);
    }

    private void makeTouchOverlayView() {
        // The overlay starts one slider height above the list and ends at the bottom baseline:
        // list y 1500 and slider height 100 give y 1400 and height 1700 - 1400 = 300.
        float touchConsumeViewY = SCROLL_LIST_MENU_POS_Y - GLContext.getDimension(R.dimen.slider_widget_slider_height);
        float touchConsumeViewHeight = SCREEN_HEIGHT - BASE_MENU_HEIGHT - touchConsumeViewY ;

        mTouchOverlayView = new TouchOverlayView(mCameraContext.getGLContext(), 0, touchConsumeViewY,
                getWidth(), touchConsumeViewHeight);
        mTouchOverlayView.setTouchListener(this);
        addView(mTouchOverlayView);
    }

    private boolean requestFocusNextItem(int direction) {
        // True only when the list found an item to focus in the given direction.
        return mScrollList.requestFocusNextItem(direction) != null;
    }

    public BokehEffectList(CameraContext cameraContext, CommandId commandId) {
        super(cameraContext.getGLContext());
        mCommandId = commandId;
        mCameraContext = cameraContext;
        // Size is set first because the make methods centre their views on getWidth(). The focus
        // rect must exist before makeAnimationSet, whose scale animations target it.
        setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
        makeTouchOverlayView();
        makeScrollList();
        makeFocusRect();
        makeAnimationSet();
        mScrollList.translateCurrentItemToCenter();
        setVisibility(4);

        // The gesture manager receives the overlay's touches through onTouch and reports them back
        // through the listener methods below.
        mGestureDetector = new CameraGestureManager(mCameraContext.getContext());
        mGestureDetector.registerGestureEventListener(this);
    }

    public void hide() {
        // Stops the analytics listener while hidden; show() registers the same key again.
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(
                CommandIdMap.getSettingKey(mCommandId), this);
        setVisibility(4);
    }

    public boolean onActivityTouchEvent(MotionEvent event) {
        // Reports a touch as handled only by its position inside the overlay strip.
        return (mTouchOverlayView.contains(event.getX(), event.getY())) ? true : false;
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.e(TAG, "onCameraSettingChanged: key="+key+", value="+value);
        // Only the three bokeh effect type keys send an analytics event carrying the new value;
        // other keys are only logged.
        switch (key) {
            case BACK_BOKEH_EFFECT_TYPE:
            case FRONT_BOKEH_EFFECT_TYPE:
            case SINGLE_BOKEH_EFFECT_TYPE:
                SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCameraSetting(key),
                        String.valueOf(value));
                break;
        }
    }

    @Override
    public boolean onFlingDirection(int direction, int velocity) {
        return false;
    }

    @Override
    public boolean onScrollDirection(int direction, int distance, MotionEvent e) {
        boolean consume = false;
        if ((mScrollList != null) && (mScrollList.isVisible())) {
            // Gesture directions 1 and 3 move the focus to the next and the previous item
            switch (direction) {
            case 1:
                mFocusCenter.setVisibility(4);
                // The gesture counts as consumed here only when a neighbouring item took focus,
                // which the list then scrolls to the centre.
                if (requestFocusNextItem(View.FOCUS_RIGHT)) {
                    mScrollList.translateFocusItemPositionToCenter();
                    consume = true;
                }
                break;
            case 3:
                mFocusCenter.setVisibility(4);
                if (requestFocusNextItem(View.FOCUS_LEFT)) {
                    mScrollList.translateFocusItemPositionToCenter();
                }
                consume = true;
                break;
            }
        }
        return consume;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // Overlay touches feed the gesture manager, which turns them into the onScrollDirection
        // callbacks above.
        return mGestureDetector.onTouchEvent(event);
    }

    public void show() {
        // Registration mirrors hide(). The current item is re-centred before the group and both
        // focus images become visible.
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(
                CommandIdMap.getSettingKey(mCommandId), this);
        mScrollList.translateCurrentItemToCenter();
        setVisibility(0);
        mFocusRect.setVisibility(0);
        mFocusCenter.setVisibility(0);
    }
}
