/*
 * Shows the URL passed by QRCodeReader and lets the user act on it. onResume reads the "URL" extra
 * into mResultURL and puts it in the result text view. Tapping that view opens a list dialog, and
 * the chosen row is routed by index to doLinkAction, which opens, bookmarks or copies the link.
 * Icon and text paddings are chosen by orientation on each resume and on each configuration
 * change.
 */
package com.sec.android.app.camera.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.camera.R;

public class QRCodeScanResultActivity extends Activity implements View.OnClickListener{

	protected static final String TAG = "QRCodeScanResultActivity";
	
	/**
	 * Keeps its last value when a resume brings an intent without the extra.
	 */
	private String mResultURL = null;
	private TextView mURLView = null;
	
    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	Log.v(TAG, "onCreate");
    	getActionBar().setTitle(R.string.qrcode_scan_result);
    	setContentView(R.layout.qr_code_scan_result);
    }

	@Override
	public void onResume() {
		Log.v(TAG, "onResume");
		// Reads the same key QRCodeReader writes. It is done in onResume rather than onCreate, so
		// every resume re-reads the current intent.
		String URL = getIntent().getExtras().getString("URL");
		if (URL != null) {
			mResultURL = URL;
		}
		
		mURLView = (TextView) findViewById(R.id.result_url);
		mURLView.setText(mResultURL);
		// Taps on the URL reach onClick below.
		mURLView.setOnClickListener(this); 
		
		updateImageViewLayout();
		
		super.onResume();
	}

	public void updateImageViewLayout() {
		int IMAGEVIEW_PADDING_LANDSCAPE = this.getResources().getDimensionPixelSize(R.dimen.qrcode_imageview_padding_landscape);
		int IMAGEVIEW_PADDING_PORTRAIT = this.getResources().getDimensionPixelSize(R.dimen.qrcode_imageview_padding_portrait);
		int TEXTVIEW_PADDING_LANDSCAPE = this.getResources().getDimensionPixelSize(R.dimen.qrcode_textview_padding_landscape);
		int TEXTVIEW_PADDING_PORTRAIT = this.getResources().getDimensionPixelSize(R.dimen.qrcode_textview_padding_portrait);
		
		Configuration config = this.getResources().getConfiguration();	
	
		View imageView = this.findViewById(R.id.result_icon);
		View textView = this.findViewById(R.id.result_url);
		// Landscape pads the icon top and bottom and the text left and right. Any orientation
		// other than landscape or portrait leaves the current padding unchanged.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imageView.setPadding(0, IMAGEVIEW_PADDING_LANDSCAPE, 0, IMAGEVIEW_PADDING_LANDSCAPE);
			textView.setPadding(TEXTVIEW_PADDING_LANDSCAPE, 0, TEXTVIEW_PADDING_LANDSCAPE, 0);
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			imageView.setPadding(0, IMAGEVIEW_PADDING_PORTRAIT, 0, IMAGEVIEW_PADDING_PORTRAIT);
			textView.setPadding(TEXTVIEW_PADDING_PORTRAIT, 0, TEXTVIEW_PADDING_PORTRAIT, 0);
		}
	}

    @Override
    public void onPause() {
    	Log.v(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back only logs here; the default key handling still runs.
			Log.secD(TAG, "BACK KEY PRESSED!");
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onClick(View arg0) {
		if (arg0.equals(mURLView)) {
			Log.secV(TAG, "ACTION UP");
			showLinkPopup();
		}
	}

	public void showLinkPopup() {
		// Row order in this string array must match the indices 0, 1 and 2 handled in
		// doLinkAction.
		String[] items = this.getResources().getStringArray(R.array.qrcode_url_list);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mResultURL);
		builder.setItems(items,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int position) {
				// Only the three known rows call doLinkAction; any other index is only logged.
				switch (position) {
				case 0:
				case 1:
				case 2:
					doLinkAction(position);
					dialog.dismiss();
					break;
				default:
					Log.e(TAG, "showLinkPopup : invalid position");
					break;
				}
			}
		});
		builder.show();
	}

	public void doLinkAction(int position) {
		
		switch (position) {

		// Opens the URL with an app that handles ACTION_VIEW; if there is none, the exception is
		// caught and only logged.
		case 0:
			// open link
			Uri uri = Uri.parse(mResultURL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, "doLinkAction : no activity to open the link");
			}
			break;
		case 1:
			// bookmark link
			Intent bookmarkIntent = new Intent(Intent.ACTION_INSERT, Browser.BOOKMARKS_URI);
			bookmarkIntent.putExtra(Browser.BookmarkColumns.URL, mResultURL);
			bookmarkIntent.setType("vnd.android.cursor.dir/bookmark");
			startActivity(bookmarkIntent);
			break;
		case 2:
			// copy link
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip label is fixed; only the URL text is copied.
			ClipData clip = ClipData.newPlainText("label", mResultURL);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(this, R.string.qrcode_popup_copied, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
	
	// Re-applies the paddings for the new orientation
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateImageViewLayout();
	}

}
