/*
 * Drives a two-slot shortcut bar in a camera subview, keeping an ordered list of ShortcutSet
 * entries that pair a command id with an ImageView. Construction fills the list with empty
 * entries, loads command ids from a saved comma-separated order (modes 0 and 1) or from per-mode
 * default tables (modes 2 and 3), then binds each slot to its layout view, setting its image,
 * command tag, listeners and dim state. A click reads the command id back from the view's tag,
 * builds a MenuCommand placed against that slot's anchor, executes it and redraws the button.
 * Showing, hiding, dimming, rotation and layout-status saving all walk the same list, and after
 * clear() nulls it most methods return early.
 */
package com.sec.android.app.camera.subview;

import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLImage;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SubViewEditableSideBar extends SubViewBase
{
    private static final String TAG = "SubViewEditableSideBar";
    /**
     * Command id 0 marks an empty slot; dimming, showing and hiding skip slots holding it.
     */
    private static final int NO_COMMAND = 0;
    /**
     * Default command id per slot for mode 0, read by index through getDefaultCommandId; the
     * second slot starts empty.
     */
    private static final int[] DEFAULT_SHORTCUT_COMMANDID = {
            12, NO_COMMAND
    };
    
    private static final int[] DEFAULT_FRONT_SHORTCUT_COMMANDID = {
        6, NO_COMMAND
    };
    
    /**
     * Mode 2 defaults fill both slots; the mode 3 table below leaves both empty.
     */
    private static final int[] EASYMODE_SHORTCUT_COMMANDID = {
            12, 3
    };
    
    private static final int[] EASYMODE_FRONT_SHORTCUT_COMMANDID = {
        NO_COMMAND, NO_COMMAND
    };
    
    /**
     * Titles for modes 2 and 3, used by getTitleIdByIndex in place of the editable resource's
     * titles; the mode 3 table is all zero, so those slots get no title.
     */
    private static final int[] EASYMODE_SHORTCUT_TITLEID = {
            R.string.Title_HDR, R.string.Title_Flash
    };
    
    private static final int[] EASYMODE_FRONT_SHORTCUT_TITLEID = {
        NO_COMMAND, NO_COMMAND
    };
    
    /**
     * Sizes the shortcut list and the anchor array; the default tables, SHORTCUTS_VIEW_ID and
     * mButtonVisibility all hold two entries, and several loops index slots 0 and 1 directly.
     */
    private static final int MAX_SHORTCUT_COUNT = 0x0002;

    /**
     * Layout view ids bound in order by initLayout, so view id i belongs to slot i.
     */
    private static final int[] SHORTCUTS_VIEW_ID = {
            R.id.subview_shortcut1, R.id.subview_shortcut2
    };
    
    /**
     * One anchor image per slot, filled by setAnchor and read by the click listener to place the
     * launched menu.
     */
    private TwGLImage[] mAnchor;
    /**
     * These sizes are static yet filled from resources by initDimension on every construction, so
     * all instances share the values last loaded.
     */
    private static int ANCHOR_WIDTH;
    private static int ANCHOR_HEIGHT;
      
    private static int ANCHOR_POS_X;
    private static int ANCHOR_POS_Y;
      
    private static int ANCHOR_POS_X_OFFSET;
    
    private static int LAUNCH_POS_X;
      
    private EditableResourceDataBase mEditableResource;
    /**
     * Saved visibility per slot, indexed in parallel with mShortcutList by onSaveLayoutStatus and
     * onRestoreLayoutStatus.
     */
    private int[] mButtonVisibility = { View.INVISIBLE, View.INVISIBLE };
    
    private ArrayList<ShortcutSet> mShortcutList = new ArrayList<ShortcutSet>();
    
    /**
     * Mutable slot record; methods change its fields in place and then write the same object back
     * with set().
     */
    public class ShortcutSet
    {
        public int mCommandId = NO_COMMAND;
        public ImageView mImageView = null;
    }
    
    public SubViewEditableSideBar(Camera activityContext)
    {
        // Uses mode 0 and no subview manager; dimensions are loaded before initialize builds and
        // binds the slots.
        super(activityContext, null);
        mCameraMode = 0;
        initDimension();
        initialize();
    }

    public SubViewEditableSideBar(Camera activityContext, SubViewManager subViewManager, int cameraMode)
    {
        super(activityContext, subViewManager);
        mCameraMode = cameraMode;
        initDimension();
        initialize();
    }
    
    /**
     * Each dimension is truncated to int by the cast.
     */
    private void initDimension()
    {
        ANCHOR_WIDTH = (int) mActivityContext.getApplication().getResources().getDimension(R.dimen.subview_listtypemenu_anchor_width);
        ANCHOR_HEIGHT = (int) mActivityContext.getApplication().getResources().getDimension(R.dimen.subview_listtypemenu_anchor_height);
        ANCHOR_POS_X = (int) mActivityContext.getApplication().getResources().getDimension(R.dimen.subview_listtypemenu_anchor_pos_x);
        ANCHOR_POS_Y = (int) mActivityContext.getApplication().getResources().getDimension(R.dimen.subview_listtypemenu_anchor_pos_y);
        ANCHOR_POS_X_OFFSET = (int) mActivityContext.getApplication().getResources().getDimension(R.dimen.subview_listtypemenu_anchor_x_offset);
        LAUNCH_POS_X = (int) mActivityContext.getApplication().getResources().getDimension(R.dimen.subview_listtypemenu_pos_x);
    }  
  
    /**
     * Order matters: the list must exist before command ids are written into it, and ids must be
     * set before initLayout, because binding picks each view's image and tag from its slot's
     * command id. In modes other than 0 to 3 the saved-order path finds no string, so every slot
     * stays NO_COMMAND.
     */
    public void initialize()
    {
        initShortcutList();  
        if (mCameraMode != 2 && mCameraMode != 3)
        {
            onLoadShortcutPreferences();
        }
        else
        {
            loadDefaultCommandId();
        }
        
        // Allocates a fresh anchor array, dropping any anchors set earlier.
        initAnchor();
        initLayout();
    }
    
    @Override
    public void initLayout()
    {
        super.initLayout();
        
        ImageView tempView = null;
        // After the base layout call, each slot is bound to its view if the base layout is
        // present; otherwise slots keep their previous views.
        if (mBaseLayout != null)
        {
             for (int i = 0; i < SHORTCUTS_VIEW_ID.length; i++)
             {
                tempView = (ImageView) mBaseLayout.findViewById(SHORTCUTS_VIEW_ID[i]);   
                // isShown() decides whether images, tags and listeners are applied now; when
                // hidden only the view reference is stored.
                setShortcutView(i,tempView, isShown());
             }
        }
        
    }
    
    public void initAnchor()
    {
        mAnchor = new TwGLImage[MAX_SHORTCUT_COUNT];
    }
    
    /**
     * Overwrites only the command ids with the per-mode defaults, looping over two entries and
     * reading list slots 0 and 1 directly. Views are not rebound here. For example, in mode 1 slot
     * 0 becomes 6 and slot 1 becomes NO_COMMAND.
     */
    public void loadDefaultCommandId()    {
        
        ShortcutSet tempSet = null;
        for (int i = 0; i < DEFAULT_SHORTCUT_COMMANDID.length; i++)
        {
            if (mShortcutList == null || mShortcutList.isEmpty())
                break;
            
            tempSet = mShortcutList.get(i); 
            tempSet.mCommandId = getDefaultCommandId(i);            
            mShortcutList.set(i, tempSet);
        }
    }
    
    private int getDefaultCommandId(int index)
    {
        // Any mode outside 0 to 3 gets NO_COMMAND for every slot.
        if (mCameraMode == 0)
            return DEFAULT_SHORTCUT_COMMANDID[index];
        else if (mCameraMode == 1)
            return DEFAULT_FRONT_SHORTCUT_COMMANDID[index];
        else if (mCameraMode == 2)
            return EASYMODE_SHORTCUT_COMMANDID[index];
        else if (mCameraMode == 3)
            return EASYMODE_FRONT_SHORTCUT_COMMANDID[index];
        else
            return NO_COMMAND;
    }
    
    /**
     * Modes 0 and 1 take the editable menu resource for that mode and copy item i's command id
     * into slot i. Other modes fall back to the default tables. Every path ends by rebinding views
     * through initLayout, except when the list is null or empty.
     */
    public void initEditableShortcut()
    {
        if (mCameraMode == 0)
        {
            mEditableResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(66);
        }
        else if (mCameraMode == 1)
        {
            mEditableResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(117);
        }
        else
        {
            loadDefaultCommandId();
            initLayout();
            return;
        }
        // After clear() the list is null, so the sidebar is not rebuilt here.
        if (mShortcutList == null || mShortcutList.isEmpty())
        {
            return;
        }
      
        // Clearing and re-creating gives two fresh entries, so old view references are dropped
        // until initLayout binds them again.
        mShortcutList.clear();
      
        initShortcutList();
      
        ShortcutSet tempSet = null;
      
        MenuResourceBundle bundle;
      
        for (int i = 0; i < mEditableResource.getNumberOfItems(); i++)
        {
            bundle = mEditableResource.getItem(i);
          
            tempSet = mShortcutList.get(i);
            tempSet.mCommandId = bundle.getCommandId();
            mShortcutList.set(i, tempSet);
        }
      
        initLayout();
    }
    
    @Override
    public void clear()
    {
        if (mShortcutList != null && !mShortcutList.isEmpty())
        {
            mShortcutList.clear();
            mShortcutList = null;
        }
        
        mAnchor = null;
      
        super.clear();
    }
    
    public void dump()
    {
        ShortcutSet tempSet = null;
        if (mShortcutList != null && !mShortcutList.isEmpty())
        {
            for (int i = 0; i < mShortcutList.size(); i++)
            {
                tempSet = mShortcutList.get(i);
                if (tempSet.mImageView != null)
                    Log.secD(TAG, "dump commandId:" + tempSet.mCommandId + ", viewId:" + tempSet.mImageView.getId());
                else
                    Log.secD(TAG, "dump commandId:" + tempSet.mCommandId + ", viewId:null");
            }
        }
    }
    
    /**
     * Only slots with a bound view are rotated; the rest are skipped.
     */
    public void rotateMenu()
    {
        ShortcutSet tempSet = null;
        if (mShortcutList != null && !mShortcutList.isEmpty())
        {
            for (int i = 0; i < mShortcutList.size(); i++)
            {
                tempSet = mShortcutList.get(i);
                if (tempSet.mImageView != null)
                    rotateImagesOnLandscape(tempSet.mImageView);
                else
                    continue;
            }
        }
    }

    /**
     * Visibility is saved before rebinding and restored last, because rebinding can hide a view
     * whose command has no resources. Dimming runs between the two so the restored visibility
     * applies to views that already show their final images.
     */
    public void rotateLayout()
    {
        onSaveLayoutStatus();
        
        initLayout();
      
        handleDimButtons();
      
        onRestoreLayoutStatus();
    }
    
    /**
     * A slot without a view keeps whatever value was saved for it before.
     */
    public void onSaveLayoutStatus()
    {
        ShortcutSet tempSet = null;
        if (mShortcutList != null && !mShortcutList.isEmpty())
        {
            for (int i = 0; i < mShortcutList.size(); i++)
            {
                tempSet = mShortcutList.get(i);
                if (tempSet.mImageView != null)
                    mButtonVisibility[i] = tempSet.mImageView.getVisibility();
                else
                    continue;
            }
        }
    }
    
    public void onRestoreLayoutStatus()
    {
        ShortcutSet tempSet = null;
        if (mShortcutList != null && !mShortcutList.isEmpty())
        {
            for (int i = 0; i < mShortcutList.size(); i++)
            {
                tempSet = mShortcutList.get(i);
                if (tempSet.mImageView != null)
                    tempSet.mImageView.setVisibility(mButtonVisibility[i]);
                else
                    continue;
            }
        }
    }
    
    /**
     * Skipped while focused, because the focused variant keeps every button dimmed. Empty slots
     * and command 99 are left alone. A slot is dimmed and made unclickable when its command
     * reports dim or help mode is on. Otherwise only slots that are currently unclickable are
     * re-enabled, so already active buttons are not redrawn.
     */
    public void handleDimButtons()
    {
        if (mShortcutList == null || mShortcutList.isEmpty() || mbFocused)
            return;
        ShortcutSet tempSet = null;
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mCommandId == NO_COMMAND || tempSet.mCommandId == 99)
                continue;

            Log.secD(TAG, "handleDimButtons commandId:" + tempSet.mCommandId + " / dim:" + getDim(tempSet.mCommandId));

            if (tempSet.mImageView != null)
            {
                if (getDim(tempSet.mCommandId)||isHelpMode())
                {
                    // The dim image comes from the resource set of the command currently selected
                    // for this setting, not from the raw shortcut id.
                    SubViewResourceIDMap.SubResourceIDSet resIdSet = mResourceIDMap.get(getSelectedCommandId(tempSet.mCommandId));
                    tempSet.mImageView.setImageResource(resIdSet.mDim);
                    tempSet.mImageView.setClickable(false);
                }
                else
                {
                    if (!tempSet.mImageView.isClickable())
                    {
                        // This redraws the first slot holding this command id, so with two equal
                        // ids only the first slot's image is refreshed.
                        updateShortcutButton(tempSet.mCommandId);
                        tempSet.mImageView.setClickable(true);
                    }
                }
            }
        }
        
    }
    
    /**
     * Records the focus flag first, which the no-argument variant checks. With focus every
     * non-empty slot gets its dim image and is made unclickable. Without focus it delegates to the
     * no-argument variant once per qualifying slot, and each call walks the whole list again.
     */
    public void handleDimButtons(boolean bFocus)
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
            return;
        
        ShortcutSet tempSet = null;
        
        mbFocused = bFocus;
        
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mCommandId == NO_COMMAND || tempSet.mCommandId == 99)
                continue;
            Log.secD(TAG, "handleDimButtons commandId:" + tempSet.mCommandId + " / dim:" + bFocus);
            if (bFocus)
            {
                if (tempSet.mImageView != null)
                {
                    SubViewResourceIDMap.SubResourceIDSet resIdSet = mResourceIDMap.get(getSelectedCommandId(tempSet.mCommandId));
                    tempSet.mImageView.setImageResource(resIdSet.mDim);
                    tempSet.mImageView.setClickable(false);
                    tempSet.mImageView.invalidate();
                }
            }
            else
            {
                handleDimButtons();
            }
        }
    }
    
    /**
     * Reads the saved comma-separated order for mode 0 or mode 1 and writes the tokens into slots
     * in sequence, stopping once every slot is filled. Other modes read nothing and leave the ids
     * as they are. For example, "12,0" sets slot 0 to 12 and slot 1 to NO_COMMAND, and a single
     * token "5" changes only slot 0.
     */
    public void onLoadShortcutPreferences()
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
            return;

        String shortcutItems = null;
        ShortcutSet tempSet = null;
        
        if (mCameraMode == 0)
        {
            shortcutItems = mActivityContext.getCameraSettings().getSideBarMenuOrder();
        }
        else if (mCameraMode == 1)
        {
            shortcutItems = mActivityContext.getCameraSettings().getFrontSideBarMenuOrder();
        }
        
        if (shortcutItems != null)
        {
            int i = 0;
            StringTokenizer tokenizer = new StringTokenizer(shortcutItems, ",");
            
            while (tokenizer.hasMoreTokens())
            {
                if (i < mShortcutList.size())
                {
                    tempSet = mShortcutList.get(i);
                    // Integer.valueOf throws NumberFormatException on a non-numeric token, and
                    // StringTokenizer does not trim, so "12, 3" fails on " 3".
                    tempSet.mCommandId = Integer.valueOf(tokenizer.nextToken());
                    setEditableShortcut(i, tempSet);
                    i++;
                }
                else
                {
                    break;
                }
            }
        }
    }
    
    /**
     * A command with no resource set hides the view. Otherwise the view gets a stateful image from
     * the set's pressed, normal and dim ids, ids of 0 are skipped, and a content description is
     * built when the set has a title. If the context or its resources are missing, only an error
     * is logged and the view is left unchanged.
     */
    public void setImageResourceByCmdId(ImageView view, int commandId)
    {
        SubViewResourceIDMap.SubResourceIDSet resIDs = mResourceIDMap.get(commandId);
   
        String title = new String("");
        String subTitle = new String("");
        
        
        if (resIDs == null)
        {
            Log.d(TAG, "setImageResourceByCmdId no resource");
            view.setVisibility(View.INVISIBLE);
        }
        else if (mActivityContext==null || mActivityContext.getResources() == null)
        {
        	Log.e(TAG,  "mActivityContext or mActivityContext.getResources() is null");
        }
        else
        {
            // StateListDrawable uses the first entry whose states match, so pressed is listed
            // before enabled. The empty state list matches anything, so it comes last and shows
            // the dim image only when the view is not enabled.
            StateListDrawable states = new StateListDrawable();
            if (resIDs.mPress != 0)
            {
                states.addState(new int[]
                {
                    android.R.attr.state_pressed
                }, mActivityContext.getResources().getDrawable(resIDs.mPress));
            }
            if (resIDs.mNormal != 0)
            {
                states.addState(new int[]
                {
                    android.R.attr.state_enabled
                }, mActivityContext.getResources().getDrawable(resIDs.mNormal));
            }
            if (resIDs.mDim != 0)
            {
                states.addState(new int[]
                {}, mActivityContext.getResources().getDrawable(resIDs.mDim));
            }

            view.setImageDrawable(states);
            
            if (mbLandscapeMode)
            {
                rotateImagesOnLandscape(view);
            }

            // The title is the slot's menu title found by view position; the subtitle is the
            // resource title. Both feed the accessibility description.
            if (resIDs.mTitle != 0)
            {
                int titleId =getTitleIdByIndex(indexOf(view));
                
                if (titleId != 0)
                {
                    title = mActivityContext.getResources().getString(titleId);
                }
          
                // Resolution subtitles are replaced with the spoken form, for example the
                // R_1920x1080 string becomes RESOLUTION_TTS formatted with 1920, 1080, 16 and 9.
                // Later checks compare against the already replaced text.
                subTitle = mActivityContext.getResources().getString(resIDs.mTitle);
                
                // resolution-specific TTS descriptions
                if(subTitle.equals(mActivityContext.getString(R.string.R_5312x2988)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 5312,2988,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_4128x3096)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 4128,3096,4,3);

                if(subTitle.equals(mActivityContext.getString(R.string.R_4128x2322)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 4128,2322,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_3088x3088)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 3088,3088,1,1);

                if(subTitle.equals(mActivityContext.getString(R.string.R_3984x2988)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 3984,2988,4,3);

                if(subTitle.equals(mActivityContext.getString(R.string.R_2976x2976)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 2976,2976,1,1);

                if(subTitle.equals(mActivityContext.getString(R.string.R_3264x2448)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 3264,2448,4,3);

                if(subTitle.equals(mActivityContext.getString(R.string.R_3264x1836)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 3264,1836,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_2048x1152)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 2048,1152,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_2560x1440)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 2560,1440,16,9); 

                if(subTitle.equals(mActivityContext.getString(R.string.R_1920x1440)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 1920,1440,4,3);

                if(subTitle.equals(mActivityContext.getString(R.string.R_1920x1080)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 1920,1080,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_1440x1440)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 1440,1440,1,1);

                 if(subTitle.equals(mActivityContext.getString(R.string.R_MOVIE_3840x2160)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 3840,2160,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_MOVIE_2560x1440)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 2560,1440,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_MOVIE_1920x1080)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 1920,1080,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_MOVIE_1280x720)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 1280,720,16,9);

                // The photo and the movie 640x480 labels both map to the same spoken 4:3 form.
                if(subTitle.equals(mActivityContext.getString(R.string.R_640x480)) || subTitle.equals(mActivityContext.getString(R.string.R_MOVIE_640x480)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 640,480,4,3);
                
                if(subTitle.equals(mActivityContext.getString(R.string.R_4608x2592)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 4608,2592,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_3456x2592)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 3456,2592,4,3);

                if(subTitle.equals(mActivityContext.getString(R.string.R_2592x2592)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 2592,2592,1,1);

                if(subTitle.equals(mActivityContext.getString(R.string.R_2048x1536)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 2048,1536,4,3);

                if(subTitle.equals(mActivityContext.getString(R.string.R_2048x1152)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 2048,1152,16,9);

                if(subTitle.equals(mActivityContext.getString(R.string.R_1440x1080)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 1440,1080,4,3);

                if(subTitle.equals(mActivityContext.getString(R.string.R_1072x1072)))
                    subTitle = mActivityContext.getString(R.string.RESOLUTION_TTS, 1072,1072,1,1);
                
                // When there is no slot title, or it matches the subtitle, only the subtitle is
                // used; otherwise the description is the title and subtitle on two lines.
                if(title.equals("") || title.equals(subTitle))
                    view.setContentDescription(subTitle);
                else
                    view.setContentDescription(title + "\n" + subTitle);
            }
       }
    }
    
    /**
     * Returns 0 when the menu depot is missing or the view has no slot (index -1). In modes 0 and
     * 1 the title comes from item index of the mode's editable resource, which also replaces
     * mEditableResource. Modes 2 and 3 use the static title tables, and any other mode yields 0.
     */
    public int getTitleIdByIndex(int index)
    {
        int titleId = 0;
        if (mActivityContext.getMenuResourceDepot() == null)
            return titleId;
      
        if (index == -1)
        {
            return titleId;
        }
      
        if (mCameraMode == 0)
        {
            mEditableResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(66);
        }
        else if (mCameraMode == 1)
        {
            mEditableResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(117);
        }
        else
        {
            if (mCameraMode == 2)
                titleId = EASYMODE_SHORTCUT_TITLEID[index];
            else if (mCameraMode == 3)
                titleId = EASYMODE_FRONT_SHORTCUT_TITLEID[index];
            return titleId;
        }
        
        // An index past the resource's item count is only logged, and the title stays 0.
        if (mEditableResource.getNumberOfItems() < index + 1)
        {
            Log.e(TAG, "IndexOutOfBounds count= " + mEditableResource.getNumberOfItems() + "index= " + index);
        }
        else
        {
            MenuResourceBundle bundle;
          
            bundle = mEditableResource.getItem(index);
          
            if (bundle != null)
            {
                titleId = bundle.getTitleId();
            }
        }
        
        return titleId;
    }
    
    /**
     * Finds the first slot holding commandId and redraws it with the image of the command
     * currently selected for that setting; unknown ids do nothing.
     */
    public void updateShortcutButton(int commandId)
    {
        if (getViewByCmdId(commandId) != null)
        {
            setImageResourceByCmdId(getViewByCmdId(commandId), getSelectedCommandId(commandId));
        }
    }
    
    /**
     * Resets only the command ids to the mode defaults; callers must rebind views to see the
     * change.
     */
    public void resetEditableMenu()
    {
        loadDefaultCommandId();
    }
    
    /**
     * Rebinds every slot unconditionally with the two-argument setShortcutView, then reapplies
     * dimming for the stored focus state.
     */
    public void refreshShortcutMenu()
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
            return;
        
        ShortcutSet tempSet = null;
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            setShortcutView(i, tempSet.mImageView);
        }
        
        handleDimButtons(mbFocused);
    }
    
    /**
     * True only when there are exactly two slots with equal ids, which includes both being
     * NO_COMMAND; for example ids 12 and 12 return true.
     */
    public boolean checkDuplicateShortcut()
    {
        return (mShortcutList == null || mShortcutList.isEmpty()) ? false : mShortcutList.size() == 2 && mShortcutList.get(0).mCommandId == mShortcutList.get(1).mCommandId;
    }
    
    /**
     * Shows every non-empty slot, but when both slots hold the same id the loop stops after the
     * first, so only one button appears. For ids 12 and 12, slot 0 becomes visible and slot 1 is
     * untouched. With a null or empty list the base onShow is not called.
     */
    @Override
    public void onShow()
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
        {
            return;
        }
        
        ShortcutSet tempSet = null;
        
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mCommandId != NO_COMMAND)
            {
                if (tempSet.mImageView != null)
                    tempSet.mImageView.setVisibility(View.VISIBLE);
                
                if (checkDuplicateShortcut())
                    break;
            }
        }
        
        super.onShow();
    }
    
    /**
     * Hides non-empty slots and leaves empty ones as they are. With a null or empty list the base
     * onHide is not called.
     */
    @Override
    public void onHide()
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
        {
            return;
        }
        
        ShortcutSet tempSet = null;
        
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mCommandId != NO_COMMAND)
            {
                if (tempSet.mImageView != null)
                    tempSet.mImageView.setVisibility(View.INVISIBLE);
            }
        }
        
        super.onHide();
    }
    
    /**
     * Hides the same buttons as onHide without calling the base onHide.
     */
    public void hideSideBarForEditQuickSettings()
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
        {
            return;
        }
        
        ShortcutSet tempSet = null;
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mCommandId != NO_COMMAND)
            {
                if (tempSet.mImageView != null)
                    tempSet.mImageView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Appends two new empty entries; callers must start from an empty list, as the constructor
     * does and as initEditableShortcut does after clear(), or the list grows past two.
     */
    private void initShortcutList()
    {
        for (int i = 0; i < MAX_SHORTCUT_COUNT; i++)
        {
            ShortcutSet tempSet = new ShortcutSet();
            addEditableShortcut(tempSet);
        }
    }
      
    private void addEditableShortcut(ShortcutSet shortcut)
    {
        // Re-creates the list if clear() has nulled it.
        if (mShortcutList == null)
            mShortcutList = new ArrayList<ShortcutSet>();
        mShortcutList.add(shortcut);
    }
      
    /**
     * Out-of-range indexes and a null or empty list are ignored.
     */
    public void setEditableShortcut(int index, ShortcutSet shortcut)
    {
        if (mShortcutList != null && !mShortcutList.isEmpty() && index < mShortcutList.size())
        {
            mShortcutList.set(index, shortcut);
        }
    }
    
    /**
     * Always binds fully. The tag holds the command id as a string, which the click listener
     * parses back. The dim image is applied after the normal image so it replaces it, and a dimmed
     * view is made unclickable.
     */
    private void setShortcutView(int index, ImageView view)
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
            return;
        
        ShortcutSet tempSet = mShortcutList.get(index);
        
        if (view == null)
        {
            tempSet.mImageView = view;
        }
        else
        {
            tempSet.mImageView = view;
            setImageResourceByCmdId(tempSet.mImageView, getSelectedCommandId(tempSet.mCommandId));
            tempSet.mImageView.setTag(Integer.toString(tempSet.mCommandId));
            tempSet.mImageView.setOnClickListener(mSubViewOnClickListener);
            tempSet.mImageView.setOnHoverListener(mSubViewOnHoverListener);
            if (getDim(tempSet.mCommandId))
            {
                SubViewResourceIDMap.SubResourceIDSet resIdSet = mResourceIDMap.get(getSelectedCommandId(tempSet.mCommandId));
                tempSet.mImageView.setImageResource(resIdSet.mDim);
                tempSet.mImageView.setClickable(false);
            }
        }
        
        mShortcutList.set(index, tempSet);
    }
    
    /**
     * With update false only the view reference is stored, so tag, listeners and image keep
     * whatever they had before.
     */
    private void setShortcutView(int index, ImageView view, boolean update)
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
            return;
        
        ShortcutSet tempSet = mShortcutList.get(index);
        
        if (view == null)
        {
            tempSet.mImageView = view;
        }
        else
        {
            tempSet.mImageView = view;
            if (update)
            {
                setImageResourceByCmdId(tempSet.mImageView, getSelectedCommandId(tempSet.mCommandId));
                tempSet.mImageView.setTag(Integer.toString(tempSet.mCommandId));
                tempSet.mImageView.setOnClickListener(mSubViewOnClickListener);
                tempSet.mImageView.setOnHoverListener(mSubViewOnHoverListener);
                if (getDim(tempSet.mCommandId))
                {
                    SubViewResourceIDMap.SubResourceIDSet resIdSet = mResourceIDMap.get(getSelectedCommandId(tempSet.mCommandId));
                    tempSet.mImageView.setImageResource(resIdSet.mDim);
                    // A dimmed shortcut is made unclickable, so handleDimButtons() can restore it later.
                    tempSet.mImageView.setClickable(false);
                }
            }
        }
        
        mShortcutList.set(index, tempSet);
    }
    
    /**
     * Returns the view of the first slot with this command id, or null when none matches or the
     * list is null or empty.
     */
    public ImageView getViewByCmdId(int commandId)
    {
        ImageView view = null;
        ShortcutSet tempSet = null;
        
        if (mShortcutList == null || mShortcutList.isEmpty())
            return view;
        
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mCommandId == commandId)
                return tempSet.mImageView;
        }
      
        return view;
    }
    
    /**
     * Maps a shortcut command to its menu id, reads that menu's current setting value, and maps
     * the pair back to the command for that value, which picks the image for the current choice.
     * Menu id 8 always maps to command 8, whatever its setting value.
     */
    protected int getSelectedCommandId(int commandId)
    {
        int menuid = mActivityContext.getCommandIdMap().getMenuIDByCommandID(commandId);
        int modeid = mActivityContext.getCameraSettings().getSettingValue(menuid);
        int selectedCommandId = NO_COMMAND;
      
        if (menuid == 8)
        {
            selectedCommandId = 8;
        }
        else
        {
            selectedCommandId = mActivityContext.getCommandIdMap().getCommandId(menuid, modeid);
        }
        Log.d(TAG, "menuid:" + menuid + " & modeid:" + modeid + " = selectedCommandId:" + selectedCommandId);
      
        return selectedCommandId;
    }
    
    /**
     * Empties both slots' command ids but keeps their views; slots 0 and 1 are indexed directly.
     */
    public void removeItem()
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
            return;
    
          Log.d(TAG, "removeItem");
          
        ShortcutSet tempSet = null;
        
        for (int i = 0; i < MAX_SHORTCUT_COUNT; i++)
        {
            tempSet = mShortcutList.get(i);
            tempSet.mCommandId = NO_COMMAND;         
            mShortcutList.set(i, tempSet);
        }
    }

    /**
     * Changes only the command id; the view keeps its old image and tag until it is rebound.
     */
    public void setItem(int index, int cmd)
    {
        if (mShortcutList == null || mShortcutList.isEmpty() ||index >= mShortcutList.size())
            return;
        
        ShortcutSet tempSet = mShortcutList.get(index);
        tempSet.mCommandId = cmd;         
        mShortcutList.set(index, tempSet);
    }
    
    /**
     * The loop does not stop at a match, so the last matching slot wins; ids 12 and 12 give 1,
     * while getViewByCmdId would pick slot 0.
     */
    public int indexOf(int cmd)
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
        {
            return -1;
        }
        
        ShortcutSet tempSet = null;
        
        int index = -1;
      
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mCommandId == cmd)
                index = i;
        }
      
        return index;
    }
    
    /**
     * Compares views by reference and returns the first match, or -1.
     */
    private int indexOf(ImageView view)
    {
        if (mShortcutList == null || mShortcutList.isEmpty())
        {
            return -1;
        }
        
        ShortcutSet tempSet = null;
      
        for (int i = 0; i < mShortcutList.size(); i++)
        {
            tempSet = mShortcutList.get(i);
            if (tempSet.mImageView == view)
                return i;
        }
      
        return -1;
    }
    
    /**
     * Ignored after clear() or for an index past the array. A null anchor is stored without being
     * moved. The anchor is centered on ANCHOR_POS_X shifted one offset per slot; with a
     * hypothetical pos 100, offset 80 and width 20, slot 1 lands at x = 100 + 80 - 10 = 170.
     */
    public void setAnchor(int i, TwGLImage anchor)
    {
        if (mAnchor == null)
            return;
        
        if (i < mAnchor.length)
        {
            mAnchor[i] = anchor;
            
            if (mAnchor[i] != null)
            {
                mAnchor[i].moveLayoutAbsolute(ANCHOR_POS_X + ANCHOR_POS_X_OFFSET * i - ANCHOR_WIDTH / 2, ANCHOR_POS_Y);      
            }
        }
    }
 
    /**
     * Turns the tapped view's tag back into its command id, finds that id's slot, and builds a
     * menu command with z-order 3. If the builder returns null the click does nothing.
     */
    View.OnClickListener mSubViewOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int commandId = Integer.valueOf((String) v.getTag()).intValue();
          
            int i = indexOf(commandId);
          
            MenuCommand menuCommand = null;
            menuCommand = CommandBuilder.buildCommand(commandId, mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(), 3);
          
            if (menuCommand != null) {
                menuCommand.setZOrder(3);

                // commands 7 and 109 are launched without an anchor position
                if (commandId != 7 && commandId != 109) {
                    menuCommand.setAnchor(mAnchor[i]);
                    // The menu launches at LAUNCH_POS_X plus one offset per slot, just below the
                    // anchor's bottom edge.
                    menuCommand.setLaunchPosition(LAUNCH_POS_X + ANCHOR_POS_X_OFFSET * i, ANCHOR_POS_Y + ANCHOR_HEIGHT);
                }
                
                menuCommand.execute();
                // Redrawn after execution so the button shows the image of the setting now
                // selected.
                updateShortcutButton(commandId);
                onUserInteraction();
                v.clearAccessibilityFocus();
            }
        }
    };    
}
