/*
 * Shows one stop-motion thumbnail in an ImageSwitcher with a delete button laid over it, and lets
 * the owning TwStopMotionPreview choose the thumbnail, show or hide the button, and turn the fade
 * on or off. The preview supplies the button size, margin and JPEG-style thumbnail bytes, and it
 * also receives the button's clicks. Each call to setImageSwitcherImage stores the position in the
 * button's tag, so the shared click listener can tell which thumbnail the delete request is for.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

public class TwImageSwitcherLayout extends RelativeLayout implements ViewSwitcher.ViewFactory {
	
	private TwStopMotionPreview mStopMotionPreview;
	private ImageSwitcher mImageSwitcher;
	
	private TwImageButton mImageButton;
	/**
	 * Placeholder tag that the button carries until the first setImageSwitcherImage call replaces
	 * it with a thumbnail position.
	 */
	private final int IMAGE_BUTTON_TAG = 10;
	private int mPosition;

	public TwImageSwitcherLayout(Context context, TwStopMotionPreview stopMotionPreview) {
		super(context);
		init(stopMotionPreview);
	}

	private void init(TwStopMotionPreview stopMotionPreview) {
		mStopMotionPreview = stopMotionPreview;
		mImageSwitcher = new ImageSwitcher(getContext());
		// The factory must be set before any image is shown, because ViewSwitcher.setFactory
		// builds its two child views through makeView.
		mImageSwitcher.setFactory(this);
		// Fades are on by default; disableAnimation lets the caller swap images instantly.
		enableAnimation();
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(mImageSwitcher, params1);
		
		mImageButton = new TwImageButton(getContext(), 2130838404, 
				2130838405, 
				2130838406); 
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mStopMotionPreview.mDeleteButtonWidth, mStopMotionPreview.mDeleteButtonHeight);
		params2.leftMargin = mStopMotionPreview.mButtonLeftMargin;
		addView(mImageButton, params2);
		// The button starts GONE, but hideDeleteButton later uses INVISIBLE, so once it has been
		// shown it keeps its layout space.
		mImageButton.setVisibility(View.GONE);
		// The preview handles the click and reads the tag, which holds the current thumbnail
		// position, to find what to delete.
		mImageButton.setOnClickListener(stopMotionPreview);
		mImageButton.setTag(IMAGE_BUTTON_TAG);
	}

	@Override
	public View makeView() {
		ImageView imageView = new ImageView(getContext());
		imageView.setBackgroundColor(0xFF000000);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return imageView;
	}

	/**
	 * Decodes the thumbnail bytes at position into a bitmap and hands them to the switcher, which
	 * animates if fades are enabled. It then sets the button's visibility. The tag is updated
	 * first, so a click arriving after this call refers to the new position.
	 */
	public void setImageSwitcherImage(int position, boolean isVisible) {
		mPosition = position;
		setButtonTag(mPosition);
		Bitmap bitmap = BitmapFactory.decodeByteArray(mStopMotionPreview.getThumbnailAt(position), 0, mStopMotionPreview.getThumbnailAt(position).length);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		mImageSwitcher.setImageDrawable(drawable);
		
		if(isVisible)
			showDeleteButton();
		else
			hideDeleteButton();
	}

	public void setButtonTag(int position) {
		mImageButton.setTag(position);
	}

	public void enableAnimation() {
		mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
	}

	public void disableAnimation() {
		mImageSwitcher.setInAnimation(null);
		mImageSwitcher.setOutAnimation(null);
	}

	public void showDeleteButton() {
        mImageButton.setVisibility(View.VISIBLE);
	}

	public void hideDeleteButton() {
		mImageButton.setVisibility(View.INVISIBLE);
	}

	public void setDisabled(boolean disable) {
		mImageButton.setDisabled(disable);
	}
}
