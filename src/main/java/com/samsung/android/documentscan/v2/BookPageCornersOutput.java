/*
 * Turns two flat float arrays into two lists of four PointF each, one list per array. Before
 * conversion, a null array is replaced in place by the unit square (0,0), (1,0), (1,1), (0,1).
 */
package com.samsung.android.documentscan.v2;

import android.graphics.PointF;

import java.util.ArrayList;

public class BookPageCornersOutput {
    private static final String TAG = "BookPageCornersOutput";
    float[] pageFArray_1;
    float[] pageFArray_2;

    public ArrayList<ArrayList<PointF>> getPageArrayList() {
        ArrayList<ArrayList<PointF>> pageTotalList = new ArrayList<>();

        if (pageFArray_1 == null) {
            pageFArray_1 = new float[]{0, 0, 1, 0, 1, 1, 0, 1};
        }
        if (pageFArray_2 == null) {
            pageFArray_2 = new float[]{0, 0, 1, 0, 1, 1, 0, 1};
        }

        pageTotalList.add(parseArrayToList(pageFArray_1));
        pageTotalList.add(parseArrayToList(pageFArray_2));
        return pageTotalList;
    }

    public ArrayList<PointF> parseArrayToList(float[] pageArray) {
        ArrayList<PointF> pageList = new ArrayList<>();
        // This reads exactly four x,y pairs. An array with fewer than eight values throws
        // ArrayIndexOutOfBoundsException, and values past the eighth are ignored.
        for (int idx = 0; idx < 4; idx++) {
            pageList.add(new PointF(pageArray[idx * 2], pageArray[idx * 2 + 1]));
        }
        return pageList;
    }
}
