/*
 * Shows the mosaic frame choices in a grid and saves the frame the user taps. The constructor lets
 * the base menu set the activity up first, then init fills the grid with the stored frame marked.
 * A tap on anything other than the back button reads the frame number from the view's tag, calls
 * processBack, saves the frame to the camera settings and reports it to the listener.
 */
package com.sec.android.app.camera;

import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class MosaicShotMenu extends MenuBase implements View.OnClickListener {
    private int mSelectedMosaicFrame;

    protected OnMosaicShotMenuChangedListener mOnMosaicShotMenuChangedListener;


    public interface OnMosaicShotMenuChangedListener {
        void onMosaicShotMenuChanged(int selectedEffect);
    };


    public MosaicShotMenu(AbstractCameraActivity activityContext, int viewGroupId, int baseViewId,
            ViewGroup baseViewGroup, MosaicShotSelectionResourceData resources, MenuResourceData resourceData, int longPressDelay) {
    	super(activityContext, viewGroupId, baseViewId, baseViewGroup, resourceData, longPressDelay);
    	setCaptureEnabled(true);
        setTouchHandled(true);
        init(resources);
        
    }
    
  
    private void init(MosaicShotSelectionResourceData resources) {
        // Reads the frame stored in the camera settings, so the grid opens with the current choice
        // selected.
        mSelectedMosaicFrame = this.mActivityContext.getCameraSettings().getFrame();
        TwGridView mGrid = (TwGridView)(this.mActivityContext.findViewById(R.id.mosaic_menu_grid));
        
        mGrid.initializeView(resources, mSelectedMosaicFrame);
        mGrid.setOnClickListener(this);
    }


    public void onClick(View v) 
    {
        // The back button gets only the base menu handling; any other clicked view must carry an
        // Integer tag, or the cast or unboxing fails.
        if ( v.getId() != R.id.btn_back)
        {
    	mSelectedMosaicFrame = (Integer) (v.getTag());
    	this.mActivityContext.processBack();
    	this.mActivityContext.getCameraSettings().setMosaicFrame(mSelectedMosaicFrame);
    	// The listener is called without a null check, so it must be set before any frame can be
    	// tapped.
    	mOnMosaicShotMenuChangedListener.onMosaicShotMenuChanged(mSelectedMosaicFrame);
        }
        super.onClick(v);
    }
 

	public void setOnMosaicShotMenuChangedListener(
        OnMosaicShotMenuChangedListener onMosaicShotMenuChangedListener) 
	{
            this.mOnMosaicShotMenuChangedListener = onMosaicShotMenuChangedListener;
    }
}
