/*
 * Keeps an image opacity and a text opacity across configuration changes and hands them to
 * subclasses once their views exist. onCreate restores both from the saved Bundle,
 * onSaveInstanceState writes them back, and onViewCreated runs bindViews, then setupContent, then
 * setAlphas. Those three lifecycle methods are final, so subclasses hook in only through the
 * abstract methods and by overriding setAlphas.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseAlphaFragment extends Fragment {

    /**
     * An int widened to float, so both alphas start at 1.0 (fully opaque), and a missing Bundle
     * entry falls back to the same value.
     */
    private static final int ALPHA_MAX = 1;
    private static final String KEY_ALPHA_IMAGE = "key_image_alpha";
    private static final String KEY_ALPHA_TEXT = "key_text_alpha";

    public float imageAlpha = ALPHA_MAX;
    public float textAlpha = ALPHA_MAX;

    public abstract void bindViews(@NonNull View view);

    public abstract void setupContent();

    /**
     * The base version only stores the values, so an override that also applies them to views
     * relies on bindViews having already run.
     */
    public void setAlphas(float imageAlpha, float textAlpha) {
        this.imageAlpha = imageAlpha;
        this.textAlpha = textAlpha;
    }

    public void onSelectionChanged(int selectedValueRes) {
        // Default does nothing
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageAlpha = savedInstanceState.getFloat(KEY_ALPHA_IMAGE, ALPHA_MAX);
            textAlpha = savedInstanceState.getFloat(KEY_ALPHA_TEXT, ALPHA_MAX);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat(KEY_ALPHA_IMAGE, imageAlpha);
        outState.putFloat(KEY_ALPHA_TEXT, textAlpha);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupContent();
        // Runs last, so the restored or default alphas reach views that bindViews and setupContent
        // have just set up.
        setAlphas(imageAlpha, textAlpha);
    }
}
