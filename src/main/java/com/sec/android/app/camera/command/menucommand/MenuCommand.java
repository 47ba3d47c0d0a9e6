package com.sec.android.app.camera.command.menucommand;

import com.sec.android.glview.GLImage;

/**
 * <p>The command of Menu.
 * 
 * <p>define some method that use many Menu command. 
 */
public abstract class MenuCommand {
    /**
     * Until they are set, the z order is 3 and the launch position is 0, 0.
     */
    protected GLImage mAnchor;
    protected float mLaunchX;
    protected float mLaunchY;
    protected int mZOrder = 3;
    
    public void setAnchor(GLImage anchor) {
        // Passing the current anchor again hides it and keeps it. Passing null hides the old
        // anchor and clears the field. The first call hides nothing.
        if (mAnchor != null) {
            // Hide the previous anchor before replacing it.
            mAnchor.setVisibility(4);
            mAnchor = anchor;
        } else {
            mAnchor = anchor;
        }
    }
    
    public void setLaunchPosition(float relX, float relY) {
        mLaunchX = relX;
        mLaunchY = relY;
    }
    
    public void setZOrder(int order) {
        mZOrder = order;
    }
    
    /**
     * @return the result of true is success. the result of false is fail.
     */
    public abstract boolean execute();
}
