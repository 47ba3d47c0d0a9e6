/*
 * Demo builders for the GL widget toolkit. Each method creates sample images, texts, buttons,
 * drag-and-drop boxes or a list and adds them to the root group it is given. The stored Android
 * context supplies string resources, and the GL context is passed to every widget constructor. The
 * methods share no state apart from these two contexts, so they can be called in any order or
 * combined on the same root.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.Surface;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLExamples {

	private Context mContext;
	private TwGLContext mGLContext;

	public TwGLExamples(Context context, TwGLContext glContext) {
		this.mContext = context;
		this.mGLContext = glContext;
	}

	/**
	 * Places two half-transparent copies of the same icon at 200,200. The first is turned a fixed
	 * 45 degrees. The second is marked rotatable and animates its rotation about its centre, so
	 * the two can be compared when the device turns.
	 */
	public void startRotationExample(TwGLViewGroup rootView) {
		TwGLImage i1 = new TwGLImage(mGLContext, 200, 200,
				R.drawable.tw30_icon_camera);
		i1.rotateDegree(45);
		i1.setAlpha(0.5f);
		rootView.addView(i1);

		TwGLImage i2 = new TwGLImage(mGLContext, 200, 200,
				R.drawable.tw30_icon_camera);
		rootView.addView(i2);
		i2.setAlpha(0.5F);
		i2.setRotatable(true);
		i2.setCenterPivot(true);
		i2.setRotateAnimation(true);
	}

	/**
	 * Builds four icon-and-label groups. Each label starts at the icon's height, so it sits
	 * directly below its icon. Each group goes into its own drag-and-drop box on a 2x2 grid at 100
	 * and 300 on each axis.
	 */
	public void startEditableShortcutExample(TwGLViewGroup rootView) {
		TwGLImage i1 = new TwGLImage(mGLContext, 0, 0,
				R.drawable.tw30_icon_camera);
		TwGLText t1 = new TwGLText(mGLContext, 0, i1.getHeight(), "abcde");
		TwGLImage i2 = new TwGLImage(mGLContext, 0, 0,
				R.drawable.camera_mode_exposure_nor);
		TwGLText t2 = new TwGLText(mGLContext, 0, i2.getHeight(), "12345");

		TwGLImage i3 = new TwGLImage(mGLContext, 0, 0,
				R.drawable.tw30_icon_camera);
		TwGLText t3 = new TwGLText(mGLContext, 0, i3.getHeight(), "67890");
		TwGLImage i4 = new TwGLImage(mGLContext, 0, 0,
				R.drawable.camera_mode_exposure_nor);
		TwGLText t4 = new TwGLText(mGLContext, 0, i4.getHeight(), "fghij");

		TwGLViewGroup g1 = new TwGLViewGroup(mGLContext, 0, 0);
		g1.addView(i1);
		g1.addView(t1);

		TwGLViewGroup g2 = new TwGLViewGroup(mGLContext, 0, 0);
		g2.addView(i2);
		g2.addView(t2);

		TwGLViewGroup g3 = new TwGLViewGroup(mGLContext, 0, 0);
		g3.addView(i3);
		g3.addView(t3);

		TwGLViewGroup g4 = new TwGLViewGroup(mGLContext, 0, 0);
		g4.addView(i4);
		g4.addView(t4);

		TwGLDragDropBox b1 = new TwGLDragDropBox(mGLContext, 100, 100);
		TwGLDragDropBox b2 = new TwGLDragDropBox(mGLContext, 100, 300);
		TwGLDragDropBox b3 = new TwGLDragDropBox(mGLContext, 300, 100);
		TwGLDragDropBox b4 = new TwGLDragDropBox(mGLContext, 300, 300);

		b1.addView(g1);
		b2.addView(g2);
		b3.addView(g3);
		b4.addView(g4);

		rootView.addView(b1);
		rootView.addView(b2);
		rootView.addView(b3);
		rootView.addView(b4);

	}

	/**
	 * Adds two identical columns of two buttons at 100,100; each second button is placed at the
	 * first button's height so the buttons stack. The second column is set to ROTATION_270, so the
	 * two layouts show the same content upright and rotated.
	 */
	public void addGlButtonExample(TwGLViewGroup rootView) {
		TwGLViewGroup layout = new TwGLViewGroup(mGLContext, 100, 100);
		TwGLButton button1 = new TwGLButton(mGLContext, 0, 0,
				R.drawable.camera_mode_resolution_720_480_nor,
				R.drawable.camera_mode_resolution_720_480_nor, 0,
				R.drawable.highlight_transparent);
		TwGLButton button2 = new TwGLButton(mGLContext, 0, button1.getHeight(),
				R.drawable.camera_mode_resolution_1280_720_nor,
				R.drawable.camera_mode_resolution_1280_720_nor, 0,
				R.drawable.highlight_transparent);
		layout.addView(button1);
		layout.addView(button2);

		TwGLViewGroup layout2 = new TwGLViewGroup(mGLContext, 100, 100);
		TwGLButton button3 = new TwGLButton(mGLContext, 0, 0,
				R.drawable.camera_mode_resolution_720_480_nor,
				R.drawable.camera_mode_resolution_720_480_nor, 0,
				R.drawable.highlight_transparent);
		TwGLButton button4 = new TwGLButton(mGLContext, 0, button3.getHeight(),
				R.drawable.camera_mode_resolution_1280_720_nor,
				R.drawable.camera_mode_resolution_1280_720_nor, 0,
				R.drawable.highlight_transparent);
		layout2.addView(button3);
		layout2.addView(button4);
		layout2.setOrientation(Surface.ROTATION_270);

		rootView.addView(layout);
		rootView.addView(layout2);
	}

	public void addGLImageExample(TwGLViewGroup rootView) {
		TwGLViewGroup layout = new TwGLViewGroup(mGLContext, 300, 200);
		TwGLImage image1 = new TwGLImage(mGLContext, 0, 0,
				R.drawable.tw30_icon_camera);
		layout.addView(image1);
		rootView.addView(layout);
	}

	/**
	 * Draws the same help text twice at 400,240 in white at size 20, once with ROTATION_90 and
	 * once without, to show orientation applied to a single text view.
	 */
	public void addGLTextExample(TwGLViewGroup rootView) {
		TwGLText text1 = new TwGLText(mGLContext, 400, 240,
				mContext.getString(R.string.Action_Shot_Helptext), 20,
				Color.argb(255, 255, 255, 255));
		text1.setOrientation(Surface.ROTATION_90);

		TwGLText text2 = new TwGLText(mGLContext, 400, 240,
				mContext.getString(R.string.Action_Shot_Helptext), 20,
				Color.argb(255, 255, 255, 255));

		rootView.addView(text1);
		rootView.addView(text2);
	}

	/**
	 * Shows a 400 by 400 list at 400,100 on the popup background, filled by the ten-row adapter
	 * below.
	 */
	public void addGLListExample(TwGLViewGroup rootView) {
		TwGLList list2 = new TwGLList(mGLContext, 400, 100, 400, 400);
		TwListAdapter adapter = new TwListAdapter();
		list2.setNinePatchBackground(R.drawable.camera_option_popup_bg);
		list2.setAdapter(adapter);

		rootView.addView(list2);
	}

	/**
	 * Gives a fixed count of ten rows. A new row is built only when no reusable view is passed in;
	 * a recycled view is returned unchanged.
	 */
	public class TwListAdapter implements TwGLList.Adapter {

		public int getCount() {
			return 10;
		}

		public TwGLView getView(int index, TwGLView view) {
			if (view == null) {
				view = new TwGLViewGroup(mGLContext);
				TwGLButton button = new TwGLButton(mGLContext, 0, 0,
						R.drawable.camera_mode_resolution_1280_720_nor,
						R.drawable.control_bar_button_on, 0,
						R.drawable.highlight_transparent);
				// The text starts at the button's width, so it sits to the right of the button in
				// the same row.
				TwGLText text = new TwGLText(mGLContext, button.getWidth(), 0,
						mContext.getString(R.string.Action_Shot_Helptext), 20,
						Color.argb(255, 255, 255, 255));
				((TwGLViewGroup) view).addView(button);
				((TwGLViewGroup) view).addView(text);
			}
			return view;
		}

		/**
		 * Has no cached state, so reset has nothing to do.
		 */
		@Override
		public void reset() {
		}

	}
}
