/*
 * Builds a camera menu shortcut tile as a GL view. The constructor resolves the title, then init
 * wraps an ItemDataButton carrying a stroked upper-case caption, plus a badge overlay for command
 * 9009. It then joins the dim controller and listens to every camera setting change, which can
 * flip the button's selected state; a click runs the bound MenuCommand. Most setters forward to
 * the inner button and guard against it being null after clearContent. clear drops both
 * registrations before the superclass clear runs.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.KeyEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;

import java.util.Locale;

public class ShortcutItem extends Item implements CameraSettings.CameraSettingChangedListener {

	private static final String TAG = "ShortcutItem";
	private CameraSettings mCameraSettings;
	private GLView mOverlayView;
	private ItemDataButton mDataButton;

	public ShortcutItem(
			CameraContext cameraContext,
			float x, float y, float width,
			float height, MenuResourceBundle bundle, MenuCommand command) {
		super(cameraContext, x, y, width, height, bundle, command);
		// mTitle must be set before init, which measures it and uses it as the caption.
		mTitle = mCameraContext.getContext().getString(mData.getTitleId());

		init();

		// Registering after init means that settings and dim callbacks find mDataButton already
		// built.
		mCameraContext.addButtonToDimController(this);
		mCameraSettings = cameraContext.getCameraSettings();
		mCameraSettings.registerAllCameraSettingsChangedListener(this);
	}

	@Override
	public void clear() {
		// Unregistering first keeps setting callbacks from reaching a torn-down button; nulling
		// mCameraContext makes a repeated clear skip the dim-controller removal.
		if (mCameraSettings != null) {
			mCameraSettings.unregisterAllCameraSettingsChangedListener(this);
		}
		if (mCameraContext != null) {
			mCameraContext.removeButtonFromDimController(this);
			mCameraContext = null;
		}
		super.clear();
	}

	@Override
	public void onCameraSettingChanged(int menuId, int value) {
		// Only three menu ids react, and only when this shortcut's command id matches. For
		// example, menuId 182 with value 1 selects a command-192 button, 0 or 3 deselects it, and
		// any other value leaves it unchanged.
		switch (menuId) {
		case 182:
			if (mData.getCommandId() == 192) {
				if (value == 1) {
					mDataButton.setSelected(true);
				} else if (value == 0) {
					mDataButton.setSelected(false);
				} else if (value == 3) {
					mDataButton.setSelected(false);
				}
			}
			break;
		// Both 183 and 185 drive the command-193 button, so whichever arrives last decides its
		// state. Any value but 4 deselects here, while 185 reacts only to 1 and 0.
		case 183:
			if (mData.getCommandId() == 193) {
				if (value == 4) {
					mDataButton.setSelected(true);
				} else {
					mDataButton.setSelected(false);
				}
			}
			break;
		case 185:
			if (mData.getCommandId() == 193) {
				if (value == 1) {
					mDataButton.setSelected(true);
				} else if (value == 0) {
					mDataButton.setSelected(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onClick(GLView view) {
		// Without a command the click still reports itself as handled.
		boolean handled = true;
		if (mCommand != null) {
			SemLog.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());

			// The tint is cleared before the command runs, so a tinted press state does not
			// outlast the action.
			resetTint();
			handled = mCommand.execute();
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(GLView view, KeyEvent event) {
		// Only Enter returns true; every other key returns false from both down and up.
		return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

	@Override
	public boolean onKeyUp(GLView view, KeyEvent event) {
		return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

	public void refreshItem() {
		if (mDataButton != null) {
			mDataButton.refreshButton();
		}
	}

	public void refreshOverlayView() {
		// Only a command-9009 item has an overlay. It gets visibility 0 when PlugInStickerStorage
		// reports a new sticker upload, otherwise 4.
		if (mOverlayView != null && this.getCommandId() == 9009) {
			if (PlugInStickerStorage.isNewStickerUploaded()) {
				mOverlayView.setVisibility(0);
			} else {
				mOverlayView.setVisibility(4);
			}
		}
	}

	public void resetTint() {
		if (mDataButton != null) {
			mDataButton.resetTint();
		}
	}

	@Override
	public void setAlpha(float alpha) {
		if (mDataButton != null) {
			mDataButton.setAlpha(alpha);
		}
	}

	@Override
	public void setDim(boolean dim) {
		super.setDim(dim);
		// While dimmed the button has no click listener, so a tap cannot run the command;
		// undimming reattaches this item.
		if (dim) {
			if (mDataButton != null) {
				mDataButton.setClickListener(null);
				mDataButton.setDim(dim);
			}
		} else {
			if (mDataButton != null) {
				mDataButton.setClickListener(this);
				mDataButton.setDim(dim);
			}
		}
	}

	@Override
	public void setKeyListener(KeyListener l) {
		// The button gets this item as its listener, never l, so key events pass through this
		// item's overrides; a null l detaches it.
		mKeyListener = l;
		if (mKeyListener == null) {
			if (mDataButton != null) {
				mDataButton.setKeyListener(null);
			}
		} else {
			if (mDataButton != null) {
				mDataButton.setKeyListener(this);
			}
		}
		super.setKeyListener(l);
	}

	@Override
	public void setMute(boolean mute) {
		if (mDataButton != null) {
			mDataButton.setMute(mute);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		mDataButton.setSelected(selected);
	}

	public void setTextAlign(int hAlign, int vAlign) {
		if (mDataButton != null) {
			mDataButton.setTextAlign(hAlign, vAlign);
		}
	}

	@Override
	public void setTint(int color) {
		mDataButton.setTint(color);
	}

	@Override
	public void setTouchListener(TouchListener l) {
		// Same pattern as setKeyListener: the button reports touches to this item, or to nothing
		// when l is null.
		mTouchListener = l;
		if (mTouchListener == null) {
			if (mDataButton != null) {
				mDataButton.setTouchListener(null);
			}
		} else {
			if (mDataButton != null) {
				mDataButton.setTouchListener(this);
			}
		}
		super.setTouchListener(l);
	}

	@Override
	protected void clearContent() {
		if (mDataButton != null) {
			// The button is detached and cleared, then nulled, so the guarded setters become
			// no-ops afterwards.
			this.removeView(mDataButton);
			mDataButton.clear();
			mDataButton = null;
		}
	}

	@Override
	protected void init() {

		mDataButton = new ItemDataButton(mCameraContext, 0, 0, getWidth(), getHeight(), mData.getCommandId());
		mDataButton.setTitle(mTitle);

		// Caption height is the measured upper-case title plus padding above and below, capped at
		// the item height. For example, a height of 20 with padding 4 gives 28; in a 60-high item
		// the text sits at y=(60-28)/2=16, with the item width minus both paddings as its width.
		float textHeight =
				Util.getStringHeight(mTitle.toUpperCase(Locale.getDefault()), GLContext.getDimension(R.dimen.shortcut_item_font_size),
						Util.getRobotoCondensedFont()) + 2 * GLContext.getDimension(R.dimen.shortcut_item_text_padding);
		if (textHeight > getHeight()) {
			textHeight = getHeight();
		}
		GLText gltext =
                new GLText(mGLContext, GLContext.getDimension(R.dimen.shortcut_item_text_padding),
                        (getHeight() - textHeight) / 2.0f, getWidth()
                        - 2 * GLContext.getDimension(R.dimen.shortcut_item_text_padding), textHeight,
                        mTitle.toUpperCase(Locale.getDefault()), GLContext.getDimension(R.dimen.shortcut_item_font_size),
                        Util.getRobotoCondensedFont(),
                        GLContext.getColor(R.color.default_white_color),
                        false);
		gltext.setStroke(true, 2, GLContext.getColor(R.color.shortcut_item_stroke_color));
		gltext.setAlign(2, 2);

		mDataButton.setText(gltext, GLContext.getColor(R.color.default_text_color), GLContext.getColor(R.color.default_selected_color));
		mDataButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
		mDataButton.enableRippleEffect(false);
		mDataButton.setFocusListener(this);
		// The click listener is skipped while dimmed, keeping the button in line with the final
		// setDim call.
		if (!mDimmed) {
			mDataButton.setClickListener(this);
		}
		mDataButton.setKeyListener(this);

		// Adding this for Sticker
		if (mData.getCommandId() == 9009) {
			// Clipping is off so that the badge, placed at the item width minus a margin, is not
			// cut where it passes the item bounds.
			this.setClipping(false);
			mOverlayView =
					new GLText(mGLContext,
							getWidth()
									- GLContext.getDimension(R.dimen.shortcut_item_sticker_left_margin),
							GLContext.getDimension(R.dimen.shortcut_item_sticker_top_margin),
							GLContext.getDimension(R.dimen.new_badge_icon_width),
							GLContext.getDimension(R.dimen.new_badge_icon_width),
							GLContext.getString(R.string.new_badge_text),
							GLContext.getDimension(R.dimen.new_badge_text_size),
							GLContext.getColor(R.color.new_badge_text_color), false);
			mOverlayView.setNinePatchBackground(R.drawable.camera_effect_badge_bg);
			((GLText) (mOverlayView)).setAlign(2, 2);
			((GLText) (mOverlayView)).setTextFont(Util.getRobotoLightFont());
			// The badge passes touches through and takes no focus, so input reaches the button; it
			// starts at visibility 4 until refreshOverlayView runs.
			mOverlayView.setBypassTouch(true);
			mOverlayView.setFocusable(false);
			mOverlayView.setVisibility(4);
		}

		this.addView(mDataButton);

		// The overlay is added after the button, which puts it later in the child order.
		if (mOverlayView != null) {
			this.addView(mOverlayView);
		}
		// Reapplying the dim state sets the button's dim flag and click listener to match mDimmed.
		this.setDim(mDimmed);
	}

}
