/*
 * Asks the platform boundary detector for the largest boundary in the image at the given URI and
 * blocks until that task finishes. It returns the rectangle only when it is at least the given
 * width and height. A failed or interrupted task, a null rectangle or an undersized one all yield
 * null.
 */
package com.samsung.android.imagerectextractor;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.sdk.scs.ai.AiServices;
import com.samsung.android.sdk.scs.ai.image.Boundary;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.Tasks;

import java.util.concurrent.ExecutionException;

public class RectExtractor {
    private final static String TAG = "RectExtractor";

    public static Rect getImageBoundary(Uri uri, int MinWidth, int MinHeight, Context context){
        Task<Boundary> task = AiServices.getBoundaryDetector(context).detectLargest(uri);
        Rect rect = null;
        try{
            Log.i(TAG,"try Tasks.await(task) start");
            // Make sure to use a background thread.
            Boundary boundary = Tasks.await(task);
            rect = boundary.getRect();
        }catch (ExecutionException e){
            Log.d(TAG,"Task failed with an exception " + e.toString());
        }catch (InterruptedException e){
            Log.d(TAG,"Task interrupted with an exception " + e.toString());
        }

        if (rect == null){
            return null;
        }

        // Both limits are inclusive: with MinWidth 100, a rect 100 wide passes and one 99 wide
        // fails.
        Boolean IsValid = false;
        try{
            if (rect.width() >= MinWidth){
                if (rect.height() >= MinHeight){
                    IsValid = true;
                }
            }
            if (IsValid)
                return rect;
            else
                return null;

        }catch (Exception e){
            Log.d(TAG,"Returning rect error  " + e.toString());
            return null;
        }
    }
}
