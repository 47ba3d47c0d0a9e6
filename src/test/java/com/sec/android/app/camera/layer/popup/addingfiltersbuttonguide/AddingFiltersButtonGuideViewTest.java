package com.sec.android.app.camera.layer.popup.addingfiltersbuttonguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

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

    /**
     * Shown as the popup layer shows it: the popup made with its presenter, initialized (the style's text),
     * added to the layer, then started (the presenter shows it at the preview's bottom); the guide keeps its text.
     */
    @Test
    public void shownTipsPopupKeepsItsText() throws Exception {
        // The device's firmware in place, then what CameraApplication.onCreate does first (the popup styles read it).
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        // The camera the presenter asks: managers answer in kind, the preview is 1080x1440, it is not running.
        InvocationHandler camera = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                Class<?> type = method.getReturnType();
                return type.isInterface() ? Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, this)
                        : type == Rect.class ? new Rect(0, 0, 1080, 1440) : type == boolean.class ? Boolean.FALSE : null;
            }
        };
        AddingFiltersButtonGuideView view = new AddingFiltersButtonGuideView(context,
                PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS);
        AddingFiltersButtonGuidePresenter presenter = new AddingFiltersButtonGuidePresenter((CameraContext) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CameraContext.class}, camera), view,
                PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS);
        view.setPresenter(presenter);
        view.initialize();
        new ConstraintLayout(context).addView(view);
        presenter.start();

        assertEquals("Adding Filters Button Tips", ((TextView) view.findViewById(R.id.description)).getText().toString());
    }
}
