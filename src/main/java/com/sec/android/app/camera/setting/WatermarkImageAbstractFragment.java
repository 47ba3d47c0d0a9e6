/*
 * Base fragment for watermark image previews that keeps separate image and text alpha values
 * across fragment recreation through the saved instance state. onViewCreated calls the subclass's
 * view holder and layout setup first, then applies the stored alphas through setImageLayoutAlpha,
 * so an override of that method sees a ready layout.
 */
package com.sec.android.app.camera.setting;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class WatermarkImageAbstractFragment extends Fragment {

    protected static final String KEY_IMAGE_ALPHA = "key_image_alpha";
    protected static final String KEY_TEXT_ALPHA = "key_text_alpha";

    /**
     * Both alphas default to 1.0 (fully opaque) when no saved state exists.
     */
    protected float mImageAlpha = 1.0f;
    protected float mTextAlpha = 1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mImageAlpha = savedInstanceState.getFloat(KEY_IMAGE_ALPHA, 1.0f);
            mTextAlpha = savedInstanceState.getFloat(KEY_TEXT_ALPHA, 1.0f);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putFloat(KEY_IMAGE_ALPHA, mImageAlpha);
        outState.putFloat(KEY_TEXT_ALPHA, mTextAlpha);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeViewHolder(view);

        initImageLayout();

        setImageLayoutAlpha(mImageAlpha, mTextAlpha);
    }

    /**
     * The base version only records the values; onSaveInstanceState writes these recorded values.
     */
    public void setImageLayoutAlpha(float imageAlpha, float textAlpha) {
        mImageAlpha = imageAlpha;
        mTextAlpha = textAlpha;
    }

    public abstract void initializeViewHolder(View view);
    public abstract void initImageLayout();
    /**
     * Does nothing unless a subclass overrides it.
     */
    public void setColor(int color) {}
}
