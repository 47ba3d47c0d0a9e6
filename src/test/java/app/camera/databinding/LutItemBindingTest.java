package app.camera.databinding;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preview LUT list item (menu_preview_lut_menu_list_item, which no mapper case binds) is
 * inflated by LutItemBinding itself, as PreviewLutListAdapter does: the root is the item layout
 * and lut_name the item text.
 */
@RunWith(RobolectricTestRunner.class)
public class LutItemBindingTest {

    @Test
    public void lutItemInflatesWithLayoutAndText() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        FrameLayout parent = new FrameLayout(context);

        LutItemBindingBase binding = LutItemBinding.inflate(LayoutInflater.from(context), parent, false, null);

        assertSame(binding.getRoot(), binding.itemLayout);
        assertSame(binding.getRoot().findViewById(R.id.lut_name), binding.itemText);
    }
}
