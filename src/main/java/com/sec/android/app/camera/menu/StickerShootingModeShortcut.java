/*
 * Shows a two-entry photo/video mode strip for the sticker camera and keeps the selected shooting
 * mode in step with touch, scroll and programmatic changes. The constructor builds the list from
 * an adapter, then creates a gesture manager that turns horizontal scrolls into focus moves.
 * Clicks, scrolls and setMode all end in handleModeChanged, which notifies the select listener,
 * refreshes the main button and recentres the focused item. The show and hide methods slide the
 * whole group vertically and report layout changes through a separate listener.
 */
package com.sec.android.app.camera.menu;

import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerLoader;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ShootingModeShortcutItem;

import java.util.ArrayList;

public class StickerShootingModeShortcut extends GLViewGroup implements GLView.ClickListener,
        GLView.TouchListener, CameraGestureManager.GestureEventListener {

    /**
     * Log tag shared by every log call in this class and its inner adapter.
     */
    private static final String TAG = "StickerSMSC";
    private final CameraContext mCameraContext;
    /**
     * Maps list position to the resource set of a mode; makeList fills keys 0 (photo) and 1
     * (video), and the adapter's count and item order come from this map.
     */
    private final SparseArray<ResourceIdMap.ResourceIdSet> mModeResourceMap = new SparseArray<ResourceIdMap.ResourceIdSet>();
    private final BaseMenuController mBaseMenuController;
    /**
     * Horizontal list holding the mode items; it owns focus and centring, and its focused command
     * is treated as the current mode.
     */
    private ShootingModeShortcutList mModeList;
    /**
     * Gesture manager fed by onTouch; set to null by clear after unregistering.
     */
    private CameraGestureManager mGestureDetector;
    /**
     * Receives the selected mode as an int and sticker-list clicks; may stay null, which
     * handleModeChanged checks for.
     */
    private StickerShootingModeSelectListener mModeSelectListener;
    /**
     * Told whether the list layout changed; the show and hide methods pass true, false or the
     * animation flag depending on the path taken.
     */
    private ModeListLayoutChangeListener mModeListLayoutChangeListener;

    /**
     * Captured once during construction, after the super constructor has run, and used as the
     * parent width when the slide animations are initialised.
     */
    private final float WIDGET_WIDTH = getWidth();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    float height = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);

    public interface StickerShootingModeSelectListener {
        /**
         * Called from handleModeChanged with 1 when the new command is SHOOTING_MODE_VIDEO and 0
         * for any other command.
         */
        void onStickerShootingModeSelected(int mode);

        void onStickerModeListClicked();
    }

    public interface ModeListLayoutChangeListener {
        void onModeListLayoutChanged(boolean stickerMode);
    }

    /**
     * makeList runs before the gesture manager exists, so the list and its items are in place
     * before any gesture can be routed.
     */
    public StickerShootingModeShortcut(CameraContext context, BaseMenuController baseMenuController,
                                       float x, float y, float width, float height) {
        super(context.getGLContext(), x, y, width, height);
        mCameraContext = context;
        mBaseMenuController = baseMenuController;
        makeList();
        mGestureDetector = new CameraGestureManager(mCameraContext.getContext());
        mGestureDetector.registerGestureEventListener(this);
    }

    @Override
    public synchronized void clear() {
        // The listener is unregistered before the reference is dropped, so the manager keeps no
        // link to this view once it is cleared.
        mGestureDetector.unregisterGestureEventListener(this);
        mGestureDetector = null;
        super.clear();
    }

    @Override
    public boolean onClick(GLView view) {
        // Clicks during capture or recording are consumed by returning true and leave the mode
        // unchanged.
        if (mCameraContext.isCapturing()) {
            Log.v(TAG, "Ignore click event because now is capturing");
            return true;
        }
        if (mCameraContext.isRecording()) {
            Log.v(TAG, "Ignore click event because now is recording");
            return true;
        }

        // The current mode is read before the focus moves, so the main button refresh receives the
        // old and new commands in order.
        CommandId previousCommandId = mModeList.getFocusItemCommandId();
        // The clicked view is the inner button, so its parent id is what locates the shortcut item
        // that carries the command.
        ShootingModeShortcutItem item = (ShootingModeShortcutItem) findViewById(
                view.getParentId());
        CommandId nextCommandId = item.getCommandId();
        // Clicking the mode that is already focused is consumed without notifying anyone.
        if (previousCommandId == nextCommandId) {
            Log.w(TAG, "onClick - previousCommandId and nextCommandId is same.");
            return true;
        }
        // Focus moves before handleModeChanged, so its centring step acts on the newly chosen
        // item.
        mModeList.changeFocusItem(item);
        handleModeChanged(previousCommandId, nextCommandId);

        // The analytics event records one value for the video mode and another for every other
        // mode.
        if (nextCommandId == CommandId.SHOOTING_MODE_VIDEO) {
            SamsungAnalyticsLogUtil.sendSALog("4068", "2");
        } else {
            SamsungAnalyticsLogUtil.sendSALog("4068", "1");
        }

        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            mModeSelectListener.onStickerModeListClicked();
        }
        return false;
    }

    @Override
    public boolean onScrollDirection(int direction, int orientation,
                                     MotionEvent motion) {
        boolean result = false;
        Log.v(TAG, "onScrollDirection direction : " + direction + ", orientation : " + orientation);

        // Gestures are ignored entirely while the menu controller reports that gesture control is
        // unavailable.
        if (!mBaseMenuController.isGestureControlAvailable()) {
            Log.w(TAG, "Don't use gesture event now.");
            return false;
        }
        // In attach modes, directions 1 and 3 do not switch the mode
        if (!(!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()
                && mCameraContext.getCameraSettings().getAttachMode() == 0)
                && (direction == 3 || direction == 1)) {
            return false;
        }
        // Only directions 1 and 3 are handled, so in an attach mode no scroll direction changes
        // the mode. Direction 1 moves focus right and direction 3 moves it left; an analytics
        // event is sent only when focus really moved.
        switch (direction) {
            case 1:
                if (requestFocusNextItem(View.FOCUS_RIGHT)) {
                    SamsungAnalyticsLogUtil.sendSALog("4067");
                    result = true;
                }
                break;

            case 3:
                if (requestFocusNextItem(View.FOCUS_LEFT)) {
                    SamsungAnalyticsLogUtil.sendSALog("4067");
                    result = true;
                }
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onFlingDirection(int direction, int orientation) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motion) {
        return false;
    }

    @Override
    public boolean onTouch(GLView glView, MotionEvent motion) {
        // Works on a copy so the caller's event keeps its own coordinates. The copy is moved into
        // screen coordinates through mapPointReverse before reaching the gesture manager, and it
        // is recycled on both return paths.
        MotionEvent event = MotionEvent.obtain(motion);
        mapPointReverse(mTransformedScreenCoordinate, motion.getX(),
                motion.getY());
        event.setLocation(mTransformedScreenCoordinate[0],
                mTransformedScreenCoordinate[1]);

        if (mGestureDetector.onTouchEvent(event)) {
            event.recycle();
            return true;
        }
        event.recycle();
        return false;
    }

    /**
     * Sets the text fade shader of each item for the given orientation. Orientation 0 uses the
     * screen width as the shader parameter, 1 and 3 use the screen height, and any other value
     * only sets the orientation.
     */
    public void refreshShootingModeShortcutItemShader(
            int shaderFadingOrientation) {
        for (int i = 0; i < mModeList.getSize(); ++i) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mModeList
                    .getView(i);
            // A null item ends the whole loop, so the items after it are left unchanged.
            if (item == null) {
                return;
            }
            GLText ItemText = item.getButton().getText();
            ItemText.setShaderFadingOrientation(shaderFadingOrientation);
            switch (shaderFadingOrientation) {
                case 0:
                    ItemText.setShaderParameter(GLContext
                            .getScreenWidthPixels());
                    // On a tablet outside resizable mode the fade band runs from the quick setting
                    // x position for one shader width with no offset. Otherwise a fixed shader
                    // program is chosen instead.
                    if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
                        float shaderX = GLContext.getDimension(R.dimen.quick_setting_pos_x);
                        float shaderWidth = GLContext
                                .getDimension(R.dimen.shooting_mode_shortcut_shader_width);
                        ItemText.setShaderSideFadingPosition(shaderX, shaderX
                                + shaderWidth);
                        ItemText.setShaderFadingOffset(0,0);
                    } else {
                        ItemText.setShaderProgram(1010);
                    }
                    break;

                case 1:
                case 3:
                    ItemText.setShaderParameter(GLContext
                            .getScreenHeightPixels());
                    Resolution.ASPECT_RATIO resolutionType = Util.getAspectRatioType(
                            Util.getAspectRatio(
                                    mCameraContext.getPreviewLayoutRect().width(),
                                    mCameraContext.getPreviewLayoutRect().height()));
                    float shaderOffsetX = 0;
                    ItemText.setShaderParameter(GLContext.getScreenHeightPixels());
                    if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
                        float shaderX = 0;
                        // With a 4:3 preview, shaderX stays 0 and the offset is the sum of two
                        // dimensions. With any other ratio the offset is the landscape quick
                        // setting x minus this view's left edge; for example x = 100 and left = 40
                        // give an offset of 60.
                        if (resolutionType == Resolution.ASPECT_RATIO.RATIO_4x3) {
                            shaderOffsetX = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_gradient_start_offset_4X3) +
                                    GLContext.getDimension(R.dimen.shooting_mode_shortcut_shader_offset);
                        } else {
                            shaderX = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
                            shaderOffsetX = shaderX - this.getLeft();
                        }

                        float shaderWidth = GLContext
                                .getDimension(R.dimen.shooting_mode_shortcut_shader_width);
                        ItemText.setShaderParameter(GLContext.getScreenHeightPixels());
                        // The band starts 2 pixels before shaderX, so with shaderX = 0 and a width
                        // of 50 it spans from -2 to 50.
                        ItemText.setShaderSideFadingPosition(shaderX-2, shaderX
                                + shaderWidth);
                        ItemText.setShaderFadingOffset(0, shaderOffsetX);
                    } else {
                    ItemText.setShaderParameter(GLContext
                            .getScreenHeightPixels());
                    ItemText.setShaderProgram(1010);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when the list moved focus to a different, non-empty command; in that case
     * the change is handled like a click. A refused or unchanged move leaves the listener and main
     * button untouched.
     */
    public boolean requestFocusNextItem(int direction) {
        Log.v(TAG, "requestFocusNextItem direction: " + direction);
        CommandId previousCommandId = mModeList.getFocusItemCommandId();
        CommandId nextCommandId = mModeList.requestFocusNextItem(direction);
        if (previousCommandId == nextCommandId) {
            Log.w(TAG, "previousCommandId and nextCommandId is same.");
            return false;
        }
        if (nextCommandId == null || nextCommandId == CommandId.EMPTY) {
            Log.w(TAG, "Don't find next item.");
            return false;
        }
        handleModeChanged(previousCommandId, nextCommandId);
        return true;
    }

    /**
     * Every item is told the numeric id of the new mode before the list recentres.
     * handleModeChanged then gets the list's focused command after centring as the previous
     * command, and the shader is refreshed for the current orientation.
     */
    public void setMode(CommandId commandId) {
        for (int i = 0; i < mModeList.getSize(); ++i) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mModeList
                    .getView(i);
            item.onShootingModeChanged(CameraShootingMode.getId(commandId));
        }
        mModeList.translateCurrentItemToCenter();
        handleModeChanged(mModeList.getFocusItemCommandId(), commandId);
        refreshShootingModeShortcutItemShader(getOrientation());
    }

    public void setModeSelectListener(StickerShootingModeSelectListener listener) {
        mModeSelectListener = listener;
    }

    /**
     * Notification goes first, then the main button refresh, then centring of the focused item,
     * whichever path triggered the change.
     */
    private void handleModeChanged(CommandId previousCommandId, CommandId nextCommandId) {
        if (mModeSelectListener != null) {
            mModeSelectListener.onStickerShootingModeSelected(
                    (nextCommandId == CommandId.SHOOTING_MODE_VIDEO) ? 1 : 0);
        }
        mBaseMenuController.refreshMainButton(previousCommandId, nextCommandId);
        mModeList.translateFocusItemPositionToCenter();
    }

    /**
     * Rebuilds the map from scratch, so repeated calls do not add duplicate entries. Each resource
     * set is stamped with its command so items built from it report that command.
     */
    private void makeList() {
        Log.v(TAG, "makeList");
        mModeResourceMap.clear();
        ResourceIdMap.ResourceIdSet resIDs = ResourceIdMap.get(CommandId.SHOOTING_MODE_PHOTO);
        resIDs.setCommandId(CommandId.SHOOTING_MODE_PHOTO);
        mModeResourceMap.put(0, resIDs);
        resIDs = ResourceIdMap.get(CommandId.SHOOTING_MODE_VIDEO);
        resIDs.setCommandId(CommandId.SHOOTING_MODE_VIDEO);
        mModeResourceMap.put(1, resIDs);
        // The list takes this group's full size at origin 0,0; the adapter must be set before the
        // focused background is made and the list is added.
        mModeList = new ShootingModeShortcutList(mCameraContext, mBaseMenuController,
                0, 0,
                getWidth(), getHeight());
        mModeList.setAdapter(new MenuAdapter());
        mModeList.makeFocusedBackground();
        addView(mModeList);
    }

    /**
     * Builds and caches one shortcut item per map position and links neighbouring items for left
     * and right key focus.
     */
    private class MenuAdapter implements GLAbsList.Adapter {

        /**
         * Last item created, used to link each new item to its left neighbour; reset clears it.
         */
        private ShootingModeShortcutItem mPreviousItem = null;
        private final ArrayList<ShootingModeShortcutItem> mModeShortcutItemList = new ArrayList<ShootingModeShortcutItem>();

        @Override
        public int getCount() {
            return mModeResourceMap.size();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            // A supplied convertView is returned unchanged; new or cached items are produced only
            // when none is given.
            if (convertView == null) {
                ResourceIdMap.ResourceIdSet shootingModeResourceIdSet = mModeResourceMap
                        .get(mModeResourceMap.keyAt(position));
                if (shootingModeResourceIdSet == null) {
                    Log.e(TAG, "ShootingModeResourceIdSet is null: " + position);
                    return null;
                }

                ShootingModeShortcutItem item;
                // Positions already built are served from the cache, so items are created once
                // until reset.
                if (mModeShortcutItemList.size() > position) {
                    item = mModeShortcutItemList.get(position);
                } else {
                    item = null;
                }

                if (item == null) {
                    String shootingModeText = GLContext
                            .getString(shootingModeResourceIdSet.getTitleId());
                    // Button width is the rendered text width plus the inner margin on both sides;
                    // for example 80 px of text and a 12 px margin give 104.
                    float buttonWidth = Util.getStringWidth(shootingModeText,
                            GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_font_size),
                            Util.getRobotoCondensedFont())
                            + GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2;
                    float itemHeight = GLContext
                            .getDimension(R.dimen.shooting_mode_shortcut_item_height);
                    // Centres the item vertically; a 100 px group with a 60 px item gives a top
                    // margin of 20.
                    float topMargin = (getHeight() - itemHeight) / 2;
                    ShootingModeShortcutItem newItem = new ShootingModeShortcutItem(
                            mCameraContext, 0, topMargin,
                            buttonWidth, itemHeight, shootingModeResourceIdSet,
                            shootingModeResourceIdSet.getCommandId(),
                            null, null);
                    newItem.setTouchListener(StickerShootingModeShortcut.this);
                    newItem.setClickListener(StickerShootingModeShortcut.this);
                    newItem.setKeyListener(mModeList);
                    newItem.setClipping(false);
                    // Focus links assume items are created in ascending position order, so each
                    // new item sits to the right of the previous one.
                    if (mPreviousItem != null) {
                        newItem.getButton().setNextFocusLeftView(mPreviousItem);
                        mPreviousItem.getButton().setNextFocusRightView(newItem);
                    }
                    mPreviousItem = newItem;
                    // Inserts at the requested index, which must not exceed the current cache size
                    // or ArrayList throws IndexOutOfBoundsException.
                    mModeShortcutItemList.add(position, newItem);

                    return newItem;
                }
                return item;
            }
            return convertView;
        }

        @Override
        public void reset() {
            Log.v(TAG, "MenuAdapter reset");
            mModeShortcutItemList.clear();
            mPreviousItem = null;
        }
    }



    /**
     * Any running animation is cancelled first so the new one starts from a known state.
     */
    public void hideStickerList(boolean isAnimated) {
        Log.d(TAG, "hideStickerList " + isAnimated);
        if (!isAnimationFinished()) {
            cancelAnimation();
        }

        if (isAnimated) {
            // The group slides down from above its resting place to it. The start offset is the
            // navigator delta plus the menu group height, both taken upward.
            final float fromXDelta = 0, toXDelta = 0, fromYDelta = -GLContext.getDimension(R.dimen.base_menu_navigator_delta_size)-GLContext.getDimension(R.dimen.base_menu_group_height),toYDelta = 0;

            TranslateAnimation translationAnimation = new TranslateAnimation(
                    fromXDelta, toXDelta,
                    fromYDelta, toYDelta);
            translationAnimation.initialize((int) getWidth(),(int) getHeight(),
                    (int)WIDGET_WIDTH, GLContext.getScreenHeightPixels());
            Interpolator interpolator = new SineInOut33();
            translationAnimation.setInterpolator(interpolator);
            int duration = GLContext
                    .getInteger(R.integer.animation_duration_sticker_list_open_close);
            translationAnimation.setDuration(duration);
            // Fill-after keeps the final translation once the animation stops.
            translationAnimation.setFillAfter(true);
            translationAnimation
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation baseAnimation) {
                            setVisibility(View.VISIBLE);
                            if (mModeListLayoutChangeListener != null) {
                                mModeListLayoutChangeListener.onModeListLayoutChanged(true);
                            }
                        }
                    });
            setAnimation(translationAnimation);
            startAnimation();

        } else {
            // Without animation the group becomes visible at once and the listener receives false,
            // because isAnimated is false on this path.
            setVisibility(View.VISIBLE);
            if (mModeListLayoutChangeListener != null) {
                mModeListLayoutChangeListener.onModeListLayoutChanged(isAnimated);
            }
        }

    }

    public void showStickerList(boolean isAnimated) {
        Log.d(TAG, "showStickerList " + isAnimated);
        if (!isAnimationFinished()) {
            cancelAnimation();
        }

        if (isAnimated) {
            // The group slides up by the menu group height plus a quarter of the centre button
            // size; for example 200 and 80 give a final offset of -220.
            final float fromXDelta = 0, toXDelta = 0, fromYDelta = 0,
                    toYDelta = -GLContext
                            .getDimension(R.dimen.base_menu_group_height)
                            - GLContext
                            .getDimension(R.dimen.base_menu_center_button_size) / 4;

            TranslateAnimation translationAnimation = new TranslateAnimation(
                    fromXDelta, toXDelta,
                    fromYDelta, toYDelta);
            translationAnimation.initialize((int) getWidth(),(int) getHeight(),
                    (int)WIDGET_WIDTH, GLContext.getScreenHeightPixels());
            Interpolator interpolator = new SineInOut33();
            translationAnimation.setInterpolator(interpolator);
            int duration = GLContext
                    .getInteger(R.integer.animation_duration_sticker_list_open_close);
            translationAnimation.setDuration(duration);
            translationAnimation.setFillAfter(true);
            translationAnimation
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation baseAnimation) {
                            // When animated, the listener is told true here at the end of the
                            // slide, after the synchronous path below may already have reported
                            // false.
                            setVisibility(View.VISIBLE);
                            if (mModeListLayoutChangeListener != null) {
                                mModeListLayoutChangeListener.onModeListLayoutChanged(true);
                            }
                        }
                    });
            setAnimation(translationAnimation);
            startAnimation();

        }

        // Visibility is set straight away whether or not an animation was started.
        setVisibility(View.VISIBLE,false);
        // If stickers are not loaded, the method returns before notifying the layout listener and
        // before the mode list is made visible.
        if (!PlugInStickerLoader.isStickerLoaded()) {
            Log.d(TAG, "showStickerList : Sticker is not loaded. return");
            return;
        }
        if (mModeListLayoutChangeListener != null) {
            mModeListLayoutChangeListener.onModeListLayoutChanged(false);
        }
        mModeList.setVisibility(View.VISIBLE);

    }

}
