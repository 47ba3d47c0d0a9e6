package com.sec.android.app.shootingmodemanager.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShootingModeGridViewRtlTest {
    private final Locale mSaved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(mSaved);
    }

    /**
     * ManageShootingModeActivity pins the tablet action bar's Cancel/Done view to the left when
     * isRtl() holds, else to the right: the check follows the default locale's script.
     */
    @Test
    public void directionFollowsTheScriptOfTheDefaultLocale() {
        Locale.setDefault(new Locale("ar"));
        assertTrue(ShootingModeGridView.isRtl());

        Locale.setDefault(new Locale("iw"));
        assertTrue(ShootingModeGridView.isRtl());

        Locale.setDefault(Locale.ENGLISH);
        assertFalse(ShootingModeGridView.isRtl());
    }
}
