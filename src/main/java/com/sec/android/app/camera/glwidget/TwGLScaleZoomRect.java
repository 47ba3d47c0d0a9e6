/*
 * Draws the pinch-zoom feedback: two overlaid square outlines that grow around the screen centre
 * with the zoom level, plus a label such as "x2.0" above them and an optional audio-zoom icon
 * beside it. The constructor builds the outlines and a rotatable text group holding the icon and
 * label; each setZoomValue call then recomputes the square from zoomValue and ZOOM_STEP and moves
 * the label with it. The two setZoomValue overloads share the same square maths and differ only in
 * whether the icon is shown and the label shifted.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLScaleZoomRect extends TwGLViewGroup {
    protected static final String TAG = "TwGLScaleZoomRect";

    /**
     * Zoom limits come from resources; ZOOM_STEP turns a zoom level into a ratio increment, so
     * ratio = level / ZOOM_STEP + 1.
     */
    public static final int MAX_ZOOM_RATIO = TwGLContext.getInteger(R.integer.max_zoom_ratio);
    public static final int MIN_ZOOM_RATIO = TwGLContext.getInteger(R.integer.min_zoom_ratio);
    public static final int MAX_ZOOM_LEVEL = TwGLContext.getInteger(R.integer.max_zoom_level);
    /**
     * The division is done in float, so the fraction is kept: (8-1)/3 gives about 2.33.
     */
    public static final float ZOOM_STEP = (float)(MAX_ZOOM_RATIO - MIN_ZOOM_RATIO) / MAX_ZOOM_LEVEL;

    private static final int ZOOM_RECT_SIZE = (int)TwGLContext.getDimension(R.dimen.zoom_rect_width);
    private static final float ZOOM_TEXT_MARGIN =  TwGLContext.getDimension(R.dimen.zoom_text_upper_margin);
    private static final float ZOOM_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.zoom_text_height);
    private static final int ZOOM_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.default_stroke_width);
    private static final int ZOOM_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);

    /**
     * Half the screen size; every outline and label position is computed around this point.
     */
    private static final float CENTER_POS_X = TwGLContext.getDimension(R.dimen.screen_width) / 2.0f;
    private static final float CENTER_POS_Y = TwGLContext.getDimension(R.dimen.screen_height) / 2.0f;

    private static final int TEXT_SIZE = TwGLContext.getInteger(R.integer.zoom_text_size);
    private static final int DEFAULT_COLOR = TwGLContext.getColor(R.color.scale_zoom_rec_color);;
    private static final int DEFAULT_COLOR_IN = TwGLContext.getColor(R.color.default_white_color);;
    private static final int DEFAULT_THICKNESS = TwGLContext.getInteger(R.integer.default_thickness);
    private static final int DEFAULT_THICKNESS_IN = TwGLContext.getInteger(R.integer.default_thickness_in);
    private static final boolean ZOOM_TEXT_SHADOW =  (TwGLContext.getInteger(R.integer.zoom_text_shadow) == 1);
    /**
     * Both outlines are drawn with identical bounds; they differ only in colour and thickness.
     */
    private TwGLRectangle mZoomRectOut;
    private TwGLRectangle mZoomRectIn;
    private TwGLViewGroup mZoomTextGroup;
    private int zoomValue = 0;
    private TwGLImage mAudioZoomInidicator;
    /**
     * Width of the audio-zoom icon and its gap to the label; together they form the slot before
     * the label and set the label's left offset.
     */
    int mAudioZoomIndicatorWidth = (int)TwGLContext.getDimension(R.dimen.Audiozoom_indicator_width);
    int mAudioZoomIndicatorSizeMargin = (int)TwGLContext.getDimension(R.dimen.Audiozoom_indicator_side_margin);
    private TwGLText mZoomText;

    public TwGLScaleZoomRect(TwGLContext glContext, String zoomValueText) {
        super(glContext, 0.0f, 0.0f);

        // Half the width of the icon slot plus label, used to centre the text group on the screen
        // centre and to offset its alternative positions.
        int ZoomRectSize = (ZOOM_RECT_SIZE+mAudioZoomIndicatorWidth+mAudioZoomIndicatorSizeMargin)/2;
        mZoomRectOut = new TwGLRectangle(glContext, 0, 0, ZOOM_RECT_SIZE, ZOOM_RECT_SIZE, DEFAULT_COLOR, DEFAULT_THICKNESS);
        mZoomRectIn = new TwGLRectangle(glContext, 0, 0, ZOOM_RECT_SIZE, ZOOM_RECT_SIZE, DEFAULT_COLOR_IN, DEFAULT_THICKNESS_IN);
        addView(mZoomRectOut);
        addView(mZoomRectIn);
        // The group starts centred horizontally and a margin above the centre; setRotatable lets
        // it switch to the three alternative left-top positions set below, each built from the
        // same half-width, margin and text height around the centre.
        mZoomTextGroup = new TwGLViewGroup(glContext, CENTER_POS_X - ZoomRectSize, CENTER_POS_Y - ZOOM_TEXT_MARGIN, ZOOM_RECT_SIZE, ZOOM_TEXT_HEIGHT);
        mZoomTextGroup.setRotatable(true);
        mZoomTextGroup.setClipping(false);
        mZoomTextGroup.setLeftTop(1, CENTER_POS_X + ZOOM_TEXT_HEIGHT, CENTER_POS_Y - ZoomRectSize);
        mZoomTextGroup.setLeftTop(2, CENTER_POS_X + ZoomRectSize,CENTER_POS_Y + ZOOM_TEXT_MARGIN);
        mZoomTextGroup.setLeftTop(3, CENTER_POS_X - ZOOM_TEXT_HEIGHT, CENTER_POS_Y + ZoomRectSize);
  
        mAudioZoomInidicator = new TwGLImage(glContext,0f,0f,R.drawable.camera_pinch_audio_zoom_on);
        mZoomTextGroup.addView(mAudioZoomInidicator);

        // The label sits just after the icon slot, so hiding the icon leaves a gap that the audio
        // overload closes by shifting the label.
        mZoomText = new TwGLText(glContext,mAudioZoomIndicatorWidth+mAudioZoomIndicatorSizeMargin,0.0f,ZOOM_RECT_SIZE,ZOOM_TEXT_HEIGHT,zoomValueText, TEXT_SIZE , TwGLContext.getColor(R.color.default_white_color),ZOOM_TEXT_SHADOW);
        mZoomText.setAlign(2, 2);
        mZoomText.setStroke(true,ZOOM_TEXT_STROKE_WIDTH,ZOOM_TEXT_STROKE_COLOR);
        mZoomTextGroup.addView(mZoomText);        

        setClipping(false);

        addView(mZoomTextGroup);
    }

    /**
     * Half-side of the square is tempWidth times the ratio. ZOOM_RECT_SIZE / 2 is integer
     * division, so an odd size loses half a pixel. Example with ZOOM_STEP 1.0 and size 200:
     * zoomValue 0 gives a 200-wide square and "x1.0", zoomValue 3 gives ratio 4.0, a square from
     * centre-400 to centre+400 and "x4.0".
     */
    public void setZoomValue(int currentZoomValue) {
        zoomValue = currentZoomValue;
        float tempWidth = ZOOM_RECT_SIZE / 2;
        float left = CENTER_POS_X - (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));
        float top = CENTER_POS_Y - (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));
        float right = CENTER_POS_X + (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));
        float bottom = CENTER_POS_Y + (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));

        mZoomRectOut.setVisibility(VISIBLE);
        mZoomRectOut.setRect(left, top, (right - left), (bottom - top));
        mZoomRectIn.setVisibility(VISIBLE);
        mZoomRectIn.setRect(left, top, (right - left), (bottom - top));

        mZoomText.setVisibility(VISIBLE);

        // The vertical offset grows more negative as zoomValue rises, moving the label upward with
        // the growing square.
        mZoomText.translateAbsolute(0.0f, -ZOOM_TEXT_HEIGHT - tempWidth * ((float)zoomValue)/ZOOM_STEP + 1);

        mZoomText.setText("x" + Float.toString((float)zoomValue / ZOOM_STEP + 1));

    }

    /**
     * Same square as the one-argument version; isEnableAudioZoom only controls the icon and the
     * label's horizontal shift.
     */
    public void setZoomValue(int currentZoomValue, boolean isEnableAudioZoom) {
        int x=0;        
        zoomValue = currentZoomValue;
        float tempWidth = ZOOM_RECT_SIZE / 2;
        float left = CENTER_POS_X - (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));
        float top = CENTER_POS_Y - (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));
        float right = CENTER_POS_X + (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));
        float bottom = CENTER_POS_Y + (tempWidth * ((float)zoomValue / ZOOM_STEP + 1));

        mZoomRectOut.setVisibility(VISIBLE);
        mZoomRectOut.setRect(left, top, (right - left), (bottom - top));
        mZoomRectIn.setVisibility(VISIBLE);
        mZoomRectIn.setRect(left, top, (right - left), (bottom - top));

        // When shown, the icon gets the same vertical offset as the label so both move together.
        if(isEnableAudioZoom){
            mAudioZoomInidicator.setVisibility(VISIBLE);
            mAudioZoomInidicator.translateAbsolute(0.0f, -ZOOM_TEXT_HEIGHT - tempWidth * ((float)zoomValue)/ZOOM_STEP + 1);
        }
        else{
            mAudioZoomInidicator.setVisibility(INVISIBLE);
            // With the icon hidden, the label moves left by half the icon slot to stay centred; a
            // 40-wide icon with a 10 margin gives x = -25, using integer division.
            x = -(mAudioZoomIndicatorWidth+mAudioZoomIndicatorSizeMargin)/2;
        }

        mZoomText.setVisibility(VISIBLE);
        mZoomText.translateAbsolute((float)x, -ZOOM_TEXT_HEIGHT - tempWidth * ((float)zoomValue)/ZOOM_STEP + 1);
        mZoomText.setText("x" + Float.toString((float)zoomValue / ZOOM_STEP + 1));

    }
}
