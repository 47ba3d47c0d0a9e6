/*
 * Answers whether rects or views overlap a preview rectangle fixed at construction, and returns
 * that rectangle on request. Each overlap query first insets the probe rect by the given margins,
 * then maps a copy of the preview rect through updateRotatableLayoutRect, so the comparison
 * follows the current view orientation and screen size. getArea applies the same mapping only when
 * the caller asks for landscape and the instance was built as rotatable. The stored rect is copied
 * in and is never modified; every query works on fresh copies.
 */
package com.sec.android.app.camera.preview;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;

public final class NormalPreviewAreaInfo implements PreviewAreaInfo
{
    private final Context mContext;
    private final Rect mPreviewRect = RectFactory.create();
    private final boolean mIsRotatableLayoutType;

    @Override
    public boolean containsInArea(Rect rect)
    {
        return containsInArea(rect, 0);
    }

    @Override
    public boolean containsInArea(Rect rect, int margin)
    {
        return containsInArea(rect, margin, margin, margin, margin);
    }

    @Override
    public boolean containsInArea(Rect rect, int left, int top, int right, int bottom)
    {
        // Positive margins shrink the probe and negative ones grow it, e.g. (0,0,100,100) with
        // margin 10 becomes (10,10,90,90).
        Rect insetRect = RectFactory.create(rect);
        insetRect.inset(left, top, right, bottom);
        Rect previewRect = RectFactory.create(mPreviewRect);
        // Here the orientation mapping is applied regardless of mIsRotatableLayoutType or
        // landscape, unlike getArea.
        updateRotatableLayoutRect(previewRect);
        // The result is true whenever the inset rect overlaps the preview at all, not only when
        // wholly inside it; intersect overwrites insetRect, which is a local copy.
        return previewRect.contains(insetRect) || insetRect.intersect(previewRect);
    }

    @Override
    public boolean containsInArea(View view)
    {
        return containsInArea(view, 0, 0, 0, 0);
    }

    @Override
    public boolean containsInArea(View view, int margin)
    {
        return containsInArea(view, margin, margin, margin, margin);
    }

    @Override
    public boolean containsInArea(View view, int vMargin, int hMargin)
    {
        return containsInArea(view, vMargin, hMargin, vMargin, hMargin);
    }

    @Override
    public boolean containsInArea(View view, int left, int top, int right, int bottom)
    {
        Rect viewRect = RectFactory.create();
        // Uses the view's on-screen visible bounds, so a view that is off screen yields no
        // overlap.
        view.getGlobalVisibleRect(viewRect);
        viewRect.inset(left, top, right, bottom);
        Rect previewRect = RectFactory.create(mPreviewRect);
        updateRotatableLayoutRect(previewRect);
        return previewRect.contains(viewRect) || viewRect.intersect(previewRect);
    }

    public NormalPreviewAreaInfo(Context context, Rect previewRect, boolean isRotatableLayoutType)
    {
        mContext = context;
        mPreviewRect.set(previewRect);
        mIsRotatableLayoutType = isRotatableLayoutType;
    }

    // Maps the rect into screen coordinates for the current device orientation.
    private void updateRotatableLayoutRect(Rect rect)
    {
        Size screenResolution = Util.getScreenPixels(mContext);

        switch (Util.getCurrentViewOrientation(mContext))
        {
            case 90:
                // Swaps axes for a 90 rotation, e.g. with screen height 2000, (100,200,300,400)
                // becomes (200,1700,400,1900).
                rect.set(rect.top, screenResolution.getHeight() - rect.right, rect.bottom, screenResolution.getHeight() - rect.left);
                break;
            case -90:
                rect.set(screenResolution.getWidth() - rect.bottom, rect.left, screenResolution.getWidth() - rect.top, rect.right);
                break;
            case 180:
                rect.set(screenResolution.getWidth() - rect.right, screenResolution.getHeight() - rect.bottom,
                        screenResolution.getWidth() - rect.left, screenResolution.getHeight() - rect.top);
                break;
            // Orientation 0 and any other value leave the rect as given.
            default:
                break;
        }
    }

    @Override
    public Rect getArea(boolean isLandscape)
    {
        Rect rect = RectFactory.create(mPreviewRect);
        if (isLandscape)
        {
            // Rotatable layouts map the rect for the current orientation; a non-rotatable layout
            // or a portrait request returns an unchanged copy.
            if (mIsRotatableLayoutType)
            {
                updateRotatableLayoutRect(rect);
            }
        }
        return rect;
    }

    @Override
    public String toString()
    {
        final StringBuilder info = new StringBuilder();
        info.append("PreviewAreaInfo. ");
        info.append("previewRect").append(" : ").append(mPreviewRect.toString()).append("");
        return info.toString();
    }
}
