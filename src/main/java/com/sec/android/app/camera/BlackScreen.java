/*
 * Holds the image view with id blackview, invisible from construction until onShow makes it
 * visible; clear drops the reference before the base class cleanup.
 */
package com.sec.android.app.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BlackScreen extends MenuBase {

	private ImageView mView;

	public BlackScreen(AbstractCameraActivity activityContext,
			int column, int row, ViewGroup left, MenuResourceDepot res,
			int order) {
		super(activityContext, column, row, left, res, order, false);
		
		mView = (ImageView)activityContext.findViewById(R.id.blackview);
		mView.setVisibility(View.INVISIBLE);
	}
	
	public void onShow(){
		mView.setVisibility(View.VISIBLE);
	}
	
	public void clear(){
		mView = null;
		super.clear();
	}
}
