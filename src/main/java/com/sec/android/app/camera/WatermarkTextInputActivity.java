/*
 * Lets the user edit watermark text on a full-screen page and returns the edited string to the
 * caller as an activity result. onResume fills the field from the "OriString" intent extra, but
 * only while no edit is held. A text watcher copies every change into mNewString. The keyboard's
 * Done action returns that string under "NewString" with RESULT_OK, while the Up button finishes
 * without setting a result.
 */
package com.sec.android.app.camera;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;

public class WatermarkTextInputActivity extends Activity {
    private static final String TAG = "WatermarkTextInputActivity";

    private EditText mText = null;
    private TextView mRemainText = null;
    /**
     * Latest text from the field, kept across pause and resume so a returning user sees their
     * edits instead of the original extra; null until the first onResume.
     */
    private String mNewString = null;

    @Override
    protected void onCreate(Bundle icicle) {
        SemLog.secD(TAG, "onCreate");

        super.onCreate(icicle);
        setContentView(R.layout.watermark_text_input);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home :
            // Logs an analytics event and closes without calling setResult, so the caller receives
            // the default canceled result.
            SamsungAnalyticsLogUtil.sendSALogForDialog("904", "9041");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        SemLog.secD(TAG, "onPause");

        super.onPause();
    }

    @Override
    protected void onResume() {
        SemLog.secD(TAG, "onResume");

        super.onResume();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.SS_EDIT_TEXT);
        Bundle extras = getIntent().getExtras();

        mText = (EditText) findViewById(R.id.input_text);

        String OriString = extras.getString("OriString");
        // Only the first resume takes the caller's string; later resumes keep whatever the watcher
        // last stored.
        if (mNewString == null) {
            mNewString = OriString;
        }
        mText.setText(mNewString);
        // Puts the cursor after the last character, for example at index 5 for "Hello".
        mText.setSelection(mText.getText().length());
        mText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        mText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SamsungAnalyticsLogUtil.sendSALogForDialog("904", "9042");
                    Bundle mExtras = new Bundle();
                    // Returns mNewString, which the watcher keeps in step with the field, rather
                    // than reading the field again.
                    mExtras.putString("NewString", mNewString);
                    Intent mIntent = new Intent();
                    mIntent.putExtras(mExtras);
                    setResult(RESULT_OK, mIntent);
                    finish();
                    handled = true;
                }

                return handled;
            }
        });

        mRemainText = (TextView) findViewById(R.id.remain_text);
        mRemainText.setText(null);

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so mNewString matches the field whenever Done is pressed.
                mNewString = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mRemainText.setText(null);
            }
        });
    }
}
