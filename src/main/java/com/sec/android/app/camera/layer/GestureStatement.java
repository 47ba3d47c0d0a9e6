/*
 * Records the current gesture as two independent parts, a press state and an interaction. Each
 * part starts at IDLE and reset returns both to IDLE. Each setter overwrites one part and logs the
 * new value, and getDetectedGesture joins the non-idle parts into a label.
 */
package com.sec.android.app.camera.layer;

import android.util.Log;

import java.util.StringJoiner;

final class GestureStatement {

    public enum Interaction {
        IDLE,

        SCROLL,
        FLING,

        SINGLE_TAP,
        DOUBLE_TAP,

        OVER_SWIPE,
    }

    public enum Pressure {
        IDLE,

        SHOW_PRESS,
        LONG_PRESS,
    }

    private static final String TAG = "GestureStatement";

    private Pressure mPressure = Pressure.IDLE;
    private Interaction mInteraction = Interaction.IDLE;

    /**
     * Produces a label such as "(LONG_PRESS,SCROLL)", with pressure placed before interaction, or
     * "()" when both parts are IDLE.
     */
    public String getDetectedGesture() {
        StringJoiner sj = new StringJoiner(",", "(", ")");

        if (mPressure != Pressure.IDLE) {
            sj.add(mPressure.name());
        }

        if (mInteraction != Interaction.IDLE) {
            sj.add(mInteraction.name());
        }
        return sj.toString();
    }

    public Interaction getInteraction() {
        return mInteraction;
    }

    public Pressure getPressure() {
        return mPressure;
    }

    /**
     * Clears both parts together, so a gesture never keeps a stale press or interaction from the
     * previous one.
     */
    public void reset() {
        Log.v(TAG, "reset");
        mPressure = Pressure.IDLE;
        mInteraction = Interaction.IDLE;
    }

    public void setInteraction(GestureStatement.Interaction interaction) {
        Log.v(TAG, "setInteraction, interaction : " + interaction);
        mInteraction = interaction;
    }

    public void setPressure(GestureStatement.Pressure pressure) {
        Log.v(TAG, "setPressure, pressure : " + pressure);
        mPressure = pressure;
    }
}
