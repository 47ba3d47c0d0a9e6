/*
 * Draws a scan overlay on the camera preview: four point images at the corners of a quadrilateral,
 * a GLQuadrangle outline joining their centers, and a button labelled with the scan string. The
 * constructor builds every child at the origin, with the points and button at visibility 4. Each
 * update() call maps four x/y points through a Matrix, moves the point images and outline, and
 * places the button between corners by an orientation code, then sets the outline and button to 0.
 * hide() sets all children back to 4. Button clicks are forwarded to the registered
 * SmartScanButtonClickListener.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLQuadrangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

public class SmartScan extends GLViewGroup implements GLView.ClickListener {

    protected static final String TAG = "SmartScan";
    private CameraContext mCameraContext;

    private SmartScanButtonClickListener mSmartScanButtonClickListener;

    public static final int VERTEX_COUNT = 4;

    private GLQuadrangle mQuadrangle;
    /**
     * One image per corner; update() stores each image's top-left position, so the corner point
     * itself sits at the image center.
     */
    private GLImage mVertex[] = new GLImage[VERTEX_COUNT];
    private GLButton mScanButton;
    /**
     * Scratch rectangle reused by every getPosition() call; after mapping, only its left and top
     * are read.
     */
    private RectF mRect = new RectF();
    private int mOrientation = 0;

    public interface SmartScanButtonClickListener {
        public void onSmartScanButtonClicked();
    }

    public SmartScan(CameraContext cameraContext) {
        super(cameraContext.getGLContext(),0,0, GLContext.getScreenWidthPixels(),
                GLContext.getScreenHeightPixelsExceptNavigation());

        mCameraContext = cameraContext;

        float scan_frame_thickness = GLContext.getDimension(R.dimen.slider_widget_gauge_bar_height);
        mQuadrangle = new GLQuadrangle(cameraContext.getGLContext(), 0, 0, 0, 0, GLContext.getColor(R.color.default_selected_color), scan_frame_thickness);
        addView(mQuadrangle);

        float scanPointSize = GLContext.getDimension(R.dimen.smart_scan_point_image_size);

        for (int i = 0; i < VERTEX_COUNT; i++) {
            mVertex[i] = new GLImage(mCameraContext.getGLContext(), 0, 0, scanPointSize, scanPointSize, true, R.drawable.camera_rabs_ic_scan_point);
            mVertex[i].setVisibility(4);
            addView(mVertex[i]);
        }

        // The button fits its label: the measured label width at the font-scaled size plus one
        // side margin on each side, e.g. a 100 px label with 20 px margins gives a 140 px button.
        float scanString_width = Util.getStringWidth(GLContext.getString(R.string.scan), GLContext.getDimension(R.dimen.labs_scan_button_text_size) * mCameraContext.getFontScale(), Util.getRobotoMedium());
        float scanString_marginWidth = GLContext.getDimension(R.dimen.labs_scan_button_side_margin);
        float scanButton_width = scanString_width + 2 * scanString_marginWidth;
        float scanButton_height = GLContext.getDimension(R.dimen.labs_remove_button_height);
        String scanString_text = mCameraContext.getContext().getString(R.string.scan);
        int scanString_color = GLContext.getColor(R.color.default_black_color);

        GLText scanButtonText = new GLText(mCameraContext.getGLContext(), scanString_marginWidth, 0,
                scanString_width, scanButton_height,
                scanString_text, GLContext.getDimension(R.dimen.labs_scan_button_text_size) * mCameraContext.getFontScale(), scanString_color, false);
        scanButtonText.setBypassTouch(true);
        scanButtonText.setAlign(2, 2);
        scanButtonText.setTextFont(Util.getRobotoMedium());
        scanButtonText.setFocusable(false);

        mScanButton = new GLButton(mCameraContext.getGLContext(), 0, 0, scanButton_width, scanButton_height, R.drawable.camera_scan_btn_bg, R.drawable.camera_scan_btn_bg_pressed, 0);
        mScanButton.setClickListener(this);
        mScanButton.setRotatable(true);
        mScanButton.setText(scanButtonText);
        mScanButton.setVisibility(4);
        addView(mScanButton);
    }

    public void hide() {
        for (int i = 0; i < VERTEX_COUNT; i++) {
            mVertex[i].setVisibility(4);
        }
        mQuadrangle.setVisibility(4);
        mScanButton.setVisibility(4);
    }

    @Override
    public boolean onClick(GLView view) {
        boolean result = false;
        Log.d(TAG, "onClick = " + view.getTitle());

        if (view.equals(mScanButton)) {
            result = true;
            if (mSmartScanButtonClickListener != null) {
                mSmartScanButtonClickListener.onSmartScanButtonClicked();
            }
        }

        return result;
    }

    public void setSmartScanButtonClickListener(SmartScanButtonClickListener smartScanButtonClickListener) {
        mSmartScanButtonClickListener = smartScanButtonClickListener;
    }

    /**
     * Reads eight floats from pts, the x/y pairs of corners 0 to 3, mapped into this view by m.
     * The size math below gives positive values only when corner 1 is top-left, 0 top-right, 2
     * bottom-left and 3 bottom-right.
     */
    public void update(int orientation, float pts[], Matrix m) {
        PointF[] vertex = new PointF[VERTEX_COUNT];

        float vertex_size = GLContext.getDimension(R.dimen.smart_scan_point_image_size);

        // x/y pairs of the vertex centers
        float centerPoint[] = new float[8];

        for (int i = 0; i < VERTEX_COUNT; i++) {
            // getPosition returns the top-left of a point-sized image centered on the mapped
            // point; the center pair stored next adds that half-size offset back.
            vertex[i] = getPosition(new PointF(pts[(i * 2)], pts[(i * 2) + 1]), m);

            centerPoint[i * 2] = getCenterPosition(vertex[i], vertex_size).x;
            centerPoint[i * 2 + 1] = getCenterPosition(vertex[i], vertex_size).y;

            mVertex[i].translateAbsolute(vertex[i].x, vertex[i].y);
        }

        mQuadrangle.translateAbsolute(getCenterPosition(vertex[1], vertex_size).x, getCenterPosition(vertex[1], vertex_size).y);

        // Outline width is the larger of the top span (corner 1 to 0) and bottom span (corner 2 to
        // 3), e.g. centers at x 100 and 300 on top and 100 and 320 below give 220.
        float lineWidth1 = getCenterPosition(vertex[0], vertex_size).x - getCenterPosition(vertex[1], vertex_size).x;
        float lineWidth2 = getCenterPosition(vertex[3], vertex_size).x - getCenterPosition(vertex[2], vertex_size).x;

        float lineWidth;

        if (lineWidth1 < lineWidth2) {
            lineWidth = lineWidth2;
        } else {
            lineWidth = lineWidth1;
        }

        // Height likewise takes the larger of the left span (1 to 2) and right span (0 to 3), e.g.
        // 300 and 320 give 320.
        float lineHeight1 = getCenterPosition(vertex[2], vertex_size).y - getCenterPosition(vertex[1], vertex_size).y;
        float lineHeight2 = getCenterPosition(vertex[3], vertex_size).y - getCenterPosition(vertex[0], vertex_size).y;

        float lineHeight;

        if (lineHeight1 < lineHeight2) {
            lineHeight = lineHeight2;
        } else {
            lineHeight = lineHeight1;
        }

        // All four centers are passed, but the anchor is corner 1's top-left position rather than
        // its center.
        mQuadrangle.setPoints(centerPoint, vertex[1].x, vertex[1].y, lineWidth, lineHeight);
        mQuadrangle.setVisibility(0);

        // A changed orientation sets the button to 4 before it moves; the setVisibility(0) at the
        // end runs on every call.
        if (mOrientation != orientation) {
            mScanButton.setVisibility(4);
        }

        // Only codes 3, 0 and 1 move the button; any other code, 2 included, leaves it where the
        // last call put it. For 0 it is centered between the bottom corners' x and the left edge's
        // y, e.g. x 100 and 320 with a 120 px wide button give (100 + 320 - 120) / 2 = 150; codes
        // 3 and 1 offset by width or height with swapped axes and signs.
        switch (orientation) {
        case 3:
            mScanButton.translateAbsolute(((vertex[2].x + vertex[3].x + (mScanButton.getWidth())) / 2), (vertex[1].y + vertex[2].y - (mScanButton.getWidth())) / 2);
            break;
        case 0:
            mScanButton.translateAbsolute(((vertex[2].x + vertex[3].x - (mScanButton.getWidth())) / 2), (vertex[1].y + vertex[2].y - (mScanButton.getHeight())) / 2);
            break;
        case 1:
            mScanButton.translateAbsolute(((vertex[0].x + vertex[1].x - (mScanButton.getHeight())) / 2), (vertex[0].y + vertex[3].y + (mScanButton.getWidth())) / 2);
            break;
        default:
            break;
        }

        mOrientation = orientation;

        mScanButton.setVisibility(0);

    }

    /**
     * Turns an image's top-left position into its center by adding half the point size on each
     * axis.
     */
    private PointF getCenterPosition(PointF point, float size) {
        PointF originPosition = new PointF(point.x + size / 2, point.y + size / 2);
        return originPosition;
    }

    /**
     * Maps one point through m by building a point-sized square around it, mapping the square with
     * Matrix.mapRect, taking the center of the mapped bounds and returning the top-left of a
     * same-size square at that center. E.g. with a 40 px point size and an identity matrix, (100,
     * 200) gives the square (80, 180)-(120, 220), center (100, 200), result (80, 180). The
     * returned position always belongs to an unscaled point image; only its center follows the
     * matrix.
     */
    private PointF getPosition(PointF pos, Matrix m) {
        PointF originPos = new PointF(pos.x, pos.y);

        float sizeX = GLContext.getDimension(R.dimen.smart_scan_point_image_size);
        float sizeY = GLContext.getDimension(R.dimen.smart_scan_point_image_size);

        float scaleLeft = originPos.x - (sizeX / 2);
        float scaleRight = originPos.x + (sizeX / 2);
        float scaleTop = originPos.y - (sizeY / 2);
        float scaleBottom = originPos.y + (sizeY / 2);

        RectF rect = new RectF(scaleLeft, scaleTop, scaleRight, scaleBottom);
        mRect.set(rect);
        m.mapRect(mRect);

        float cx = mRect.left + mRect.width() / 2;
        float cy = mRect.top + mRect.height() / 2;

        mRect.left  = cx - (sizeX / 2);
        mRect.top   = cy - (sizeY / 2);

        originPos = new PointF(mRect.left,mRect.top);

        return originPos;
    }
}
