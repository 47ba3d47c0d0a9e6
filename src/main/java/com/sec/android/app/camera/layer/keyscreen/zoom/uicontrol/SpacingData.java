/*
 * Holds four pixel margins (start, end, top and bottom), each 0 until it is set; the controller
 * sets only the sides it needs and passes all four to semSetMarginsRelative.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.uicontrol;

final class SpacingData {
    private int mStart;
    private int mEnd;
    private int mTop;
    private int mBottom;

    public SpacingData() {
        mStart = 0;
        mEnd = 0;
        mTop = 0;
        mBottom = 0;
    }

    public int getBottom() {
        return mBottom;
    }

    public int getEnd() {
        return mEnd;
    }

    public int getStart() {
        return mStart;
    }

    public int getTop() {
        return mTop;
    }

    public void setBottom(int bottom) {
        mBottom = bottom;
    }

    public void setEnd(int end) {
        mEnd = end;
    }

    public void setStart(int start) {
        mStart = start;
    }

    public void setTop(int top) {
        mTop = top;
    }
}
