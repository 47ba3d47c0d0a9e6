package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuadaTroRectViewTest {

    /**
     * A frame's weights carry the face id above the four state bits: each id gets one bracket,
     * grown by 10% around its mapped rect; a face missing from the next frame loses its bracket,
     * and a frame without rects clears them all.
     */
    @Test
    public void bracketsFollowTheFacesOfEachFrame() {
        QuadaTroRectView view = new QuadaTroRectView(RuntimeEnvironment.getApplication(), null);
        Matrix matrix = new Matrix();
        matrix.setTranslate(10, 20);

        view.updateFaces(new Rect[] {new Rect(0, 0, 100, 100), new Rect(200, 200, 300, 300)},
                new int[] {(1 << 4) | 7, (2 << 4)}, matrix);
        assertEquals(Set.of(1, 2), view.faceViews.keySet());
        assertEquals(2, view.getChildCount());
        assertEquals(5.0f, view.faceViews.get(1).getTranslationX(), 0.01f);
        assertEquals(15.0f, view.faceViews.get(1).getTranslationY(), 0.01f);

        view.updateFaces(new Rect[] {new Rect(200, 200, 300, 300)}, new int[] {(2 << 4)}, matrix);
        assertEquals(Set.of(2), view.faceViews.keySet());
        assertEquals(1, view.getChildCount());

        view.updateFaces(null, null, matrix);
        assertEquals(0, view.getChildCount());
        assertEquals(0, view.faceIndexMap.size());
    }
}
