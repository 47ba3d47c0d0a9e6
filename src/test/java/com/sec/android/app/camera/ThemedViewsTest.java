/*
 * Builds AppCompat and Material views and an AlertDialog in contexts themed with the app's own
 * styles, so a missing attribute or resource throws or yields null. themed wraps the Robolectric
 * application in a new ContextThemeWrapper for each call, and views read the style through the
 * context they are built with.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The libraries' views are built from the app's themes and resources (AppCompat and Material read their R). */
@RunWith(RobolectricTestRunner.class)
public class ThemedViewsTest {

    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    @Test
    public void appCompatToolbarAndAlertDialogWithTheSettingTheme() {
        Context context = themed(R.style.AppCompat_SettingTheme);
        Toolbar toolbar = new Toolbar(context);
        toolbar.setTitle(R.string.app_name);
        // The expected title is resolved through the same themed context that the toolbar was
        // built from.
        assertEquals(context.getString(R.string.app_name), toolbar.getTitle().toString());

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The dialog's buttons exist only after show builds its content, so getButton would be
        // null without this call.
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        dialog.dismiss();
    }

    @Test
    public void materialViewsWithTheCameraTheme() {
        // Material views check the theme of their context when they are built, so constructing
        // them at all shows that this style passes that check.
        Context context = themed(R.style.AppCompat_ListTheme_FullScreen_Black);
        MaterialButton button = new MaterialButton(context);
        // A non-null tint list shows that the button's default style resolved its colors from the
        // theme.
        assertNotNull(button.getBackgroundTintList());
        SwitchMaterial toggle = new SwitchMaterial(context);
        toggle.setChecked(true);
        assertTrue(toggle.isChecked());
    }

    @Test
    public void colorStateListsWithAlphaAndLStarItemsInflate() {
        // androidx.core's ColorStateListInflaterCompat reads ColorStateListItem_android_lStar
        ColorStateList list = ContextCompat.getColorStateList(themed(R.style.AppCompat_SettingTheme),
                com.google.android.material.R.color.mtrl_btn_text_color_selector);
        assertNotNull(list);
        // isStateful is true only when the state-bearing items of the list were parsed.
        assertTrue(list.isStateful());
    }
}
