/*
 * Shows the bundled NOTICE asset in a scrollable, zoomable WebView. The activity styles a
 * collapsing toolbar, enables up navigation, and puts a LicenseFragment in the container. The
 * fragment keeps its WebView from onCreateView. In onActivityCreated it reads the asset, wraps it
 * in an HTML pre block tinted from a color resource, loads it URL-encoded, and sets zoom options.
 * onDestroy tears the WebView down.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.settings.BaseSettingActivity;

import com.sec.android.app.camera.setting.SettingListenerDispatcher;

public class OpenSourceLicenseActivity extends BaseSettingActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_page_opensource_activity);
        setTitle(getString(R.string.about_page_open_source_licences));

        View mainLayout = findViewById(R.id.layout);

        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new SettingListenerDispatcher(6));
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        CollapsingToolbarLayout toolbarLayout =
                findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The collapsing layout draws its own title when expanded, so it and the toolbar both get
        // the same string.
        toolbarLayout.setTitle(getString(R.string.about_page_open_source_licences));
        toolbar.setTitle(getString(R.string.about_page_open_source_licences));
        // The same bar color goes on all three bar layers so they read as one surface.
        toolbarLayout.setBackgroundColor
                (getApplicationContext().getColor(R.color.theme_appbar_color));
        toolbar.setBackgroundColor
                (getApplicationContext().getColor(R.color.theme_appbar_color));
        appBarLayout.setBackgroundColor
                (getApplicationContext().getColor(R.color.theme_appbar_color));

        // This must precede getSupportActionBar(); otherwise that returns null and the next call
        // would throw.
        setSupportActionBar(toolbar);
        LicenseFragment licenseFragment = new LicenseFragment();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Replace rather than add, so when the activity is recreated a restored fragment is
        // swapped out, not stacked under the new one.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.fragment_container_layout, licenseFragment).commit();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes this screen; the item is still passed to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static class LicenseFragment extends Fragment {

        /**
         * Set in onCreateView, used in onActivityCreated, and nulled in onDestroy; may be null if
         * the layout lacks the id.
         */
        public WebView webView;

        /**
         * Reads a text from asset such as NOTICE and returns a string of that text
         */
        public final String readTextFromAsset() {
            // Every line is prefixed with a newline. Lines "A" and "B" give "\nA\nB"; an empty
            // asset gives "". On an IOException, whatever was read so far is returned.
            StringBuilder content = new StringBuilder();
            // try-with-resources closes the reader even when reading fails. getActivity() must be
            // attached here, which holds when called from onActivityCreated.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("NOTICE"),
                            StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                while (line != null) {
                    content.append('\n');
                    content.append(line);
                    line = reader.readLine();
                }
            } catch (IOException e) {
                Log.e("OpenSourceLicenseActivity", "readTextFromAsset: " + e);
            }
            return content.toString();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            try {
                if (this.webView != null) {
                    // The mask drops the alpha byte and %06x pads to six digits. 0xFF336699
                    // becomes 0x336699 and then "#336699"; 0xFF000012 becomes "#000012".
                    String color = String.format("#%06x",
                            ContextCompat.getColor(requireContext(),
                                            R.color.open_source_license_text_color)
                                    & 0x00ffffff);
                    // URLEncoder turns spaces into '+', which loadData would show literally, so
                    // they are rewritten to %20. Real '+' characters are already encoded as %2B,
                    // so only spaces are affected.
                    this.webView.loadData(URLEncoder.encode(String.format(
                                            "<html><head></head>" +
                                                    "<meta name='viewport' " +
                                                    "content='width=device-width, " +
                                                    "user-scalable=yes'/><body style='color: "
                                                    + color + ";'>" +
                                                    "<pre>%s</pre></body></html>",
                                    readTextFromAsset()),
                                    "utf-8")
                                    .replaceAll("\\+", "%20"),
                            "text/html", "utf-8");
                    this.webView.setBackgroundColor(getResources().getColor(
                            R.color.open_source_license_background_color, null));

                    WebSettings webSettings = this.webView.getSettings();
                    // Wide viewport plus overview mode start the page zoomed out to fit. Pinch
                    // zoom works without on-screen zoom buttons.
                    webSettings.setUseWideViewPort(true);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setDefaultFontSize(13);
                }
            } catch (UnsupportedEncodingException e) {
                // Required by the checked signature of URLEncoder.encode(String, String); UTF-8 is
                // a charset every Java platform must support.
                Log.e("OpenSourceLicenseActivity", "onActivityCreated: " + e);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                ViewGroup viewGroup, Bundle savedInstanceState) {
            View inflate =  inflater.inflate(R.layout.about_page_opensource_fragment,
                    viewGroup, false);
            this.webView = inflate.findViewById(R.id.licenceweb);
            return inflate;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The guard covers a view that was never created. Nulling afterwards stops later
            // lifecycle calls from touching a destroyed WebView.
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        }
    }
}
