/*
 * Draws a triangle by owning a single TwGLPolygonTexture and forwarding this view's lifecycle to
 * it: load, draw, reset, layout and alpha updates. Size, color and thickness changes are copied
 * into local fields and pushed to the polygon. clear releases the polygon and sets it to null.
 * After that, load returns true, and draw, reset and the layout and alpha updates do nothing.
 */
package com.sec.android.glview;

import com.sec.android.app.camera.R;

public class TwGLTriangle extends TwGLView {
    
    private static final int DEFAULT_COLOR = TwGLContext.getColor(R.color.default_white_color);
    private static final int DEFAULT_THICKNESS = 4;

    private int mColor = DEFAULT_COLOR;
    private int mThickness = DEFAULT_THICKNESS;
    private float mWidth = 0;
    private float mHeight = 0;
    private float mDirection = 0;

    /**
     * Created in the constructor at local origin 0,0 with this view's width and height; nulled by
     * clear.
     */
    private TwGLPolygonTexture mTriangle = null;
    
    public TwGLTriangle(TwGLContext context, float x, float y, float width, float height, float radian, int color, int thickness) {
        super(context, x, y, width, height);
        mColor = color;
        mThickness = thickness;
        mWidth = width;
        mHeight = height;
        mDirection = radian;
        // polygon type 2 is the triangle shape
        mTriangle = new TwGLPolygonTexture(context, 0, 0, mWidth, mHeight, 2, mColor, mDirection, mThickness);
        if (mTriangle != null) {
            // Links the polygon to this view as its parent.
            mTriangle.mParent = this;
        }
    }

    @Override
    public void initSize() {
    }

    @Override
    public void clear() {
        super.clear();
        if (mTriangle != null) {
            mTriangle.clear();
            mTriangle = null;
        }
    }

    @Override
    protected boolean onLoad() {
        // Returns true when the polygon has been cleared, so loading a cleared triangle still
        // succeeds.
        return (mTriangle != null) ? mTriangle.load() : true;
    }

    @Override
    protected void onDraw() {
        if (mTriangle != null) {
            // Draws with this view's matrix and clip rectangle, so the polygon follows this view's
            // transforms and clipping.
            mTriangle.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected void onReset() {
        if (mTriangle != null) {
            mTriangle.reset();
        }
    }
    @Override
    public void setSize(float width,float height) {
        // Keeps the view size, the local fields and the polygon size in step.
        super.setSize(width,height);
        this.mWidth = width;
        this.mHeight = height;
        mTriangle.setSize(width, height);
    }
    
    public void setColor(int color) {
        mColor = color;
        mTriangle.setColor(color);
    }
    
    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        
        if (mTriangle != null) {
            mTriangle.onLayoutUpdated();
        }
    }

    @Override
    protected void onAlphaUpdated() {
        super.onAlphaUpdated();
        if (mTriangle != null) {
            mTriangle.onAlphaUpdated();
        }
    }
    
    public void setThickness(int thickness) {
        mThickness = thickness;
        mTriangle.setThickness(thickness);
    }

}
