/*
 * Asks a content provider at the imagedetect authority for object boundaries in an image, given
 * either as a Bitmap or as a Uri. Each public method clears the shared mInputParam Bundle and puts
 * its one input under the bitmap or URI key. It then delegates to an internal method that issues
 * ContentResolver.call and unpacks the reply. The list form returns every boundary, and the Rect
 * form returns only the largest one.
 */
package com.samsung.android.sdk.scs.ai.image;

import static com.samsung.android.scs.ai.sdkcommon.image.ImageConst.KEY_BOUNDARY;
import static com.samsung.android.scs.ai.sdkcommon.image.ImageConst.KEY_BOUNDARY_COUNT;
import static com.samsung.android.scs.ai.sdkcommon.image.ImageConst.KEY_BOUNDARY_RECT;
import static com.samsung.android.scs.ai.sdkcommon.image.ImageConst.KEY_PARAM_BMP;
import static com.samsung.android.scs.ai.sdkcommon.image.ImageConst.KEY_PARAM_URI;
import static com.samsung.android.scs.ai.sdkcommon.image.ImageConst.METHOD_GET_BOUNDARY;
import static com.samsung.android.scs.ai.sdkcommon.image.ImageConst.METHOD_GET_LARGEST_BOUNDARY;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.scs.ai.sdkcommon.image.localization.BoundaryInternal;

import java.util.ArrayList;

public class ImageBoundaryDetector {
    Context mContext;
    ContentResolver mContentResolver;
    final Uri mUri;
    static final String AUTHORITY = "com.samsung.android.scs.ai.image.imagedetect";
    /**
     * This Bundle is reused and cleared at the start of each public call, so a bitmap and a URI
     * are never sent together.
     */
    Bundle mInputParam = new Bundle();

    public ImageBoundaryDetector(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mUri = Uri.parse("content://" + AUTHORITY);
    }

    public ArrayList<BoundaryInternal> getBoundaries(Bitmap bitmap) {
        mInputParam.clear();
        mInputParam.putParcelable(KEY_PARAM_BMP, bitmap);

        return getBoundariesInternal();
    }

    public ArrayList<BoundaryInternal> getBoundaries(Uri uri) {
        ArrayList<BoundaryInternal> retList = new ArrayList<>();
        mInputParam.clear();
        mInputParam.putParcelable(KEY_PARAM_URI, uri);

        return getBoundariesInternal();
    }

    private ArrayList<BoundaryInternal> getBoundariesInternal() {
        ArrayList<BoundaryInternal> retList = new ArrayList<>();

        Bundle result = mContentResolver.call(mUri, METHOD_GET_BOUNDARY, null, mInputParam);
        if (result != null) {
            // Sets the app's class loader so that parcelable values in the reply, such as
            // BoundaryInternal, can be unmarshalled.
            result.setClassLoader(mContext.getClassLoader());

            // A missing count reads as 0, which gives an empty list; for example, a count of 2
            // reads boundary0 and boundary1.
            int nItemCount = result.getInt(KEY_BOUNDARY_COUNT);
            for (int i = 0; i < nItemCount; i++) {
                // An absent entry comes back as null and is added to the list as it is.
                BoundaryInternal element = result.getParcelable(KEY_BOUNDARY + i);
                retList.add(element);
            }
        }

        // A null reply also yields an empty list rather than null.
        return retList;
    }

    public Rect getLargestBoundary(Bitmap bitmap) {
        mInputParam.clear();
        mInputParam.putParcelable(KEY_PARAM_BMP, bitmap);
        return getLargestBoundaryInternal();
    }

    public Rect getLargestBoundary(Uri uri) {
        mInputParam.clear();
        mInputParam.putParcelable(KEY_PARAM_URI, uri);
        return getLargestBoundaryInternal();
    }

    private Rect getLargestBoundaryInternal() {
        // Starting from an empty Rect means that a null reply or a missing rectangle returns
        // (0,0,0,0) rather than null.
        Rect retRect = new Rect();
        retRect.setEmpty();

        Bundle result = mContentResolver.call(mUri, METHOD_GET_LARGEST_BOUNDARY, null, mInputParam);
        if (result != null) {
            result.setClassLoader(mContext.getClassLoader());

            Rect rect = result.getParcelable(KEY_BOUNDARY_RECT);
            if (rect != null) {
                // Copies the coordinates into the Rect that is returned.
                retRect.set(rect);
            }
        }

        return retRect;
    }
}
