/*
 * Builds a paging control from two TwImageButton children and a centred white TextView page label,
 * each placed in an absolute box inside the layout. The sizes, positions and image ids come from
 * one of two sources: styled XML attributes, read by init when an inflation constructor runs, or a
 * TwScrollerParameters object passed to the third constructor. Both paths build the same three
 * children. Both buttons share one click listener, which tells them apart by the Integer tag each
 * button carries. clear detaches that listener and drops the button references, so
 * setOnClickListener must not be called after it.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.R;

public class TwScroller extends RelativeLayout {

    /**
     * Set by whichever constructor runs; clear sets the two buttons to null but keeps the page
     * label.
     */
    protected TwImageButton mDownButton;
    protected TwImageButton mUpButton;
    protected TextView mPageText;

    /**
     * Inflation constructors: all styling comes from _attr through init, so an _attr without
     * TwScroller attributes leaves every size at zero.
     */
    public TwScroller(Context _context, AttributeSet _attr, int _defStyle) {
        super(_context, _attr, _defStyle);
        init(_attr);
    }

    public TwScroller(Context _context, AttributeSet _attr) {
        super(_context, _attr);
        init(_attr);
    }

    /**
     * Builds the same three children as init, but reads every value from _p instead of styled
     * attributes.
     */
    public TwScroller(Context _context, TwScrollerParameters _p) {

        super(_context);

        mUpButton = new TwImageButton(getContext());
        mDownButton = new TwImageButton(getContext());
        mPageText = new TextView(getContext());

        mUpButton.setNormalImage(_p.getUpButtonNormalImageId());
        mUpButton.setPressedImage(_p.getUpButtonPressedImageId());
        mUpButton.setDimmedImage(_p.getUpButtonDimmedImageId());
        mUpButton.refreshButtonImage();
        // tag 0 marks the up button, tag 1 the down button
        mUpButton.setTag(Integer.valueOf(0));

        mDownButton.setNormalImage(_p.getDownButtonNormalImageId());
        mDownButton.setPressedImage(_p.getDownButtonPressedImageId());
        mDownButton.setDimmedImage(_p.getDownButtonDimmedImageId());
        mDownButton.refreshButtonImage();
        mDownButton.setTag(Integer.valueOf(1));

        int ux, uy, dx, dy, pageTextX, pageTextY,
                pageTextWidth, pageTextHeight, pageTextFontSize,
                bw, bh, w, h;

        ux = _p.getUpButtonX();
        uy = _p.getUpButtonY();

        dx = _p.getDownButtonX();
        dy = _p.getDownButtonY();

        pageTextX = _p.getPageTextX();
        pageTextY = _p.getPageTextY();
        pageTextWidth = _p.getPageTextWidth();
        pageTextHeight = _p.getPageTextHeight();
        pageTextFontSize = _p.getPageTextFontSize();

        bw = _p.getButtonWidth();
        bh = _p.getButtonHeight();
        w = _p.getLayoutWidth();
        h = _p.getLayoutHeight();

        // The one-argument setTextSize treats this int as scaled pixels (sp), whereas init passes
        // an already converted pixel size with COMPLEX_UNIT_PX.
        mPageText.setTextSize(pageTextFontSize);
        mPageText.setGravity(Gravity.CENTER);
        mPageText.setTextColor(android.graphics.Color.WHITE);

        LayoutParams ulp = new LayoutParams(bw, bh);
        // The margins pin the button to the box (ux, uy, bw, bh) inside a w by h frame, because
        // left margin plus width plus right margin always equals w. Example: w = 100, bw = 30, ux
        // = 10 gives a right margin of 60, and 10 + 30 + 60 = 100. If ux + bw exceeds w, the right
        // margin goes negative.
        ulp.setMargins(ux, uy, w - bw - ux, h - bh - uy);

        LayoutParams dlp = new LayoutParams(bw, bh);
        dlp.setMargins(dx, dy, w - bw - dx, h - bh - dy);

        LayoutParams plp = new LayoutParams(pageTextWidth,
                pageTextHeight);
        // Same rule as the buttons: the label's margins and size add up to exactly w across and h
        // down.
        plp.setMargins(pageTextX, pageTextY, w - pageTextWidth
                - pageTextX, h - pageTextHeight - pageTextY);

        mUpButton.setLayoutParams(ulp);
        mDownButton.setLayoutParams(dlp);
        mPageText.setLayoutParams(plp);

        // Children are added as up button, page text, down button, which fixes their child indices
        // at 0, 1 and 2 and their drawing order.
        addView(mUpButton);
        addView(mPageText);
        addView(mDownButton);
    }

    /**
     * Reads every size and image id from the TwScroller styleable by index. Any absent attribute
     * falls back to 0, so a missing image id gives 0 and a missing size gives a zero-sized view or
     * a zero offset.
     */
    protected void init(AttributeSet _attr) {

        // The TypedArray is recycled at the end of this method, so nothing may be read from it
        // after that.
        TypedArray a = getContext().obtainStyledAttributes(_attr,
                R.styleable.TwScroller);

        mUpButton = new TwImageButton(getContext());
        mDownButton = new TwImageButton(getContext());
        mPageText = new TextView(getContext());

        mUpButton.setNormalImage(a.getResourceId(13, 0));
        mUpButton.setPressedImage(a.getResourceId(15, 0));
        mUpButton.setDimmedImage(a.getResourceId(14, 0));
        mUpButton.refreshButtonImage();
        mUpButton.setTag(Integer.valueOf(0));

        mDownButton.setNormalImage(a.getResourceId(16, 0));
        mDownButton.setPressedImage(a.getResourceId(18, 0));
        mDownButton.setDimmedImage(a.getResourceId(17, 0));
        mDownButton.refreshButtonImage();
        mDownButton.setTag(Integer.valueOf(1));

        int ux, uy, dx, dy, pageTextX, pageTextY, pageTextWidth, pageTextHeight, bw, bh, w, h;
        float pageTextFontSize;

        // getDimension returns pixels as a float, already converted from dp or sp; the int cast
        // truncates, so 12.7 px becomes 12.
        ux = (int) a.getDimension(2, 0);
        uy = (int) a.getDimension(3, 0);

        dx = (int) a.getDimension(4, 0);
        dy = (int) a.getDimension(5, 0);

        pageTextX = (int) a.getDimension(6, 0);
        pageTextY = (int) a.getDimension(7, 0);
        pageTextWidth = (int) a.getDimension(10, 0);
        pageTextHeight = (int) a.getDimension(11, 0);
        // Kept as a float so a fractional pixel size reaches setTextSize unchanged.
        pageTextFontSize = a.getDimension(12, 0);

        bw = (int) a.getDimension(8, 0);
        bh = (int) a.getDimension(9, 0);
        w = (int) a.getDimension(0, 0);
        h = (int) a.getDimension(1, 0);

        // COMPLEX_UNIT_PX is needed because getDimension already converted the size to pixels, and
        // the default sp unit would scale it a second time.
        mPageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageTextFontSize);
        mPageText.setGravity(Gravity.CENTER);
        mPageText.setTextColor(android.graphics.Color.WHITE);

        LayoutParams ulp = new LayoutParams(bw, bh);
        // Same margin arithmetic as the parameter constructor: each child's left offset, size and
        // right margin add up to w, and vertically to h.
        ulp.setMargins(ux, uy, w - bw - ux, h - bh - uy);

        LayoutParams dlp = new LayoutParams(bw, bh);
        dlp.setMargins(dx, dy, w - bw - dx, h - bh - dy);

        LayoutParams plp = new LayoutParams(pageTextWidth, pageTextHeight);
        plp.setMargins(pageTextX, pageTextY, w - pageTextWidth - pageTextX, h - pageTextHeight
                - pageTextY);

        mUpButton.setLayoutParams(ulp);
        mDownButton.setLayoutParams(dlp);
        mPageText.setLayoutParams(plp);

        addView(mUpButton);
        addView(mPageText);
        addView(mDownButton);

        a.recycle();
    }

    /**
     * mPageText is kept, so setPageText still works after this, but setOnClickListener would
     * dereference the null buttons.
     */
    public void clear() {
        if (mUpButton != null) {
            mUpButton.setOnClickListener(null);
        }

        if (mDownButton != null) {
            mDownButton.setOnClickListener(null);
        }

        mUpButton = null;
        mDownButton = null;
    }

    public void setPageText(String _pageText) {
        mPageText.setText(_pageText);
    }

    @Override
    public void setOnClickListener(OnClickListener _onClickListener) {
        mUpButton.setOnClickListener(_onClickListener);
        mDownButton.setOnClickListener(_onClickListener);
    }

    /**
     * A non-static inner class, so creating one needs an enclosing TwScroller. It holds the
     * positions, sizes, font size and image ids that the parameter constructor reads through these
     * getters.
     */
    public class TwScrollerParameters {
        private int mUpButtonX;
        private int mUpButtonY;
        private int mUpButtonNormalImageId;
        private int mUpButtonDimmedImageId;
        private int mUpButtonPressedImageId;

        private int mDownButtonX;
        private int mDownButtonY;
        private int mDownButtonNormalImageId;
        private int mDownButtonDimmedImageId;
        private int mDownButtonPressedImageId;

        private int mPageTextX;
        private int mPageTextY;
        private int mPageTextWidth;
        private int mPageTextHeight;
        private int mPageTextFontSize;

        private int mButtonWidth;
        private int mButtonHeight;
        private int mLayoutWidth;
        private int mLayoutHeight;

        public int getUpButtonX() {
            return mUpButtonX;
        }

        public int getUpButtonY() {
            return mUpButtonY;
        }

        public int getDownButtonX() {
            return mDownButtonX;
        }

        public int getDownButtonY() {
            return mDownButtonY;
        }

        public int getPageTextX() {
            return mPageTextX;
        }

        public int getPageTextWidth() {
            return mPageTextWidth;
        }

        public int getPageTextY() {
            return mPageTextY;
        }

        public int getPageTextHeight() {
            return mPageTextHeight;
        }

        public int getPageTextFontSize() {
            return mPageTextFontSize;
        }

        public int getButtonWidth() {
            return mButtonWidth;
        }

        public int getButtonHeight() {
            return mButtonHeight;
        }

        public int getLayoutWidth() {
            return mLayoutWidth;
        }

        public int getLayoutHeight() {
            return mLayoutHeight;
        }

        public int getUpButtonNormalImageId() {
            return mUpButtonNormalImageId;
        }

        public int getUpButtonDimmedImageId() {
            return mUpButtonDimmedImageId;
        }

        public int getUpButtonPressedImageId() {
            return mUpButtonPressedImageId;
        }

        public int getDownButtonNormalImageId() {
            return mDownButtonNormalImageId;
        }

        public int getDownButtonDimmedImageId() {
            return mDownButtonDimmedImageId;
        }

        public int getDownButtonPressedImageId() {
            return mDownButtonPressedImageId;
        }
    }
}
