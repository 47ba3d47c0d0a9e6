/*
 * Gathers the views of one screen layout (app bar, toolbars, bottom navigation, list, progress
 * wheel, animation, text and button) into final fields for a generated subclass. Eleven views
 * arrive as constructor arguments in the order listed. The twelfth is not passed, so the
 * constructor looks it up by id in the root after the superclass constructor returns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

/**
 * The abstract binding that ProgressOverlayBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in. contentContainer is the app bar's collapsing toolbar (mapped
 * at slot 3, which the mapper does not hand in), found in the root.
 */
public abstract class ImageSaveBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final BottomNavigationView bottomNavigationView;
    public final FloatingBottomLayout floatingBottomLayout;
    public final LottieAnimationView lottieAnimationView;
    public final FrameLayout frameLayout;
    public final TextView textView;
    public final ShutterProgressWheel shutterProgressWheel;
    public final RecyclerView recyclerView;
    public final Button button;
    public final FloatingToolbarLayout floatingToolbarLayout;
    public final Toolbar toolbar;
    /**
     * Unlike the other fields this is not an argument: it is filled by an id lookup and is null
     * when the root holds no view with the collapsing_toolbar id.
     */
    public final View contentContainer;

    public ImageSaveBinding(DataBindingComponent bindingComponent, View root,
            AppBarLayout appBarLayout,
            BottomNavigationView bottomNavigationView,
            FloatingBottomLayout floatingBottomLayout,
            LottieAnimationView lottieAnimationView,
            FrameLayout frameLayout,
            TextView textView,
            ShutterProgressWheel shutterProgressWheel,
            RecyclerView recyclerView,
            Button button,
            FloatingToolbarLayout floatingToolbarLayout,
            Toolbar toolbar) {
        // Passes 0 as the observed local field count, so none of these views is tracked as an
        // observable.
        super((Object) bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.floatingBottomLayout = floatingBottomLayout;
        this.lottieAnimationView = lottieAnimationView;
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.shutterProgressWheel = shutterProgressWheel;
        this.recyclerView = recyclerView;
        this.button = button;
        this.floatingToolbarLayout = floatingToolbarLayout;
        this.toolbar = toolbar;
        // Runs after super, once the root is set. findViewById searches the whole tree under root,
        // so a nested view with this id is found as well, and if several views share the id only
        // the first match is kept.
        this.contentContainer = root.findViewById(R.id.collapsing_toolbar);
    }
}
