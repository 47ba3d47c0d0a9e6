/*
 * Enumerates flex-screen camera layouts, each pairing a string suffix with a fold posture whose
 * value is "0", "1" or "2". One static field records the current layout, starting at UNSET, and
 * callers read and replace it through the static getter and setter. Several constants share a
 * suffix (FLEX_VERTICAL_LAND and FLEX_HORIZONTAL both carry "_S2"), so a suffix alone does not
 * identify the constant.
 */
package com.sec.android.app.camera.logging;

/**
 * This enum handles camera state for FlexScreen.
 */
public enum SaLogFlexScreen
{
    UNSET("", FoldState.UNFOLDED),
    COVER_SCREEN_PHONE("", FoldState.FOLDED),
    TABLET("_S1", FoldState.UNFOLDED),
    FLEX_VERTICAL_LAND("_S2", FoldState.HALF_FOLDED),
    CAPTURE_VIEW("_S3", FoldState.UNFOLDED),
    REAR_SELFIE("_S4", FoldState.UNFOLDED),
    FLEX_VERTICAL_PORT("_S6", FoldState.HALF_FOLDED),
    MAIN_SCREEN_PHONE("", FoldState.UNFOLDED),
    FLEX_HORIZONTAL("_S2", FoldState.HALF_FOLDED),
    QUICK_SHOT("_S5", FoldState.FOLDED),
    QUICK_SHOT_TENT("_S7", FoldState.HALF_FOLDED);

    public enum FoldState
    {
        UNFOLDED("0"),
        HALF_FOLDED("1"),
        FOLDED("2");

        private final String mFoldedValue;

        FoldState(String foldedValue)
        {
            mFoldedValue = foldedValue;
        }

        public String getFoldedValue()
        {
            return mFoldedValue;
        }
    }

    /**
     * Shared by every caller in the process; the setter stores whatever it is given, including
     * null, with no synchronization.
     */
    private static SaLogFlexScreen mCurrentFlexScreen = UNSET;

    private final String mSuffix;
    private final FoldState mFoldState;

    SaLogFlexScreen(String suffix, FoldState foldState)
    {
        mSuffix = suffix;
        mFoldState = foldState;
    }

    public static SaLogFlexScreen getCurrentFlexScreen()
    {
        return mCurrentFlexScreen;
    }

    public static void setCurrentFlexScreen(SaLogFlexScreen saLogFlexScreen)
    {
        mCurrentFlexScreen = saLogFlexScreen;
    }

    /**
     * Returns the posture's digit string rather than the enum, e.g. QUICK_SHOT_TENT gives "1" and
     * QUICK_SHOT gives "2".
     */
    public String getFoldState()
    {
        return mFoldState.getFoldedValue();
    }

    public String getSuffix()
    {
        return mSuffix;
    }
}
