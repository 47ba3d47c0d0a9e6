/*
 * Answers whether rects or views overlap a preview rectangle fixed at construction and returns a
 * copy of it on request. Unlike the rotatable variant, it compares against the stored rect as
 * given, with no orientation mapping.
 */
package com.sec.android.app.camera.preview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.util.factory.RectFactory;

public final class ResizablePreviewAreaInfo implements PreviewAreaInfo
{
    private final Context mContext;
    private final Rect mPreviewRect = RectFactory.create();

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
        Rect insetRect = RectFactory.create(rect);
        insetRect.inset(left, top, right, bottom);
        // True whenever the inset rect overlaps the preview at all; intersect overwrites only the
        // local copy.
        return mPreviewRect.contains(insetRect) || insetRect.intersect(mPreviewRect);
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
        // Uses the view's on-screen visible bounds before applying the margins.
        view.getGlobalVisibleRect(viewRect);
        viewRect.inset(left, top, right, bottom);
        return mPreviewRect.contains(viewRect) || viewRect.intersect(mPreviewRect);
    }

    public ResizablePreviewAreaInfo(Context context, Rect previewRect)
    {
        mContext = context;
        mPreviewRect.set(previewRect);
    }

    @Override
    public Rect getArea(boolean isLandscape)
    {
        // The landscape flag is ignored; callers always get an unchanged copy, so altering it
        // leaves the stored rect intact.
        Rect rect = RectFactory.create(mPreviewRect);
        return rect;
    }

    @Override
    public String toString()
    {
        final StringBuilder info = new StringBuilder();
        info.append("PreviewAreaInfo. ");
        info.append("previewRect").append(" : ").append(mPreviewRect).append("");
        return info.toString();
    }
}
