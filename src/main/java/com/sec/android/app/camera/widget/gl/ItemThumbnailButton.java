/*
 * Shows one camera-command button with a highlight overlay, and keeps the button's selected state
 * and the highlight's visibility matched to the camera settings. The constructor registers for
 * settings changes and calls refreshButton. That method creates the button and highlight together
 * on its first successful resource lookup. On every run it re-reads the setting and re-installs
 * the click, touch and focus forwarders, which report events with this item as the view. The
 * title, offset, mute and layout calls are passed on to the inner button when it exists. clear
 * unregisters from the settings.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class ItemThumbnailButton extends GLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver {
    private static final String TAG = "ItemThumbnailButton";

    private int mCommandId;
    private Camera mActivityContext;
    private CameraSettings mCameraSettings;
    private GLSelectButton mButton;
    private GLViewGroup mButtonGroup;
    private GLNinePatch mButtonHighlight;

    public ItemThumbnailButton(Camera context, float x, float y, int commandId) {
        super(context.getGLContext(), x, y);

        mCommandId = commandId;
        mActivityContext = context;

        mCameraSettings = context.getCameraSettings();

        // The observer is registered, and the inner group created, before refreshButton, because
        // refreshButton adds the button and highlight to that group.
        mCameraSettings.registerCameraSettingsChangedObserver(this);

        mButtonGroup = new GLViewGroup(context.getGLContext(), 0f, 0f);

        addView(mButtonGroup);

        refreshButton();
    }

    /**
     * Unregisters first, so no settings callback can refresh children that are being cleared.
     * mButtonHighlight is only cleared through the group, and its field keeps its reference.
     */
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingsChangedObserver(this);
            mCameraSettings = null;
        }

        if (mButtonGroup != null) {
            mButtonGroup.clear();
            mButtonGroup = null;
        }

        if (mButton != null) {
            mButton.clear();
            mButton = null;
        }

        super.clear();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (mButton != null) {
            mButton.setTitle(title);
        }
    }

    public void setSubTitle(String title) {
        if (mButton != null) {
            mButton.setSubTitle(title);
        }
    }

    /**
     * Rejects an offset larger than the current size on either axis and then changes nothing. For
     * example, with width 100, x = 100 is accepted and x = 101 returns false. The call returns
     * true even when there is no button to apply the offset to.
     */
    public boolean setResourceOffset(float x, float y) {
        boolean returnValue = true;
        if (x > getWidth() || y > getHeight()) {
            returnValue = false;
        } else {
            if (mButton != null) {
                mButton.setResourceOffset(x, y);
            }
        }
        return returnValue;
    }

    /**
     * Grows the item by length per side: the group and this view become 2*length larger, and the
     * button and highlight move to (length, length) at their old size, because super.setSize skips
     * this class's override.
     */
    public void setMargin(int length) {
        mButtonGroup.setSize(getWidth() + (length * 2), getHeight() + (length * 2));
        if (mButton != null) {
            mButton.moveLayoutAbsolute(length, length);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.moveLayoutAbsolute(length, length);
        }
        super.setSize(getWidth() + (length * 2), getHeight() + (length * 2));
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mButtonGroup.setSize(getWidth() + left + right, getHeight() + top + bottom);
        if (mButton != null) {
            mButton.moveLayoutAbsolute(left, top);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.moveLayoutAbsolute(left, top);
        }
        super.setSize(getWidth() + left + right, getHeight() + top + bottom);
    }

    /**
     * Shrinks the button and highlight inside the current bounds, for example 100x60 with padding
     * 10 gives 80x40 at (10, 10), and leaves the item's size alone.
     */
    public void setPaddings(int length) {
        if (mButton != null) {
            mButton.setSize(getWidth() - (length * 2), getHeight() - (length * 2));
            mButton.moveLayoutAbsolute(length, length);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.setSize(getWidth() - (length * 2), getHeight() - (length * 2));
            mButtonHighlight.moveLayoutAbsolute(length, length);
        }
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        if (mButton != null) {
            mButton.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mButton.moveLayoutAbsolute(left, top);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mButtonHighlight.moveLayoutAbsolute(left, top);
        }
    }

    /**
     * Runs from the constructor and on each change to this command's menu. Every listener set here
     * is replaced on the next run.
     */
    private void refreshButton() {
        ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(mCommandId);
        if (mActivityContext.getExternalFilterLoader().isExternalEffect(mCommandId)) {
            // External effects share one resource set
            res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(8000);
        }

        if (res == null) {
            Log.secE(TAG, "Missing resource for CommandID:" + mCommandId);
        } else {

            if (mButton == null) {
                mButton = new GLSelectButton(mActivityContext.getGLContext(), 0f, 0f, res.mNormal, res.mPress, res.mDim,
                        0);
                // Tags this group, not the inner button, with the command ID.
                setObjectTag(mCommandId);

                mButton.setRotatable(true);
                mButton.setCenterPivot(true);

                // The highlight is created only together with the button, so every later use of
                // mButtonHighlight guarded by mButton != null finds it set.
                mButtonHighlight = new GLNinePatch(mActivityContext.getGLContext(), 0f, 0f, R.drawable.effect_selected);
                mButtonHighlight.setBypassTouch(true);

                mButtonGroup.addView(mButton);
                mButtonGroup.addView(mButtonHighlight);
            }

            if (mButton != null) {
                // The button is selected when the setting under the command's menu ID equals the
                // command's mode ID. The highlight's visibility is set to 0 in that case and to 4
                // otherwise.
                if (mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId))
                        != CommandIdMap.getModeIDByCommandID(mCommandId)) {
                    mButton.setSelected(false);
                    mButtonHighlight.setVisibility(4);
                } else {
                    mButton.setSelected(true);
                    mButtonHighlight.setVisibility(0);
                }

                // Clicks are reported to this item's click listener as this item. A true result
                // marks the button selected and sets the highlight to 0. A false result leaves
                // both as they were, and the settings callback corrects them later.
                mButton.setClickListener(new ClickListener() {
                    @Override
                    public boolean onClick(GLView view) {
                        boolean returnValue = false;
                        if (mClickListener != null) {
                            returnValue = mClickListener.onClick(ItemThumbnailButton.this);

                            if (returnValue == true && mButton != null) {
                                mButton.setSelected(true);
                                mButtonHighlight.setVisibility(0);
                            }
                        }
                        return returnValue;
                    }
                });

                mButton.setTouchListener(new TouchListener() {
                    @Override
                    public boolean
                            onTouch(GLView view, MotionEvent event) {
                        boolean returnValue = false;

                        // The highlight is only updated when a touch listener is set. ACTION_DOWN
                        // sets it to 0 at once, and ACTION_UP re-derives it from the settings
                        // using the same rule as above. Other actions leave it unchanged.
                        if (mTouchListener != null) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mButtonHighlight.setVisibility(0);
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId))
                                        != CommandIdMap.getModeIDByCommandID(mCommandId)) {
                                    mButtonHighlight.setVisibility(4);
                                } else {
                                    mButtonHighlight.setVisibility(0);
                                }
                            }
                            returnValue = mTouchListener.onTouch(ItemThumbnailButton.this, event);
                        }
                        return returnValue;
                    }
                });

                // The inner button is passed as the view, and the event counts as handled whenever
                // a listener is set.
                mButton.setFocusListener(new GLView.FocusListener() {
                    @Override
                    public boolean onFocusChanged(GLView view, int type) {
                        boolean returnValue = false;
                        if (mFocusListener != null) {
                            mFocusListener.onFocusChanged(view, type);
                            returnValue = true;
                        }
                        return returnValue;
                    }
                });
            }
        }
    }

    @Override
    public void setFocusListener(FocusListener l) {
        // The forwarder reads this field at event time; passing null detaches it from the button.
        mFocusListener = l;
        if (l == null) {
            mButton.setFocusListener(null);
        } else {
            mButton.setFocusListener(new FocusListener() {
                @Override
                public boolean onFocusChanged(GLView view, int type) {
                    boolean returnValue = false;
                    if (mFocusListener != null) {
                        mFocusListener.onFocusChanged(view, type);
                        returnValue = true;
                    }
                    return returnValue;
                }
            });
        }
    }

    @Override
    protected void onDraw() {
        for (GLView c : mGLViews) {
            c.draw(getMatrix(), getClipRect());
        }
    }

    /**
     * Refreshes only for this command's menu and not while the activity is being destroyed. modeid
     * is unused, because refreshButton re-reads the setting.
     */
    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        if (!mActivityContext.isActivityDestoying() && menuid == CommandIdMap.getMenuIDByCommandID(mCommandId)) {
            refreshButton();
        }
    }

    @Override
    public synchronized void setSize(float width, float height) {

        // The button and highlight always get the same full size, so the overlay covers the button
        // exactly.
        if (mButton != null) {
            mButton.setSize(width, height);
            mButtonHighlight.setSize(width, height);
        }

        if (mButtonGroup != null) {
            mButtonGroup.setSize(width, height);
        }

        super.setSize(width, height);
    }

    public void setMute(final boolean doMute) {
        if (mButton != null) {
            mButton.setMute(doMute);
        }
    }

    /**
     * Reads the inner button's state, which the click forwarder and refreshButton keep in line
     * with the settings.
     */
    public boolean getSelected() {
        return mButton.getSelected();
    }

    public GLSelectButton getButton() {
        return mButton;
    }

    /**
     * Applied both to this group and to the inner button, so both carry the same flag.
     */
    public void setExtraDescription(final boolean enabled) {
        super.setExtraDescription(enabled);
        if (mButton != null) {
            mButton.setExtraDescription(enabled);
        }
    }
}
