/*
 * Swaps this image view's background among a set of drawable resources keyed by integer.
 * Subclasses register key-to-resource pairs through addImageId, and callers choose one by key with
 * replaceBackground.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.HashMap;

public class TwGroupImageView extends ImageView{
	
	private HashMap<Integer, Integer> mImageIds = new HashMap<Integer, Integer>();
	
	public TwGroupImageView(Context context) {
		super(context);
	}

	public TwGroupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
	
    }
    public TwGroupImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    
    }
    
	public void replaceBackground(int id){
	    // An unregistered key returns null, and the background is then left unchanged.
	    Integer imageId = mImageIds.get(id);
		if(imageId != null){
			this.setBackgroundResource(imageId);
		}
	}
	
    protected void addImageId(int key, int image){
    	// Registering an existing key again replaces its earlier resource.
    	mImageIds.put(key, image);
    }
    
	public void clear()
	{
		mContext = null;
	}
	
	  
}
