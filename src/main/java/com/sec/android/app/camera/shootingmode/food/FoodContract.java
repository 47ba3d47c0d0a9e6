/*
 * Pairs a View and a Presenter interface for food mode. View methods take rectangles, points and
 * radii to place, resize, reshape and animate an effect guide and a food-detection rectangle.
 * Presenter methods receive touch events, rectangle change events tagged with one of the four
 * event codes below, and animation-end callbacks.
 */
package com.sec.android.app.camera.shootingmode.food;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

public interface FoodContract {

    /**
     * The codes 0 to 3 are the values passed as eventType to Presenter.onFoodRectChanged: change
     * start, ongoing change, change finished and animation finished.
     */
    int FOOD_RECT_EVENT_CHANGE_START = 0;
    int FOOD_RECT_EVENT_CHANGING = 1;
    int FOOD_RECT_EVENT_CHANGE_FINISHED = 2;
    int FOOD_RECT_EVENT_ANIMATION_FINISHED = 3;

    /**
     * The generic parameter ties this view to the Presenter of the same contract.
     */
    interface View extends AbstractShootingModeContract.View<Presenter> {
        void updateLayoutBound(Rect layoutBound);

        void showEffectGuide();

        void hideEffectGuide();

        void moveEffectGuide(PointF touchPoint);

        RectF getEffectGuideCoordinates();

        void resizeEffectGuideByRadius(float radius);

        void setEffectGuideSquare(boolean isSquare);

        void startEffectGuideAnimation();

        void resetEffectGuide();

        void startFoodDetectAnimation(RectF foodRect);

        void startMoveAnimation(RectF normalizedTo);

        void needToRequestLayout();
    }

    interface Presenter extends AbstractShootingModeContract.Presenter {
        boolean onTouchEvent(MotionEvent event);

        void onFoodRectChanged(int eventType, RectF rectF);

        void onFoodRectAnimationEnd(float changeRatio);

        void onFoodDetectAnimationEnd();

        void onFoodDetectHandled(PointF touchPoint);

        void onFoodRectMinSizeChanged(float minSize);
    }
}
