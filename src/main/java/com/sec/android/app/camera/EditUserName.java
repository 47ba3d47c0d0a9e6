/*
 * Lets the user edit a name passed in the "user_name" extra and returns it to the caller when the
 * editor reports action id 6. The text starts fully selected, and a timer hides the soft keyboard
 * one second after creation. An empty name shows a toast and keeps the screen open. Otherwise the
 * activity finishes with result code 2005 and returns the new name plus a changed flag.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class EditUserName extends Activity implements TextView.OnEditorActionListener{

    private EditText mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eidtusername);
        mName = (EditText)findViewById(R.id.name);
        String s = getIntent().getStringExtra("user_name");
        mName.setText(s);
        mName.setOnEditorActionListener(this);
        Selection.setSelection(mName.getText(),
                mName.getText().length());
        mName.selectAll();
        
        // The TimerTask runs on the Timer's own background thread one second after onCreate; it is
        // scheduled once and not cancelled anywhere in this class.
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(mName.getWindowToken(),0);
        }
        }, 1000);
    }

    @Override
    public File getSharedPrefsFile(String name) {
        return null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only action id 6 is handled; every other action falls through to the return below.
        if(actionId == 6) {
            if("".equals(mName.getText().toString()) || mName.getText() == null) {
                Toast.makeText(EditUserName.this, R.string.name_cannot_empty, Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent();
                intent.putExtra("user_name_changed", true);
                intent.putExtra("user_name", mName.getText().toString());
                // The caller tells this result apart by code 2005 together with the
                // "user_name_changed" extra.
                setResult(2005, intent);
                finish();
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still runs
        // after a name is submitted.
        return false;
    }

}
