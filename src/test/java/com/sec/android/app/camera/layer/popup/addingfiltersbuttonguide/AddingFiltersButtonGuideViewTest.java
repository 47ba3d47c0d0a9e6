package com.sec.android.app.camera.layer.popup.addingfiltersbuttonguide;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.databinding.GuidelineBinding;

/**
 * The adding filters button tips popup (built by PopupLayerPresenter) inflates
 * popup_adding_filters_button_guide, which no mapper case binds, through its own binding: the
 * text it fills and the guidelines it places the popup by.
 */
@RunWith(RobolectricTestRunner.class)
public class AddingFiltersButtonGuideViewTest {

    @Test
    public void tipsPopupBindsItsTextAndGuidelines() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        AddingFiltersButtonGuideView view = new AddingFiltersButtonGuideView(context,
                PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS);

        GuidelineBinding binding = DataBindingUtil.getBinding(((ViewGroup) view).getChildAt(0));
        assertSame(view.findViewById(R.id.description), binding.titleText);
        assertSame(view.findViewById(R.id.top_guideline_vertical), binding.rightGuideline);
        assertSame(view.findViewById(R.id.bottom_guideline_vertical), binding.bottomGuideline);
        assertSame(view.findViewById(R.id.bottom_guideline), binding.topGuideline);
        assertSame(view.findViewById(R.id.top_guideline), binding.leftGuideline);
    }
}
