/*
 * Shows a guide popup (a bold title and wrapped description on a translucent nine-patch
 * background, with an optional arrow) inside a GL view group, keeping one copy for each of the
 * four orientation indices 0 to 3, the same values as LEFT, RIGHT, UP and DOWN. setPosition
 * measures the text, sizes and places the popup for one orientation and lazily builds its views.
 * onOrientationChanged then shows only the group for the new orientation and turns its arrow.
 * Every group is dereferenced there, so setPosition must have run for all four orientations before
 * the first orientation change. A shared preference, defaulting to true, records whether the guide
 * is enabled.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.Context;
import android.view.View;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

public class ExperienceGuide extends GLViewGroup {

  private static final String TAG = "ExperienceGuide";
  /**
   * Screen size is read once, when the object is built, and later drives the placement of the LEFT
   * and DOWN orientations.
   */
  private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
  private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
  private static final float GUIDE_ALPHA_VALUE = 0.85f;
  private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
  private final float BEAUTY_MENU_BUTTON_WIDTH = GLContext.getDimension(R.dimen.beauty_menu_button_width);
  private final float BACKGROUND_WIDTH = GLContext.getDimension(R.dimen.experiece_layout_background_width);
  private final float BACKGROUND_UP_PADDING = GLContext.getDimension(R.dimen.experiece_layout_background_up_padding);
  private final float BACKGROUND_DOWN_PADDING = GLContext.getDimension(R.dimen.experiece_layout_background_down_padding);
  private final float EXPERIENCE_BACKGROUND_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.experience_layout_bottom_margin);
  private final float EXPERIENCE_BACKGROUND_LAND_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.experience_layout_land_bottom_margin);
  private final float TEXT_SIZE = GLContext.getDimension(R.dimen.experiece_layout_text_size);
  private final float TEXT_WIDTH = GLContext.getDimension(R.dimen.experiece_layout_text_width);
  private final float TITLE_FONT_SIZE = GLContext.getDimension(R.dimen.experiece_layout_title_text_size);
  private final int TEXT_COLOR = GLContext.getColor(R.color.default_text_black_color);
  private final float TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.experiece_description_line_spacing);
  private final float ARROW_WIDTH = GLContext.getDimension(R.dimen.experiece_layout_arrow_width);
  private final float ARROW_HEIGHT = GLContext.getDimension(R.dimen.experiece_layout_arrow_height);
  private final float ARROW_MARGIN = GLContext.getDimension(R.dimen.experiece_layout_arrow_margin);

  /**
   * Each per-orientation array is indexed by the orientation value and filled only on the first
   * setPosition call for that slot.
   */
  private GLViewGroup mExperienceGuideGroup[] = new GLViewGroup[4];
  private GLText[] mExperienceGuideTitleText = new GLText[4];
  private GLText[] mExperienceGuideDescriptionText = new GLText[4];
  private GLViewGroup [] mExperienceGuideBackGround = new GLViewGroup[4];
  private GLImage[] mExperienceGuideArrow = new GLImage[4];
  /**
   * These fields are shared across orientations, so each setPosition call overwrites the values
   * left by the previous one.
   */
  private float mLeft = 0;
  private float mTop = 0;
  private float mWidth = 0;
  private float mHeight = 0;
  private float mTextHeight;
  /**
   * Holds the arrow direction chosen for each orientation index; UNKNOWN_DIRECTION means no arrow
   * image is built for that orientation.
   */
  private int []mArrowDirection = new int[5];
  private String mTitle = null;
  private String mDescription = null;
  private int mCurrentOrientation;
  private CameraContext mCameraContext;

  public static final int LEFT = 0;
  public static final int RIGHT = 1;
  public static final int UP = 2;
  public static final int DOWN = 3;
  public static final int UNKNOWN_DIRECTION = 4;

  public ExperienceGuide(CameraContext cameraContext, int orientation, float left, float top, float width, float height, int arrowDirection, String title, String description) {
    super(cameraContext.getGLContext());
    mCameraContext = cameraContext;
    mTitle = title;
    mDescription = description;
    setPosition(orientation, left, top, width, height, arrowDirection, title, description);
  }

  /**
   * Returns true when the key has never been saved.
   */
  public boolean isExperienceGuideEnabled(Context context, String key) {
    return SharedPreferencesHelper.loadPreferences(context, key, true);
  }

  @Override
  public void onOrientationChanged(int orientation) {
    mCurrentOrientation = orientation;
    // The arrow image comes from a down-pointing drawable, so each direction maps to an image
    // orientation: LEFT to RIGHT, RIGHT to DOWN, UP to UP, DOWN to LEFT. UNKNOWN_DIRECTION falls
    // to default, which matters because that slot has no arrow image.
    switch (mArrowDirection[orientation]) {
      case LEFT:
        mExperienceGuideArrow[orientation].setOrientation(RIGHT);
        break;
      case RIGHT:
        mExperienceGuideArrow[orientation].setOrientation(DOWN);
        break;
      case UP:
        mExperienceGuideArrow[orientation].setOrientation(UP);
        break;
      case DOWN:
        mExperienceGuideArrow[orientation].setOrientation(LEFT);
        break;
      default:
        break;
    }

    // Only the group built for the current orientation is shown
    for(int i=0; i<4; i++) {
      if (i == mCurrentOrientation) {
        mExperienceGuideGroup[i].setVisibility(View.VISIBLE);
      } else {
        mExperienceGuideGroup[i].setVisibility(View.INVISIBLE);
      }
    }
    // The base class is called after the visibility update, so children get the new orientation
    // with the right group already visible.
    super.onOrientationChanged(orientation);
  }

  public void setExperienceGuideEnabled(String key, boolean enable) {
    // Writes only when the value changes; because the default is true, enabling an unsaved key
    // writes nothing.
    if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), key, true) != enable) {
      SemLog.secV(TAG, "setExperienceGuideEnabled "+ enable);
      SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), key, enable);
    }
  }

  /**
   * Layout and view creation for one orientation. Heights come from the title and description
   * arguments, while the text views show mTitle and mDescription from the constructor.
   */
  public void setPosition(int orientation, float left, float top, float width, float height, int arrowDirection, String title, String description) {
    GLContext context = mCameraContext.getGLContext();
    float textImageViewLeft =0;
    float textImageViewTop =0;
    float arrowTempLeft =0;
    float arrowTempTop =0;
    mLeft = left;
    mTop = top;
    mWidth =  width;
    mHeight = height;
    mArrowDirection[orientation] = arrowDirection;
    float titleHeight = Util.getStringHeight(title, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());
    float descriptionHeight =  Util.getStringHeight(description, TEXT_SIZE, Util.getRobotoCondensedFont());
    int line = GLText.measureRows(TEXT_WIDTH, description, TEXT_SIZE, Util.getRobotoCondensedFont());
    // Rows times row height plus spacing between rows, truncated to int: for example, 3 rows of 20
    // px with 4 px spacing give 60 + 8 = 68. A single row adds no spacing.
    mTextHeight = (int)((line*descriptionHeight) + (TEXT_LINE_SPACING*(line-1)));
    // A vertical arrow sits above or below the background, so its height is added to the popup. A
    // side arrow overlaps the background and adds nothing.
    if(mArrowDirection[orientation] == UP || mArrowDirection[orientation] == DOWN){
      mHeight = mTextHeight + titleHeight + ARROW_HEIGHT + BACKGROUND_UP_PADDING + BACKGROUND_DOWN_PADDING;
    } else {
      mHeight = mTextHeight + titleHeight + BACKGROUND_UP_PADDING + BACKGROUND_DOWN_PADDING;
    }

    // LEFT places the bottom edge a margin above the screen bottom; for example, a 2000 px screen,
    // a 300 px popup and a 100 px margin give top 1600. UP uses height plus the landscape margin.
    // DOWN uses mHeight as a horizontal extent, clearing the base menu and beauty button. RIGHT
    // keeps the caller's left and top.
    if(orientation == LEFT) {
      mTop = SCREEN_HEIGHT - mHeight - EXPERIENCE_BACKGROUND_BOTTOM_MARGIN;
    } else if (orientation == UP) {
      mTop = mHeight + EXPERIENCE_BACKGROUND_LAND_BOTTOM_MARGIN;
    } else if (orientation == DOWN) {
      mLeft = SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - BEAUTY_MENU_BUTTON_WIDTH - EXPERIENCE_BACKGROUND_BOTTOM_MARGIN - mHeight;
    }

    // Once created, the group keeps its first bounds; later calls do not move or resize it.
    if(mExperienceGuideGroup[orientation] == null) {
      mExperienceGuideGroup[orientation] = new GLViewGroup(context, mLeft, mTop , mWidth, mHeight);
      mExperienceGuideGroup[orientation].setRotatable(true);
    }
    if (mExperienceGuideBackGround[orientation] == null){
      // The background is created with zero size and resized once the nine-patch paddings are
      // known. Its height excludes the arrow.
      mExperienceGuideBackGround[orientation] = new GLViewGroup(context,0, 0, 0, 0);
      mExperienceGuideBackGround[orientation].setNinePatchBackground(R.drawable.actionable_popup_bg, GUIDE_ALPHA_VALUE);
      mExperienceGuideBackGround[orientation].setSize(TEXT_WIDTH + mExperienceGuideBackGround[orientation].getPaddings().left + mExperienceGuideBackGround[orientation].getPaddings().right,
          mTextHeight + titleHeight + mExperienceGuideBackGround[orientation].getPaddings().top + mExperienceGuideBackGround[orientation].getPaddings().bottom);
    }
    if (mArrowDirection[orientation] != UNKNOWN_DIRECTION &&  mExperienceGuideArrow[orientation] == null) {
      mExperienceGuideArrow[orientation] = new GLImage(context, 0, 0, ARROW_WIDTH, ARROW_HEIGHT, true, R.drawable.actionable_popup_arrow_down);
      mExperienceGuideArrow[orientation].setAlpha(GUIDE_ALPHA_VALUE);
    }

    // Offsets are relative to the group. LEFT shifts the background right by the arrow height and
    // centers the arrow on its left edge near the bottom. RIGHT puts the arrow half over the right
    // edge. UP pushes the background down to make room for the arrow at the top. DOWN puts the
    // arrow in the bottom strip reserved by the height above.
    switch (mArrowDirection[orientation]) {
      case LEFT:
        textImageViewLeft = ARROW_HEIGHT;
        textImageViewTop = 0;
        arrowTempLeft =  -(ARROW_HEIGHT / 2);
        arrowTempTop = mHeight - mExperienceGuideBackGround[orientation].getPaddings().bottom - ARROW_MARGIN;
        break;
      case RIGHT:
        textImageViewLeft = 0;
        textImageViewTop = 0;
        arrowTempLeft = (BACKGROUND_WIDTH - (ARROW_HEIGHT / 2));
        arrowTempTop = mExperienceGuideBackGround[orientation].getPaddings().top;
        break;
      case UP:
        textImageViewLeft = 0;
        textImageViewTop = ARROW_HEIGHT;
        arrowTempLeft = mExperienceGuideBackGround[orientation].getPaddings().left;
        arrowTempTop = 0;
        break;
      case DOWN:
        textImageViewLeft = 0;
        textImageViewTop = 0;
        arrowTempLeft = ARROW_MARGIN;
        arrowTempTop = mHeight - ARROW_HEIGHT;
        break;
      case UNKNOWN_DIRECTION:
        arrowTempLeft = 0;
        arrowTempTop = 0;
        textImageViewLeft = 0;
        textImageViewTop = 0;
        break;
      default:
        break;
    }
    if(mExperienceGuideArrow[orientation] != null) {
      mExperienceGuideArrow[orientation].moveLayoutAbsolute(arrowTempLeft, arrowTempTop);
      // A center pivot makes the rotation in onOrientationChanged turn the arrow in place.
      mExperienceGuideArrow[orientation].setCenterPivot(true);
    }
    mExperienceGuideBackGround[orientation].moveLayoutAbsolute(textImageViewLeft, textImageViewTop);

    if(mExperienceGuideTitleText[orientation] == null) {
      // The title starts at the background's top-left padding, inside the nine-patch content area.
      mExperienceGuideTitleText[orientation] = new GLText(context,
          mExperienceGuideBackGround[orientation].getPaddings().left,
          mExperienceGuideBackGround[orientation].getPaddings().top,
          TEXT_WIDTH, titleHeight,
          mTitle, TITLE_FONT_SIZE,
          TEXT_COLOR, false);
    }
    if(mExperienceGuideDescriptionText[orientation] == null) {
      // The description starts below the title plus one line spacing and takes the measured
      // multi-row height.
      mExperienceGuideDescriptionText[orientation] = new GLText(context, mExperienceGuideBackGround[orientation].getPaddings().left,
          mExperienceGuideBackGround[orientation].getPaddings().top + titleHeight + TEXT_LINE_SPACING,
          TEXT_WIDTH, mTextHeight, mDescription,
          TEXT_SIZE, TEXT_COLOR, false);
    }

    mExperienceGuideTitleText[orientation].setTextFont(Util.getRobotoCondensedBOLDFont());
    mExperienceGuideTitleText[orientation].setAlign(1, 2);
    mExperienceGuideDescriptionText[orientation].setTextFont(Util.getRobotoCondensedFont());
    mExperienceGuideDescriptionText[orientation].setAlign(1, 2);

    // The texts go into the background, the background and arrow into the orientation's group, and
    // that group into this container.
    mExperienceGuideBackGround[orientation].addView(mExperienceGuideTitleText[orientation]);
    mExperienceGuideBackGround[orientation].addView(mExperienceGuideDescriptionText[orientation]);
    mExperienceGuideGroup[orientation].addView(mExperienceGuideBackGround[orientation]);
    if (mExperienceGuideArrow[orientation] != null) {
      mExperienceGuideGroup[orientation].addView(mExperienceGuideArrow[orientation]);
    }

    addView(mExperienceGuideGroup[orientation]);
  }
}
