package app.camera2;

/**
 * The central crop of a frame to an aspect ratio (AspectRatios.cropToAspectRatio): its bounds,
 * and which edges the crop trimmed, so the frame guide draws horizontal bars (top and bottom
 * trimmed) or vertical bars (left and right trimmed).
 */
public final class CropRect {
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;
    public final boolean horizontalLines;
    public final boolean verticalLines;

    public CropRect(int top, int bottom, int left, int right, boolean horizontalLines, boolean verticalLines) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.horizontalLines = horizontalLines;
        this.verticalLines = verticalLines;
    }
}
