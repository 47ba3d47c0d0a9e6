/*
 * Turns detected face rectangles into spoken accessibility guidance for the camera preview.
 * getFacePositionIndex maps each face rectangle through the supplied matrix into preview
 * coordinates and sorts its center into a 3-by-3 grid cell, one of the GUIDE_* codes. It returns
 * GUIDE_MANY_DEFECTION when several faces land in different cells. speak turns a face count and
 * such a code into a localized sentence and passes it to VoiceAssistantManager; speakWhereIsCut
 * builds a similar sentence from per-face cropped-edge reports. All members are static and share
 * no mutable state.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.FaceCroppedDetector.Cropped;
import com.sec.android.app.camera.util.VoiceAssistantManager.Category;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.util.Locale;
import java.util.Map;

public class FaceAreaManager {

    /**
     * Returned by getFacePositionIndex when the screen reader is off or fewer than one face is
     * reported; the multi-face overload also starts from it as its "nothing classified yet"
     * marker.
     */
    public static final int GUIDE_NONE = -1;
    /**
     * Grid cell codes 0 to 8: 0-2 are the left column, 3-5 the right column and 6-8 the middle
     * column, each ordered top, center, bottom. getFacePosition is the only producer and always
     * returns one of these nine.
     */
    public static final int GUIDE_LEFT_TOP = 0;
    public static final int GUIDE_LEFT_CENTER = 1;
    public static final int GUIDE_LEFT_BOTTOM = 2;
    public static final int GUIDE_RIGHT_TOP = 3;
    public static final int GUIDE_RIGHT_CENTER = 4;
    public static final int GUIDE_RIGHT_BOTTOM = 5;
    public static final int GUIDE_MIDDLE_TOP = 6;
    public static final int GUIDE_MIDDLE_CENTER = 7;
    public static final int GUIDE_MIDDLE_BOTTOM = 8;
    /**
     * Means two or more faces were classified into different cells; getFaceInformationText then
     * speaks only the face count, with no move instruction.
     */
    public static final int GUIDE_MANY_DEFECTION = 9;

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private FaceAreaManager() {
    }

    /**
     * Returns the index of the widest of the first num rectangles; on a tie the earlier index is
     * kept. For widths 10, 30, 30 the result is 1. faces[0] is read before the loop, so the array
     * needs at least one element even when num is 0 or 1, and the result is then 0.
     */
    private static int findBigRect(Rect[] faces, int num) {
        int maxWidth = faces[0].width();
        int index = 0;

        for (int i = 0; i < num; i++) {
            if ((i + 1) < num && maxWidth < faces[i + 1].width()) {
                index = i + 1;
                maxWidth = faces[i + 1].width();
            }
        }
        return index;
    }

    /**
     * Builds the sentence for faces cut off at the frame edge. If the map's values name more than
     * one distinct side, it returns early with a generic count-of-cropped-faces sentence plus a
     * "move farther away" request. For example {LEFT, TOP} returns on the second value with a
     * count of 2, while {LEFT, LEFT} carries LEFT on to the side-specific wording.
     */
    private static String getFaceCuttingInformationText(Context context, int num, Map<Integer, Cropped> croppedPosition) {
        Cropped croppedPositionCompare = Cropped.NONE;
        int countCropped = croppedPosition.size();

        for (Cropped croppedInfo : croppedPosition.values()) {
            // A NONE value never becomes the compared side; the next non-NONE value replaces it.
            // An empty map leaves the side as NONE, which getFaceCuttingPositionString words like
            // RIGHT.
            if (croppedPositionCompare == Cropped.NONE) {
                croppedPositionCompare = croppedInfo;
            } else if (croppedPositionCompare != croppedInfo) {
                return context.getResources().getQuantityString(AppResources.plurals.voice_guide_face_cropped, countCropped, countCropped) + ". " + context.getResources().getString(AppResources.string.voice_guide_farther_away);
            }
        }

        // One face gets only the side text. Two to nine faces get a face-count prefix. Any other
        // num, including 0, negatives and ten or more, is passed through the "more than" plural
        // with the side text as its format argument.
        if (num == 1) {
            return getFaceCuttingPositionString(context, num, countCropped, croppedPositionCompare);
        }
        if (num >= 2 && num <= 9) {
            return context.getResources().getQuantityString(AppResources.plurals.face_detected, num, num) + ", " + getFaceCuttingPositionString(context, num, countCropped, croppedPositionCompare);
        } else {
            return context.getResources().getQuantityString(AppResources.plurals.voice_guide_more_than_faces, num, num, getFaceCuttingPositionString(context, num, countCropped, croppedPositionCompare));
        }
    }

    /**
     * Puts the cropped side together with a one-way move instruction. Left and right reuse the
     * side name as the direction, while top and bottom use the move-phone-up and move-phone-down
     * strings. For one face the side name is formatted into the single-face cropped plural. For
     * several faces the side name comes first, followed by the cropped count sentence.
     */
    private static String getFaceCuttingPositionString(Context context, int num, int countCropped, Cropped croppedPosition) {
        String result = "";
        if (num == 1) {
            switch (croppedPosition) {
                case LEFT:
                    result = context.getResources().getQuantityString(AppResources.plurals.voice_guide_one_face_cropped, countCropped, countCropped, context.getResources().getString(AppResources.string.face_left_middle)) + ". "
                             + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.face_left_middle));
                    break;
                case TOP:
                    result = context.getResources().getQuantityString(AppResources.plurals.voice_guide_one_face_cropped, countCropped, countCropped, context.getResources().getString(AppResources.string.face_centre_top)) + ". "
                             + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                    break;
                case BOTTOM:
                    result = context.getResources().getQuantityString(AppResources.plurals.voice_guide_one_face_cropped, countCropped, countCropped, context.getResources().getString(AppResources.string.face_centre_bottom)) + ". "
                             + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                    break;
                // default has no break and sits directly above case RIGHT, so NONE and any other
                // value take the RIGHT wording.
                default:
                case RIGHT:
                    result = context.getResources().getQuantityString(AppResources.plurals.voice_guide_one_face_cropped, countCropped, countCropped, context.getResources().getString(AppResources.string.face_right_middle)) + ". "
                             + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.face_right_middle));
                    break;
            }
        } else {
            String voiceGuideString = context.getResources().getQuantityString(AppResources.plurals.voice_guide_face_cropped, countCropped, countCropped);
            switch (croppedPosition) {
                case LEFT:
                    result = context.getResources().getString(AppResources.string.face_left_middle) + ". "
                             + voiceGuideString + ". " + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.face_left_middle));
                    break;
                case TOP:
                    result = context.getResources().getString(AppResources.string.face_centre_top) + ". "
                             + voiceGuideString + ". " + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                    break;
                case BOTTOM:
                    result = context.getResources().getString(AppResources.string.face_centre_bottom) + ". "
                             + voiceGuideString + ". " + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                    break;
                // Same fall-through as above: unmatched values use the RIGHT wording.
                default:
                case RIGHT:
                    result = context.getResources().getString(AppResources.string.face_right_middle) + ". "
                             + voiceGuideString + ". " + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.face_right_middle));
                    break;
            }
        }
        return result;
    }

    /**
     * Formats the one-way template with the default locale; the template must accept one string
     * argument.
     */
    private static String getFaceGuideOneWay(Context context, String position) {
        return String.format(Locale.getDefault(), context.getString(AppResources.string.voice_guide_move_phone_one_way), position);
    }

    /**
     * The two-way template receives the horizontal side name first and the vertical up or down
     * phrase second.
     */
    private static String getFaceGuideTwoWay(Context context, String position1, String position2) {
        return String.format(Locale.getDefault(), context.getString(AppResources.string.voice_guide_move_phone_two_way), position1, position2);
    }

    /**
     * Chooses the sentence by face count. 0 gives the no-face text, and 1 gives the count plus the
     * single-face cell wording. Larger counts use the multi-face wording, or the bare count when
     * positions disagree (GUIDE_MANY_DEFECTION). Negative counts fall into the final branch.
     */
    private static String getFaceInformationText(Context context, int num, int position) {
        String result;
        if (num == 0) {
            result = context.getResources().getString(AppResources.string.voice_guide_no_face);
        } else if (num == 1) {
            result = context.getResources().getQuantityString(AppResources.plurals.face_detected, num, num) + ", " + getFacePositionString(context, position);
        } else if (num >= 2 && num <= 9) {
            if (position == GUIDE_MANY_DEFECTION) {
                result = context.getResources().getQuantityString(AppResources.plurals.voice_guide_face_detected, num, num);
            } else {
                result = context.getResources().getQuantityString(AppResources.plurals.face_detected, num, num) + ", " + getMoreFacePositionString(context, position);
            }
        } else {
            if (position == GUIDE_MANY_DEFECTION) {
                result = context.getResources().getQuantityString(AppResources.plurals.voice_guide_face_detected, num, num);
            } else {
                result = context.getResources().getQuantityString(AppResources.plurals.voice_guide_more_than_faces, num, num, getMoreFacePositionString(context, position));
            }
        }

        return result;
    }

    /**
     * Finds the face center in preview coordinates relative to the preview top and splits each
     * axis into multiplier equal bands. With multiplier 3, a 1080x1440 preview at orientation 0
     * with top 0 gives standardX 360 and standardY 480. A face centered at (540, 200) has x inside
     * [360, 720], so it is in the center column, and y below 480, so the result is
     * GUIDE_MIDDLE_TOP.
     */
    public static int getFacePosition(Rect prvwRect, RectF rectFace,  int orientation, float multiplier) {
        PointF centerPos = PointFFactory.create();

        final int width = prvwRect.width();
        final int height = prvwRect.height();

        final int top = prvwRect.top;

        float standardX = 0;
        float standardY = 0;

        // Only 0, 90 and -90 are handled. Any other orientation skips the switch, leaving both
        // thresholds at 0 and the center as PointFFactory created it.
        switch (orientation) {
            case 0:
                centerPos.x = (rectFace.left + rectFace.right) / 2;
                centerPos.y = (rectFace.top + rectFace.bottom) / 2 - top;

                standardX = (float) width / multiplier;
                standardY = (float) height / multiplier;
                break;
            // At 90 degrees the axes swap: the face's vertical center becomes x, measured against
            // height-based bands, and its horizontal center becomes y, measured against
            // width-based bands.
            case 90:
                standardY = (float) width / multiplier;

                centerPos.x = (rectFace.top + rectFace.bottom) / 2 - top;
                centerPos.y = (rectFace.right + rectFace.left) / 2;

                standardX = (float) height / multiplier;
                break;
            // At -90 degrees the axes swap as at 90 and both are mirrored. x is height minus the
            // vertical center (offset by top), and y is width minus the horizontal center.
            case -90:
                standardX = (float) height / multiplier;

                centerPos.x = (float) height - (rectFace.top + rectFace.bottom) / 2 + top;
                centerPos.y = (float) width - (rectFace.left + rectFace.right) / 2;

                standardY = (float) width / multiplier;
                break;
        }

        // The column test is inclusive at both inner boundaries, so a center exactly on standardX
        // or (multiplier - 1) * standardX counts as the center column.
        if (centerPos.x < standardX) {
            return getFacePositionOnLeftSide(orientation, standardY, centerPos.y, multiplier);
        } else if (centerPos.x >= standardX && centerPos.x <= ((multiplier - 1) * standardX)) {
            return getFacePositionOnCenter(orientation, standardY, centerPos.y, multiplier);
        } else {
            return getFacePositionOnRightSide(orientation, standardY, centerPos.y, multiplier);
        }
    }

    /**
     * multiplier 3 gives the 3-by-3 grid. mapRect rewrites rectF in place with the matrix-mapped
     * bounds, so classification sees preview coordinates rather than the raw face coordinates.
     */
    public static int getFacePositionIndex(Context context, Rect[] rect, Rect prvwRect, Matrix rectMatrix, int facesCount, int orientation) {
        if (!VoiceAssistantManager.isScreenReaderEnabled(context)) {
            return GUIDE_NONE;
        } else if (facesCount == 1) {
            RectF rectF = RectFFactory.create(rect[0]);
            rectMatrix.mapRect(rectF);
            return getFacePosition(prvwRect, rectF, orientation, 3);
        } else if (facesCount >= 2) {
            // The multi-face overload walks the whole rect array rather than only facesCount
            // entries.
            return getFacePosition(prvwRect, rectMatrix, rect, orientation, 3);
        }

        return GUIDE_NONE;
    }

    /**
     * Picks the row within the middle column. At orientation 0 a small y is the top. At any other
     * orientation the row codes are inverted, so a small y gives GUIDE_MIDDLE_BOTTOM and a large y
     * gives GUIDE_MIDDLE_TOP. With standardY 480 and multiplier 3, y values in [480, 960] are the
     * center row.
     */
    private static int getFacePositionOnCenter(int orientation, float standardY, float y, float multiplier) {
        if (y < standardY) {
            if (orientation == 0) {
                return GUIDE_MIDDLE_TOP;
            } else {
                return GUIDE_MIDDLE_BOTTOM;
            }
        } else if (y >= standardY && y <= ((multiplier - 1) * standardY)) {
            return GUIDE_MIDDLE_CENTER;
        } else {
            if (orientation == 0) {
                return GUIDE_MIDDLE_BOTTOM;
            } else {
                return GUIDE_MIDDLE_TOP;
            }
        }
    }

    /**
     * Same row rule as the center column, returning the left-column codes; the top and bottom
     * codes swap for every orientation other than 0.
     */
    private static int getFacePositionOnLeftSide(int orientation, float standardY, float y, float multiplier) {
        if (y < standardY) {
            if (orientation == 0) {
                return GUIDE_LEFT_TOP;
            } else {
                return GUIDE_LEFT_BOTTOM;
            }
        } else if (y >= standardY && y <= ((multiplier - 1) * standardY)) {
            return GUIDE_LEFT_CENTER;
        } else {
            if (orientation == 0) {
                return GUIDE_LEFT_BOTTOM;
            } else {
                return GUIDE_LEFT_TOP;
            }
        }
    }

    /**
     * Same row rule again, returning the right-column codes with the same top and bottom swap when
     * orientation is not 0.
     */
    private static int getFacePositionOnRightSide(int orientation, float standardY, float y, float multiplier) {
        if (y < standardY) {
            if (orientation == 0) {
                return GUIDE_RIGHT_TOP;
            } else {
                return GUIDE_RIGHT_BOTTOM;
            }
        } else if (y >= standardY && y <= ((multiplier - 1) * standardY)) {
            return GUIDE_RIGHT_CENTER;
        } else {
            if (orientation == 0) {
                return GUIDE_RIGHT_BOTTOM;
            } else {
                return GUIDE_RIGHT_TOP;
            }
        }
    }

    /**
     * Single-face wording: the cell name followed by how to move the phone. Corner cells use the
     * two-way template (horizontal side, then up or down), and edge-center cells use the one-way
     * template. GUIDE_MIDDLE_CENTER is the only cell with no move instruction.
     */
    private static String getFacePositionString(Context context, int position) {
        String result;
        switch (position) {
            case GUIDE_LEFT_TOP:
                result = context.getResources().getString(AppResources.string.face_left_top) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_left_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                break;
            case GUIDE_LEFT_CENTER:
                result = context.getResources().getString(AppResources.string.face_left_middle) + ". "
                         + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.face_left_middle));
                break;
            case GUIDE_LEFT_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_left_bottom) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_left_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                break;
            case GUIDE_RIGHT_TOP:
                result = context.getResources().getString(AppResources.string.face_right_top) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_right_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                break;
            case GUIDE_RIGHT_CENTER:
                result = context.getResources().getString(AppResources.string.face_right_middle) + ". "
                         + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.face_right_middle));
                break;
            case GUIDE_MIDDLE_TOP:
                result = context.getResources().getString(AppResources.string.face_centre_top) + ". "
                         + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                break;
            case GUIDE_MIDDLE_CENTER:
                result = context.getResources().getString(AppResources.string.face_centre_middle);
                break;
            case GUIDE_MIDDLE_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_centre_bottom) + ". "
                         + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                break;
            // default sits above case GUIDE_RIGHT_BOTTOM without a break, so GUIDE_NONE,
            // GUIDE_MANY_DEFECTION and unknown codes are spoken as right bottom.
            default:
            case GUIDE_RIGHT_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_right_bottom) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_right_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                break;
        }
        return result;
    }

    /**
     * Multi-face wording. Corner cells and the top and bottom middle cells match the single-face
     * text. The left-center, right-center and middle-center cells use dedicated multi-face strings
     * instead of a move instruction.
     */
    private static String getMoreFacePositionString(Context context, int position) {
        String result;
        switch (position) {
            case GUIDE_LEFT_TOP:
                result = context.getResources().getString(AppResources.string.face_left_top) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_left_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                break;
            case GUIDE_LEFT_CENTER:
                result = context.getResources().getString(AppResources.string.voice_guide_multi_face_left);
                break;
            case GUIDE_LEFT_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_left_bottom) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_left_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                break;
            case GUIDE_RIGHT_TOP:
                result = context.getResources().getString(AppResources.string.face_right_top) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_right_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                break;
            case GUIDE_RIGHT_CENTER:
                result = context.getResources().getString(AppResources.string.voice_guide_multi_face_right);
                break;
            case GUIDE_MIDDLE_TOP:
                result = context.getResources().getString(AppResources.string.face_centre_top) + ". "
                         + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_up));
                break;
            case GUIDE_MIDDLE_CENTER:
                result = context.getResources().getString(AppResources.string.voice_guide_multi_face_center);
                break;
            case GUIDE_MIDDLE_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_centre_bottom) + ". "
                         + getFaceGuideOneWay(context, context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                break;
            case GUIDE_RIGHT_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_right_bottom) + ". "
                         + getFaceGuideTwoWay(context, context.getResources().getString(AppResources.string.face_right_middle), context.getResources().getString(AppResources.string.voice_guide_move_phone_down));
                break;
            // GUIDE_MANY_DEFECTION, GUIDE_NONE and unknown codes reuse the multi-face right
            // string. getFaceInformationText catches GUIDE_MANY_DEFECTION first, so that path only
            // runs when this method is called with it directly.
            case GUIDE_MANY_DEFECTION:
            case GUIDE_NONE:
            default:
                result = context.getResources().getString(AppResources.string.voice_guide_multi_face_right);
                break;
        }
        return result;
    }

    /**
     * Returns only the cell name, with no move instruction. default falls into
     * GUIDE_MIDDLE_BOTTOM, so GUIDE_NONE, GUIDE_MANY_DEFECTION and unknown codes yield the
     * centre-bottom name.
     */
    public static String getPositionGuideString(Context context, int position) {
        String result;
        switch (position) {
            case GUIDE_LEFT_TOP:
                result = context.getResources().getString(AppResources.string.face_left_top);
                break;
            case GUIDE_LEFT_CENTER:
                result = context.getResources().getString(AppResources.string.face_left_middle);
                break;
            case GUIDE_LEFT_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_left_bottom);
                break;
            case GUIDE_RIGHT_TOP:
                result = context.getResources().getString(AppResources.string.face_right_top);
                break;
            case GUIDE_RIGHT_CENTER:
                result = context.getResources().getString(AppResources.string.face_right_middle);
                break;
            case GUIDE_RIGHT_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_right_bottom);
                break;
            case GUIDE_MIDDLE_TOP:
                result = context.getResources().getString(AppResources.string.face_centre_top);
                break;
            case GUIDE_MIDDLE_CENTER:
                result = context.getResources().getString(AppResources.string.face_centre_middle);
                break;
            default:
            case GUIDE_MIDDLE_BOTTOM:
                result = context.getResources().getString(AppResources.string.face_centre_bottom);
                break;
        }
        return result;
    }

    /**
     * position is expected to come from getFacePositionIndex. VoiceAssistantManager.clear() is
     * called before the new text is queued under the FACE_DETECTION category.
     */
    public static void speak(Context context, int num, int position) {
        String guide = getFaceInformationText(context, num, position);
        VoiceAssistantManager.clear();
        VoiceAssistantManager.speakTtsAllAtOnce(context, guide, Category.FACE_DETECTION);
    }

    /**
     * Unlike speak, this does not call VoiceAssistantManager.clear() before queuing the
     * cropped-face sentence.
     */
    public static void speakWhereIsCut(Context context, int num, Map<Integer, Cropped> croppedPosition) {
        String cuttingGuide = getFaceCuttingInformationText(context, num, croppedPosition);
        VoiceAssistantManager.speakTtsAllAtOnce(context, cuttingGuide, Category.FACE_DETECTION);
    }

    /**
     * Classifies every face in order and keeps the first result. The first face whose cell differs
     * returns GUIDE_MANY_DEFECTION immediately, and if all agree their shared cell is returned.
     * Because getFacePosition never yields GUIDE_NONE, that value survives only when the array is
     * empty.
     */
    private static int getFacePosition(Rect prvwRect, Matrix rectMatrix, Rect[] rect, int orientation, float multiplier) {
        int facePosition = GUIDE_NONE;
        for (int k = 0; k < rect.length; k++) {
            RectF rectF = RectFFactory.create(rect[k]);
            rectMatrix.mapRect(rectF);

            int currentPosition = getFacePosition(prvwRect, rectF, orientation, multiplier);
            if (facePosition == GUIDE_NONE) {
                facePosition = currentPosition;
            } else if (facePosition != currentPosition) {
                return GUIDE_MANY_DEFECTION;
            }
        }

        return facePosition;
    }
}
