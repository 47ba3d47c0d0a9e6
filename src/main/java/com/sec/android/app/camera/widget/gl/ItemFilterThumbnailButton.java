/*
 * Shows one filter choice as a GL view group. For most filter indexes it holds a live
 * GLSurfaceTexture preview with a same-sized GLButton stacked over it; for index 10001 it holds a
 * single fixed-size button with a download drawable. The group registers for the camera setting
 * mapped from its command id, and each change of that key reruns refreshButton. refreshButton
 * creates the children only once, recomputes selection against the current photo or video filter,
 * and reinstalls the button's click, touch and focus listeners. Those listeners forward to the
 * group's own listeners with the group itself as the source, so callers see this group rather than
 * the inner button.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.resourcedata.ResourceIdMap.FilterResourceIdSet;
import com.sec.android.app.camera.resourcedata.ResourceIdMap.ResourceIdSet;

public class ItemFilterThumbnailButton extends GLViewGroup implements CameraSettingChangedListener {

    private static final String TAG = ItemFilterThumbnailButton.class.getSimpleName();

    /**
     * Edge length used for both width and height of the button in the index 10001 case, read from
     * resources when the object is built.
     */
    private final float FILTER_ADD_BUTTON_SIZE = GLContext.getDimension(R.dimen.filter_list_menu_add_button_size);
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private ResourceIdSet mResourceIdSet;

    /**
     * Created only for filter indexes other than 10001 and null otherwise, so every use checks it
     * first.
     */
    private GLSurfaceTexture mPreview;
    /**
     * Created at most once by refreshButton and then reused on later refreshes.
     */
    private GLButton mButton;
    private CommandId mCommandId;

    public ItemFilterThumbnailButton(CameraContext cameraContext, float parentX, float parentY, float width, float height,
            CommandId commandId, ResourceIdSet resourceIdSet) {
        super(cameraContext.getGLContext(), parentX, parentY, width, height);
        mCommandId = commandId;
        mResourceIdSet = resourceIdSet;
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        // Listens only for the setting key mapped from this command id; until clear() removes the
        // same registration, the settings object keeps calling back into this view.
        mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);

        // Runs after the fields are set because refreshButton casts mResourceIdSet to
        // FilterResourceIdSet, so any other ResourceIdSet fails here with a ClassCastException.
        refreshButton();
    }

    public ItemFilterThumbnailButton(CameraContext cameraContext, float parentX, float parentY,
            CommandId commandId, ResourceIdSet resourceIdSet) {
        // No size is given here, so a preview built in refreshButton takes whatever width and
        // height the group has at this point; setSize resizes both children later.
        super(cameraContext.getGLContext(), parentX, parentY);
        mCommandId = commandId;
        mResourceIdSet = resourceIdSet;
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);

        refreshButton();
    }

    @Override
    public void clear() {
        mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        super.clear();
    }

    public GLButton getButton() {
        return mButton;
    }

    public CommandId getCommandID() {
        return mCommandId;
    }

    public FilterResourceIdSet getResourceIdSet() {
        return (FilterResourceIdSet) mResourceIdSet;
    }

    public boolean getSelected() {
        return mButton.isSelected();
    }

    public void setSelected(boolean order) {
        mButton.setSelected(order);
    }

    @Override
    public void onCameraSettingChanged(Key key, int value) {
        // Callbacks that arrive while the camera is being torn down are ignored, so nothing is
        // rebuilt or relistened during destruction.
        if (mCameraContext.isDestroying()) {
            return;
        }

        if (CommandIdMap.getSettingKey(mCommandId) == key) {
            refreshButton();
        }
    }

    @Override
    public void resetDrag() {
        if (mButton != null) {
            mButton.resetDrag();
        }

        if (mPreview != null) {
            mPreview.resetDrag();
        }
    }

    @Override
    public void setClipping(boolean clip) {
        for (int idx = 0; idx < getSize(); idx++) {
            getView(idx).setClipping(clip);
        }
        super.setClipping(clip);
    }

    @Override
    public void setFocusListener(GLView.FocusListener listener) {
        // The group keeps the listener even when no button exists yet; the wrapper reads
        // mFocusListener at event time, so it picks up later changes.
        mFocusListener = listener;

        if (mButton == null) {
            return;
        }

        if (listener == null) {
            mButton.setFocusListener(null);
        } else {
            mButton.setFocusListener((view, focusStatus) -> {
                // With keypad navigation, a status of 1 makes the view named by the button's
                // next-focus-up id point its next-focus-down at this button, so moving down from
                // that view comes back here.
                if (Feature.KEYPAD) {
                    if (focusStatus == 1) {
                        int mCloseButtonId = view.getNextFocusUpId();
                        if (mCloseButtonId != -1) {
                            GLView mCloseButtonView = getContext().findViewById(mCloseButtonId);
                            if (mCloseButtonView != null) {
                                mCloseButtonView.setNextFocusDownView(view);
                            }
                        }
                    }
                }
                if (mFocusListener != null) {
                    mFocusListener.onFocusChanged(view, focusStatus);
                    return true;
                }
                return false;
            });
        }
    }

    public void setMute(boolean mute) {
        if (mButton != null) {
            mButton.setMute(mute);
        }
    }

    public boolean setResourceOffset(float rx, float ry) {
        boolean ret = false;
        // Offsets beyond the group size are rejected without being applied. For example, with
        // width 100, rx 120 returns false, while rx 100 passes because the test is strictly
        // greater.
        if (rx > getWidth() || ry > getHeight()) {
            return ret;
        }

        if (mButton != null) {
            mButton.setResourceOffset(rx, ry);
        }
        ret = true;
        return ret;
    }

    @Override
    public synchronized void setSize(float width, float height) {
        // Preview and button are both stretched to the full new size so they stay stacked exactly
        // over each other.
        if (mPreview != null) {
            mPreview.setSize(width, height);
        }

        if (mButton != null) {
            mButton.setSize(width, height);
        }

        super.setSize(width, height);
    }

    @Override
    public void setSubTitle(String subTitle) {
        if (mButton != null) {
            mButton.setSubTitle(subTitle);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (mButton != null) {
            mButton.setTitle(title);
        }
    }

    @Override
    protected void onDraw() {
        // Children are drawn with the group's matrix and clip rectangle in the order they were
        // added, so the button renders over the preview.
        if (mCameraContext.isDestroying()) {
            return;
        }

        for (GLView view : mGLViews) {
            view.draw(getMatrix(), getClipRect());
        }
    }

    private void refreshButton() {
        // The index decides which children to build; the DB id is what gets compared with the
        // selected filter setting.
        int filterIndex = ((FilterResourceIdSet) mResourceIdSet).getFilterIndex();
        int filterId = ((FilterResourceIdSet) mResourceIdSet).getDBId();

        setObjectTag(((FilterResourceIdSet) mResourceIdSet).getLibName());

        if (Feature.SUPPORT_FILTER) {
            /*
             * Create and Add Thumbnail Preview. Create button only if not exist yet.
             */
            if (filterIndex != 10001) {
                if (mPreview == null) {
                    // The button starts at zero size and is then sized to the group so that it
                    // covers the preview.
                    mPreview = new GLSurfaceTexture(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(), filterIndex);
                    mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, 0, 0);

                    mButton.setSize(getWidth(), getHeight());

                    mPreview.setRotatable(false);
                    mButton.setRotatable(false);

                    addView(mPreview);
                    addView(mButton);
                }
            } else {
                /*
                 * Create and Add Button. create button only if not exist yet.
                 */
                if (mButton == null) {
                    // Edge type 0 selects the rectangular drawable and any other value selects the
                    // plain one; the same drawable is passed for both image slots.
                    if (PlugInFilterStorage.getFilterThumbnailEdgeType() == 0) {
                        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, FILTER_ADD_BUTTON_SIZE, FILTER_ADD_BUTTON_SIZE,
                                R.drawable.beauty_filter_tn_download_rect,
                                R.drawable.beauty_filter_tn_download_rect,
                                0, 0);
                    } else {
                        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, FILTER_ADD_BUTTON_SIZE, FILTER_ADD_BUTTON_SIZE,
                                R.drawable.beauty_filter_tn_download,
                                R.drawable.beauty_filter_tn_download,
                                0, 0);
                    }
                    mButton.setRotatable(false);
                    addView(mButton);
                }
            }
        }

        /*
         * Set listener and action when button is clicked.
         */
        if (null == mButton) {
            // Without Feature.SUPPORT_FILTER no child exists, so nothing below runs and the view
            // gets no selection state or listeners.
            return;
        }

        /*
         * Get selected filter according to recording or snapshot mode.
         */
        int currentFilter;
        // Recording mode compares against the video filter setting and any other mode against the
        // photo filter, so the same thumbnail can be selected in one mode and not in the other.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            currentFilter = mCameraSettings.getVideoFilter();
        } else {
            currentFilter = mCameraSettings.getPhotoFilter();
        }

        /*
         * Mark the button as selected if its filter is the current one.
         */
        if (currentFilter != filterId) {
            mButton.setSelected(false);
        } else {
            mButton.setSelected(true);
        }

        // Captured at this refresh; each refresh installs new listeners, so the click handler sees
        // the filter that was current at the latest refresh before the click.
        final int initialFilter = currentFilter;

        mButton.setClickListener((view) -> {
            boolean ret = false;

            if (mClickListener != null) {
                // Refreshing before dispatch makes the selection reflect the setting at click
                // time; the handler that is already running keeps its own captured values.
                refreshButton();

                boolean isSameButtonClicked;
                int clickedFilterId = ((FilterResourceIdSet) mResourceIdSet).getDBId();

                // For example, with current filter id 7 and this DB id 7 the result is true, and
                // the keypad focus request below is skipped.
                isSameButtonClicked = (initialFilter == clickedFilterId);

                /*
                 * Execute Click listener
                 */
                ret = mClickListener.onClick(this);

                // Only a handled click changes the button: it becomes selected, and for index
                // 10001 that selection is cleared again at once.
                if (ret && mButton != null) {
                    if (Feature.KEYPAD && !isSameButtonClicked) {
                        mButton.requestFocus();
                    }

                    mButton.setSelected(true);

                    // The add button is never shown as selected.
                    if (filterIndex == 10001) {
                        mButton.setSelected(false);
                    }
                }
            }
            return ret;
        });

        mButton.setTouchListener((view, event) -> {
            boolean ret = false;

            if (mTouchListener != null) {
                // The ripple is re-enabled on every forwarded event and switched off on ACTION_UP
                // only for index 10001, before the group listener sees the event.
                mButton.enableRippleEffect(true);

                if (event.getAction() == MotionEvent.ACTION_UP && filterIndex == 10001) {
                    mButton.enableRippleEffect(false);
                }

                ret = mTouchListener.onTouch(this, event);
            }
            return ret;
        });

        // Same wrapping as setFocusListener, installed here so that a listener set before the
        // button existed still takes effect.
        mButton.setFocusListener((view, focusStatus) -> {
            if (Feature.KEYPAD) {
                if (focusStatus == 1) {
                    int mCloseButtonId = view.getNextFocusUpId();
                    if (mCloseButtonId != -1) {
                        GLView mCloseButtonView = getContext().findViewById(mCloseButtonId);
                        if (mCloseButtonView != null) {
                            mCloseButtonView.setNextFocusDownView(view);
                        }
                    }
                }
            }
            if (mFocusListener != null) {
                mFocusListener.onFocusChanged(view, focusStatus);
                return true;
            }
            return false;
        });
    }
}
