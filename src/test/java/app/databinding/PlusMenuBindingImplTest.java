/*
 * Inflates the display-plus menu layout with no parent and hands its root to PlusMenuBindingImpl,
 * then checks by identity that the binding's four fields are the root and the views with the panel
 * and switch ids. The binding is held through its SwitchSettingsBinding type, so the fields
 * checked are the ones that type declares.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The display-plus menu (menu_display_plus, which the mapper binds with PlusMenuBindingImpl)
 * hands DisplayPlusMenuView its panel and its two switches under the names the view reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusMenuBindingImplTest {

    @Test
    public void displayPlusMenuBindsPanelAndSwitchesInTheirPlaces() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        View root = LayoutInflater.from(context).inflate(R.layout.menu_display_plus, null, false);
        // A wrong or untagged layout fails here, before the binding constructor runs on it.
        assertEquals("layout/menu_display_plus_0", root.getTag());

        SwitchSettingsBinding binding = new PlusMenuBindingImpl(root, null);

        assertSame(root, binding.rootLayout);
        assertSame(root.findViewById(R.id.display_plus_menu_panel), binding.container);
        assertSame(root.findViewById(R.id.switch_clean_view), binding.firstSwitch);
        assertSame(root.findViewById(R.id.switch_focus_view), binding.secondSwitch);
    }
}
