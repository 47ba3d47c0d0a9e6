/*
 * Builds the flat int parameter arrays that the selfie-correction engine passes to its native
 * code, describing the widest face. getHugeFaceId finds that face for Face or Rect input. The two
 * builders call it, lay out image sizes, orientation, two rectangles and a face count, and then
 * fill a four-int face box according to the mode passed as DEBUG. A null return means faces were
 * given but none was usable, and the engine then skips correction.
 */
package com.sec.android.hq.vsw.selfiecorrection.solution;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Log;

public class SelfieCorrectionSupport {
    /**
     * Uses the engine's class name so that log lines from both classes share one tag.
     */
    private static final String _TAG = SelfieCorrectionEngine.class.getSimpleName();

    /**
     * Returns the index of the widest face, measured as bounds right minus left. Because maxWidth
     * starts at 0 and the comparison is strict, a width of 0 or less never wins and the first of
     * equal widths is kept. For example, widths 40, 120, 120 give 1; null input, empty input or
     * all non-positive widths give -1.
     */
    public static int getHugeFaceId(Face[] orgFaceRects){
        int nFaces = 0;
        int hugeFaceId = -1;
        int maxWidth = 0;
        int tempMaxWidth = 0;

        if(orgFaceRects != null) {
            nFaces = orgFaceRects.length;

            for (int i = 0; i< nFaces; i++) {
                tempMaxWidth = orgFaceRects[i].getBounds().right - orgFaceRects[i].getBounds().left;
                if (maxWidth < tempMaxWidth) {
                    maxWidth = tempMaxWidth;
                    hugeFaceId = i;
                }
            }
            Log.d(_TAG, "getHugeFaceId() - nFaces : " + orgFaceRects.length + ", hugeFaceId : " + hugeFaceId);

        } else {
            Log.d(_TAG, "getHugeFaceId() - Param is null");
        }
        return hugeFaceId;
    }

    /**
     * Same widest-first search as the Face overload, reading left and right directly from each
     * Rect.
     */
    public static int getHugeFaceId(Rect[] orgFaceRects){
        int nFaces = 0;
        int hugeFaceId = -1;
        int maxWidth = 0;
        int tempMaxWidth = 0;

        if(orgFaceRects != null) {
            nFaces = orgFaceRects.length;

            for (int i = 0; i< nFaces; i++) {
                tempMaxWidth = orgFaceRects[i].right - orgFaceRects[i].left;
                if (maxWidth < tempMaxWidth) {
                    maxWidth = tempMaxWidth;
                    hugeFaceId = i;
                }
            }
            Log.d(_TAG, "getHugeFaceId() - nFaces : " + orgFaceRects.length + ", hugeFaceId : " + hugeFaceId);

        } else {
            Log.d(_TAG, "getHugeFaceId() - Param is null");
        }
        return hugeFaceId;
    }

    /**
     * Builds 17 ints: output width, height and orientation; bigRect and then paddedRect, each as
     * left, right, top, bottom; the face count; the chosen face box (slots 12 to 15); and DEBUG.
     * FaceRects must not be null, because its length is read without a check.
     */
    @Deprecated
    public static int[] getParamArray(int outImgWidth, int outImgHeight, int orientation,
                                      Rect bigRect, Rect paddedRect,
                                      Face[] FaceRects, int DEBUG) {
        int fullParam[];
        int hugeFaceId = getHugeFaceId(FaceRects);

        fullParam = new int[] {
                outImgWidth, outImgHeight, orientation,
                bigRect.left, bigRect.right, bigRect.top, bigRect.bottom,
                paddedRect.left, paddedRect.right, paddedRect.top, paddedRect.bottom,
                FaceRects.length, -1, -1, -1, -1, DEBUG
        };
        //faces present but none has a positive width
        if(FaceRects.length > 0 && hugeFaceId == -1) {
            Log.d(_TAG, "getParamArray() - Wrong Face Rects, Return NULL array");
            return null;
        } else if (FaceRects.length == 0 && DEBUG == 1) { //DEBUG
            fullParam[12] = -1;
            fullParam[13] = -1;
            fullParam[14] = -1;
            fullParam[15] = -1;
            return fullParam;
        } else if (FaceRects.length >= 1 && DEBUG == 1) { //DEBUG
            fullParam[12] = FaceRects[hugeFaceId].getBounds().left;
            fullParam[13] = FaceRects[hugeFaceId].getBounds().right;
            fullParam[14] = FaceRects[hugeFaceId].getBounds().top;
            fullParam[15] = FaceRects[hugeFaceId].getBounds().bottom;
            return fullParam;
        } else if (FaceRects.length == 0 && DEBUG == 2) { //DEBUG
            fullParam[12] = -1;
            fullParam[13] = -1;
            fullParam[14] = -1;
            fullParam[15] = -1;
            return fullParam;
        } else if (FaceRects.length == 1 && DEBUG == 2) { //DEBUG
            fullParam[12] = FaceRects[hugeFaceId].getBounds().left;
            fullParam[13] = FaceRects[hugeFaceId].getBounds().right;
            fullParam[14] = FaceRects[hugeFaceId].getBounds().top;
            fullParam[15] = FaceRects[hugeFaceId].getBounds().bottom;
        }
        return fullParam;
    }

    /**
     * Builds 20 ints: output width and height, input width and height, orientation; bigRect and
     * then paddedRect as left, right, top, bottom; the face count at slot 13 (0 for null input);
     * the face box at 14 to 17; the mode at 18; and a constant 0 at 19.
     */
    public static int[] getParamArrayWithPadding(int outImgWidth, int outImgHeight, int inImgWidth, int inImgHeight, int orientation,
                                                 Rect bigRect, Rect paddedRect, Face[] orgFaceRects, int DEBUG) {
        int fullParam[];
        int hugeFaceId = getHugeFaceId(orgFaceRects);
        fullParam = new int[] {
                outImgWidth, outImgHeight, inImgWidth, inImgHeight, orientation,
                bigRect.left, bigRect.right, bigRect.top, bigRect.bottom,
                paddedRect.left, paddedRect.right, paddedRect.top, paddedRect.bottom,
                orgFaceRects != null ? orgFaceRects.length : 0, -1, -1, -1, -1, DEBUG, 0
        };

        // Adding idxShift to 13 through 16 writes slots 14 through 17, just after the count; if
        // the header layout changes, this shift must change with it.
        int idxShift = 1;
        if(orgFaceRects != null) {
            //faces present but none has a positive width
            if (orgFaceRects.length > 0 && hugeFaceId == -1) {
                Log.d(_TAG, "getParamArray() - Wrong Face Rects, Return NULL array");
                return null;
            } else if (orgFaceRects.length == 0 && DEBUG == SelfieCorrectionEngine._MODE_WIDE_SELFIE) { //DEBUG
                fullParam[13 + idxShift] = -1;
                fullParam[14 + idxShift] = -1;
                fullParam[15 + idxShift] = -1;
                fullParam[16 + idxShift] = -1;
                return fullParam;
            } else if (orgFaceRects.length >= 1 && DEBUG == SelfieCorrectionEngine._MODE_WIDE_SELFIE) { //DEBUG
                fullParam[13 + idxShift] = orgFaceRects[hugeFaceId].getBounds().left;
                fullParam[14 + idxShift] = orgFaceRects[hugeFaceId].getBounds().right;
                fullParam[15 + idxShift] = orgFaceRects[hugeFaceId].getBounds().top;
                fullParam[16 + idxShift] = orgFaceRects[hugeFaceId].getBounds().bottom;
                return fullParam;
            } else if (orgFaceRects.length == 0 && DEBUG == SelfieCorrectionEngine._MODE_ULTRAWIDE_SELFIE) { //DEBUG
                fullParam[13 + idxShift] = -1; //Here hugeFaceId=-1
                fullParam[14 + idxShift] = -1;
                fullParam[15 + idxShift] = -1;
                fullParam[16 + idxShift] = -1;
                return fullParam;
            } else if (orgFaceRects.length == 1 && DEBUG == SelfieCorrectionEngine._MODE_ULTRAWIDE_SELFIE) { //DEBUG
                fullParam[13 + idxShift] = orgFaceRects[hugeFaceId].getBounds().left;
                fullParam[14 + idxShift] = orgFaceRects[hugeFaceId].getBounds().right;
                fullParam[15 + idxShift] = orgFaceRects[hugeFaceId].getBounds().top;
                fullParam[16 + idxShift] = orgFaceRects[hugeFaceId].getBounds().bottom;
                return fullParam;
            } else if (orgFaceRects.length == 0 && DEBUG == SelfieCorrectionEngine._MODE_WIDE_ELREVIO) { //DEBUG
                fullParam[13 + idxShift] = -1; //Here hugeFaceId=-1
                fullParam[14 + idxShift] = -1;
                fullParam[15 + idxShift] = -1;
                fullParam[16 + idxShift] = -1;
                return fullParam;
            } else if (orgFaceRects.length >= 1 && DEBUG == SelfieCorrectionEngine._MODE_WIDE_ELREVIO) { //DEBUG
                fullParam[13 + idxShift] = orgFaceRects[hugeFaceId].getBounds().left;
                fullParam[14 + idxShift] = orgFaceRects[hugeFaceId].getBounds().right;
                fullParam[15 + idxShift] = orgFaceRects[hugeFaceId].getBounds().top;
                fullParam[16 + idxShift] = orgFaceRects[hugeFaceId].getBounds().bottom;
                return fullParam;
            }
        } else {
            // Null face input is not treated as an error: the count slot already holds 0 and the
            // box keeps -1.
            fullParam[13 + idxShift] = -1; //Here hugeFaceId=-1
            fullParam[14 + idxShift] = -1;
            fullParam[15 + idxShift] = -1;
            fullParam[16 + idxShift] = -1;
        }
        return fullParam;
    }


}
