/*
 * Abstract binding that holds a main layout's views: an image view, a frame layout, the
 * MainLayout, a SurfaceView, a TextureView, a stub proxy and a text view. It registers no observed
 * fields, so subclasses only pass views through the constructor.
 */
package app.databinding;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.MainLayout;

public abstract class MainLayoutBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.TextView textView;


    public final android.widget.ImageView imageView;


    public final android.widget.FrameLayout frameLayout;


    public final com.sec.android.app.camera.MainLayout mainLayout;


    public final android.view.SurfaceView surfaceView;


    public final android.view.TextureView textureView;


    @NonNull
    public final androidx.databinding.ViewStubProxy viewStubProxy;


    /**
     * The text view is the last parameter but the first field assigned, and subclasses must pass
     * views in this parameter order.
     */
    public MainLayoutBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, FrameLayout frameLayout, MainLayout mainLayout, SurfaceView surfaceView, TextureView textureView, ViewStubProxy viewStubProxy, TextView textView) {
        super((Object) bindingComponent, root, 0);
        this.textView = textView;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.mainLayout = mainLayout;
        this.surfaceView = surfaceView;
        this.textureView = textureView;
        this.viewStubProxy = viewStubProxy;
    }


    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }


}
