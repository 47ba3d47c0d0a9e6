/*
 * Builds one menu entry as a GL view group whose child views depend on a content type: list,
 * settings, quick setting, easy mode, editable shortcut or thumbnail. A constructor resolves the
 * title, initContents creates the children for the type, setContentType sizes them and adds them
 * to the group, and the item then registers with the menu dim controller; clear undoes the
 * registration and releases the children. The item listens to its own children, so child clicks,
 * focus changes, keys and touches come back here. It applies the dim state, the content type and
 * the command id, then passes events to external listeners or executes its MenuCommand. The
 * mDimmed, mCurrentType and mToggle fields are shared across these paths and decide which
 * listeners are attached and how events are answered.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.LocaleUtil;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * One menu entry that is both the container and the listener for its children, so every child
 * event passes through the methods below before any external listener sees it.
 */
public class TwGLItem extends TwGLViewGroup implements
		TwGLButton.OnButtonHighlightChangedListener, TwGLView.OnClickListener, TwGLView.OnFocusListener,
		TwGLView.OnKeyListener, TwGLView.OnTouchListener {
	/**
	 * Content types passed to the constructors and to setContentType; each selects which children
	 * initContents builds and how setContentType lays them out. UNKNOWN_TYPE is the starting value
	 * of mCurrentType, so the first setContentType call with a real type never returns early.
	 */
	public static final int UNKNOWN_TYPE = -1;
	public static final int LIST_TYPE = 0;
	public static final int EDITABLESHORTCUT_TYPE = 1;
	public static final int QUICKSETTING_TYPE = 2;
	public static final int SETTINGS_TYPE = 3;
	public static final int THUMBNAIL_TYPE = 4;
	public static final int EASYMODE_TYPE = 5;

	private static final String TAG = "TwGLItem";
	/**
	 * Passed to setRotateAnimationDuration only for the quick setting and easy mode types, which
	 * are the only layouts that make this item rotatable.
	 */
	private static final int ROTATE_ANIMATION_DURATION = 300;

	/* list type */
	private static final int LIST_TYPE_BUTTON_IMAGE_POS_X = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_button_image_pos_x);
	/**
	 * Like every metric constant here, this is read once through TwGLContext when the class is
	 * initialized, so it reflects the resources available at that moment.
	 */
	private static final int LIST_TYPE_BUTTON_IMAGE_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_button_image_pos_y);
	private static final int LIST_TYPE_BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_button_width);
	private static final int LIST_TYPE_BUTTON_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_button_height);
	private static final int LIST_TYPE_TEXT_POS_X = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_text_pos_x);
	private static final int LIST_TYPE_TEXT_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_text_pos_y);
	private static final int LIST_TYPE_TEXT_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_text_width);
	private static final int LIST_TYPE_TEXT_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_list_type_text_height);
	private static final int LIST_TYPE_TEXT_FONT_SIZE = TwGLContext
			.getInteger(R.integer.item_list_type_text_font_size);
	/**
	 * initContents places the list checkbox at the measured button width minus this offset, so it
	 * stays a fixed distance from the right edge whatever the button width.
	 */
	private static final int CHECKBOX_X_OFFSET_FROM_RIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_checkbox_x_offset_from_right);
	private static final int CHECKBOX_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.item_checkbox_pos_y);

	/* settings type */
	private static final int SETTING_TYPE_TEXT_POS_X = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_text_pos_x);
	/**
	 * In right-to-left layouts SETTING_TYPE_TEXT_POS_X is reused as the value text's x, because
	 * initContents and setContentType swap the label and value sides.
	 */
	private static final int SETTING_TYPE_TEXT_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_text_pos_y);
	private static final int SETTING_TYPE_TEXT_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_text_width);
	private static final int SETTING_TYPE_BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_button_width);
	private static final int SETTING_TYPE_BUTTON_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_button_height);
	private static final int SETTING_TYPE_DATA_POS_X = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_data_pos_x);
	private static final int SETTING_TYPE_DATA_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_data_pos_y);
	private static final int SETTING_TYPE_DATA_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_data_width);
	private static final int SETTING_TYPE_DATA_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_setting_type_data_height);

	/* quicksetting type */
	private static final int QUICKSETTING_TYPE_BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_width);
	/**
	 * Quick setting buttons reuse the generic item width and height resources.
	 */
	private static final int QUICKSETTING_TYPE_BUTTON_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_height);

	/* easymode menu type */
	private static final int EASYMODE_QUICKSETTING_TYPE_BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.easycamera_item_width);
	/**
	 * Easy mode buttons are laid out exactly like quick setting buttons but take their size from
	 * these easy camera dimensions.
	 */
	private static final int EASYMODE_QUICKSETTING_TYPE_BUTTON_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.easycamera_item_height);

	/* editableshortcut type */
	private static final int EDITABLESHORTCUT_TYPE_BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_button_width);
	private static final int EDITABLESHORTCUT_TYPE_BUTTON_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_button_height);
	private static final int EDITABLESHORTCUT_TYPE_BUTTON_IMAGE_POS_X = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_button_image_pos_x);
	private static final int EDITABLESHORTCUT_TYPE_BUTTON_IMAGE_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_button_image_pos_y);
	private static final int EDITABLESHORTCUT_TYPE_TEXT_POS_X = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_text_pos_x);
	private static final int EDITABLESHORTCUT_TYPE_TEXT_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_text_pos_y);
	private static final int EDITABLESHORTCUT_TYPE_TEXT_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_text_width);
	private static final int EDITABLESHORTCUT_TYPE_TEXT_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_editableshortcut_type_text_height);
	private static final int EDITABLESHORTCUT_TYPE_FONT_SIZE = TwGLContext
			.getInteger(R.integer.item_editableshortcut_type_font_size);
	/**
	 * A resource value of 1 turns the editable shortcut text shadow on; any other value leaves it
	 * off.
	 */
	private static final boolean EDITABLESHORTCUT_ITEM_TEXT_SET_SHADOW =  (TwGLContext
			.getInteger(R.integer.editableshortcut_item_text_set_shadow)) == 1 ? true : false;

	/* common */
	private static final int SEPARATOR_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.item_separator_height);
	/**
	 * The separator sits at this x and at a y of the button height minus SEPARATOR_HEIGHT, so it
	 * fills the bottom strip of the item.
	 */
	private static final int SEPARATOR_POS_X = (int) TwGLContext
			.getDimension(R.dimen.item_separator_pos_x);

	/* thumbnail type */
	private static final int THUMBNAIL_TYPE_BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.effectmenu_item_width);
	private static final int THUMBNAIL_TYPE_BUTTON_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.effectmenu_item_height);
	/**
	 * Used as the thumbnail button's margin on three sides and also added to the thumbnail text's
	 * x, so the label stays inside the inset button.
	 */
	private static final int THUMBNAIL_TYPE_BUTTON_MARGIN = (int) TwGLContext
			.getDimension(R.dimen.effectmenu_item_margin);
	private static final int THUMBNAIL_TYPE_TEXT_X = (int) TwGLContext
			.getDimension(R.dimen.effectmenu_title_padding);
	private static final int THUMBNAIL_TYPE_TEXT_Y = (int) TwGLContext
			.getDimension(R.dimen.effectmenu_title_pos_y);
	private static final int THUMBNAIL_TYPE_TEXT_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.effectmenu_title_width);
	private static final int THUMBNAIL_TYPE_TEXT_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.effectmenu_title_height);
	/**
	 * Highlight colour given to the list and settings buttons when initContents creates them.
	 */
	private static final int LIST_SELECTOR_HIGHLIGHT_COLOR = TwGLContext
			.getColor(R.color.selector_highlight_color);

	/* member variable */
	private Camera mActivityContext;
	/**
	 * Handed to the command on every click before it executes; 3 unless setZOrder changed it.
	 */
	private int mZOrder = 3;
	/**
	 * After initContents, mButton backs list and settings items, mThumbnailItemButton backs
	 * thumbnail items and mDataButton backs every other type, so most methods null-check each
	 * child before using it.
	 */
	private TwGLButton mButton;
	private TwGLItemDataButton mDataButton;
	private TwGLItemThumbnailButton mThumbnailItemButton;
	private TwGLText mText;
	private TwGLItemDataText mDataText;
	private TwGLItemDataCheckbox mDataCheckBox;
	private TwGLItemThumbnailText mThumbnailText;
	/**
	 * Supplies the command id, the title string resource at item index 3 and the image resources
	 * at indexes 0 and 2.
	 */
	private MenuResourceBundle mData;
	private MenuCommand mCommand;
	private TwGLNinePatch mSeparator;
	/**
	 * Starts at UNKNOWN_TYPE and changes only in setContentType.
	 */
	private int mCurrentType = UNKNOWN_TYPE;
	/**
	 * Decides whether this item is attached as click listener to its buttons; setDim and
	 * initContents both consult it.
	 */
	private boolean mDimmed = false;
	/**
	 * Set by setToggleButton; makes onTouch refresh the subtitle on each ACTION_DOWN.
	 */
	private boolean mToggle = false;
	/**
	 * Selection flag used by settings items to choose bold blue or regular white text; thumbnail
	 * items ignore it.
	 */
	private boolean mSelected = false;
	/**
	 * Stored here and passed to the command on each click, together with mZOrder.
	 */
	private TwGLImage mAnchor;

	/**
	 * Creates a positioned item of the given size; the title comes from the external filter loader
	 * when the command id names an external effect, otherwise from the string resource at item
	 * index 3.
	 */
	public TwGLItem(Camera activityContext, float left, float top, float width,
			float height, MenuResourceBundle data, MenuCommand command,
			int contentType) {
		super(activityContext.getGLContext(), left, top, width, height);
		mData = data;
		mCommand = command;
		mActivityContext = activityContext;
		// The external effect check comes first because those effects get their name from the
		// loader rather than from a string resource.
		if (mActivityContext.getExternalFilterLoader().isExternalEffect(
				mData.getCommandId()))
			mTitle = mActivityContext.getExternalFilterLoader()
					.getExternalEffectsName(mData.getCommandId());
		else
			mTitle = mActivityContext.getString(mData.getItem(3));

		// initContents must run before setContentType, because setContentType sizes and adds the
		// children that initContents creates; for a list item, reversing the order would call
		// setSize on a null mButton.
		initContents(contentType);
		setContentType(contentType);

		// The matching removeButton call is made in clear, so every constructed item must be
		// cleared to leave the controller.
		mActivityContext.getMenuDimController().addButton(this);
	}

	/**
	 * Same sequence as the positioned constructor, with the item placed at the origin.
	 */
	public TwGLItem(Camera activityContext, float width, float height,
			MenuResourceBundle data, MenuCommand command, int contentType) {
		super(activityContext.getGLContext(), 0, 0, width, height);
		mData = data;
		mCommand = command;
		mActivityContext = activityContext;
		if (mActivityContext.getExternalFilterLoader().isExternalEffect(
				mData.getCommandId()))
			mTitle = mActivityContext.getExternalFilterLoader()
					.getExternalEffectsName(mData.getCommandId());
		else
			mTitle = mActivityContext.getString(mData.getItem(3));

		initContents(contentType);
		setContentType(contentType);

		mActivityContext.getMenuDimController().addButton(this);
	}

	/**
	 * Unsized item at the origin; unlike the other data constructors, it does not assign the
	 * inherited title.
	 */
	public TwGLItem(Camera activityContext, MenuResourceBundle data,
			MenuCommand command, int contentType) {
		super(activityContext.getGLContext(), 0, 0);
		mData = data;
		mCommand = command;
		mActivityContext = activityContext;

		initContents(contentType);
		setContentType(contentType);

		mActivityContext.getMenuDimController().addButton(this);
	}

	/**
	 * Placeholder item with an empty-image button and a blank text, none of them added as
	 * children, and with no data or command. With mData null, getCommandId reports 99, so onTouch,
	 * onKeyDown and onKeyUp treat this item as inert.
	 */
	public TwGLItem(TwGLContext glContext) {
		super(glContext, 0, 0);
		mButton = new TwGLButton(glContext, 0, 0,
				R.drawable.empty,
				R.drawable.empty, R.drawable.empty, 0);
		mText = new TwGLText(glContext, 0, 0, "      ");

		diableDrag();
	}

	/**
	 * Turns dragging off for this group and for whichever of the listed children exist when it is
	 * called; children created later are not affected.
	 */
	private void diableDrag() {
		setDraggable(false);

		if (mButton != null) {
			mButton.setDraggable(false);
		}

		if (mText != null) {
			mText.setDraggable(false);
		}

		if (mDataButton != null) {
			mDataButton.setDraggable(false);
		}

		if (mDataText != null) {
			mDataText.setDraggable(false);
		}

		if (mDataCheckBox != null) {
			mDataCheckBox.setDraggable(false);
		}
	}

	/**
	 * Takes effect on the next click, since onClick passes it to the command just before
	 * execution.
	 */
	public void setAnchor(TwGLImage anchor) {
		mAnchor = anchor;
	}

	/**
	 * Like the anchor, this is read only in onClick, so it can change at any time before a click.
	 */
	public void setZOrder(final int zOrder) {
		mZOrder = zOrder;
	}

	/**
	 * Dimming detaches this item as click listener from mButton, and from mDataButton except for
	 * editable shortcuts, so a dimmed item cannot be clicked; undimming reattaches it. Editable
	 * shortcut data buttons are skipped both ways because setContentType clears their listener for
	 * that type.
	 */
	@Override
	public void setDim(boolean set) {
		mDimmed = set;

		if (mDimmed) {
			if (mDataButton != null) {
				if (mCurrentType != EDITABLESHORTCUT_TYPE) {
					mDataButton.setOnClickListener(null);
				}
				mDataButton.setDim(true);
			}
			if (mDataText != null) {
				mDataText.setDim(true);
			}
			if (mDataCheckBox != null) {
				mDataCheckBox.setDim(true);
			}
			if (mButton != null) {
				mButton.setOnClickListener(null);
				mButton.setDim(true);
			}
		} else {
			if (mDataButton != null) {
				if (mCurrentType != EDITABLESHORTCUT_TYPE) {
					mDataButton.setOnClickListener(this);
				}
				mDataButton.setDim(false);
			}
			if (mDataText != null) {
				mDataText.setDim(false);
			}
			if (mDataCheckBox != null) {
				mDataCheckBox.setDim(false);
			}
			if (mButton != null) {
				mButton.setOnClickListener(this);
				mButton.setDim(false);
			}
		}
	}

	@Override
	public boolean isDim() {
		return mDimmed;
	}

	/**
	 * Mutes whichever button is the clickable one for the current type: the thumbnail button,
	 * mButton for list and settings, and mDataButton for every other value, including
	 * UNKNOWN_TYPE.
	 */
	public void setMute(boolean set) {
		switch (mCurrentType) {
		case THUMBNAIL_TYPE:
			if (mThumbnailItemButton != null) {
				mThumbnailItemButton.setMute(set);
			}
			break;
		case LIST_TYPE:
		case SETTINGS_TYPE:
			if (mButton != null) {
				mButton.setMute(set);
			}
			break;
		default:
			if (mDataButton != null) {
				mDataButton.setMute(set);
			}
			break;
		}
	}
	
	/**
	 * Forwards the alpha to each existing child in the list; this override never calls the
	 * superclass, so the group's own alpha is left as it was.
	 */
	@Override
	public void setAlpha(float value) {
		if (mDataButton != null) {
			mDataButton.setAlpha(value);
		}
		if (mDataText != null) {
			mDataText.setAlpha(value);
		}
		if (mDataCheckBox != null) {
			mDataCheckBox.setAlpha(value);
		}
		if (mButton != null) {
			mButton.setAlpha(value);
		}
	}

	/**
	 * Unregisters from the dim controller while mActivityContext is still set, then releases the
	 * children and references. Once mActivityContext is null, onClick returns false, so a cleared
	 * item no longer executes its command.
	 */
	@Override
	public void clear() {
		if (mActivityContext != null
				&& mActivityContext.getMenuDimController() != null) {
			mActivityContext.getMenuDimController().removeButton(this);
		}
		clearContent();
		mActivityContext = null;
		mCommand = null;
		mAnchor = null;
		super.clear();
	}

	/**
	 * Each child is removed from the group before it is cleared and set to null, so the null
	 * checks in later calls skip it.
	 */
	private void clearContent() {
		if (mDataButton != null) {
			removeView(mDataButton);
			mDataButton.clear();
			mDataButton = null;
		}
		if (mButton != null) {
			removeView(mButton);
			mButton.clear();
			mButton = null;
		}
		if (mText != null) {
			removeView(mText);
			mText.clear();
			mText = null;
		}
		if (mDataText != null) {
			removeView(mDataText);
			mDataText.clear();
			mDataText = null;
		}
		if (mDataCheckBox != null) {
			removeView(mDataCheckBox);
			mDataCheckBox.clear();
			mDataCheckBox = null;
		}
		if (mThumbnailItemButton != null) {
			removeView(mThumbnailItemButton);
			mThumbnailItemButton.clear();
			mThumbnailItemButton = null;
		}
	}

	public MenuCommand getCommand() {
		return mCommand;
	}

	public MenuResourceBundle getData() {
		return mData;
	}

	/**
	 * 99 is the fallback when no data is attached; onTouch, the key handlers, initContents and
	 * setContentType all treat this value as an inert item.
	 */
	public int getCommandId() {
		return (mData != null) ? mData.getCommandId() : 99;
	}

	public int getButtonType() {
		return mCurrentType;
	}

	/**
	 * Creates the children for contentType. Each button branch copies its button's width and
	 * height into itemWidth and itemHeight, which then size the shared text, place the checkbox
	 * and set the separator width; the thumbnail branch leaves both at 0.
	 */
	private void initContents(int contentType) {
		float itemWidth = 0;
		float itemHeight = 0;

		// The list button uses the item's resources at indexes 0, 0 and 2 with the highlight
		// colour, and takes this item's width and height when the inherited mSizeSpecified flag is
		// set.
		if (mButton == null && contentType == LIST_TYPE) {
			if (mSizeSpecified) {
				mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0,
						getWidth(), getHeight(),
						mData.getItem(0),
						mData.getItem(0),
						mData.getItem(2),
						LIST_SELECTOR_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
			} else {
				mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0,
						mData.getItem(0),
						mData.getItem(0),
						mData.getItem(2),
						LIST_SELECTOR_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
			}
			mButton.mTitle = mActivityContext.getString(mData
					.getItem(3));

			mButton.setOnFocusListener(this);
			if (!mDimmed) {
				mButton.setOnClickListener(this);
			}
			if (mButton != null) {
				itemWidth = mButton.getWidth();
				itemHeight = mButton.getHeight();
			}
		} else if (mButton == null && contentType == SETTINGS_TYPE) {
			if (mSizeSpecified) {
				mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0,
						getWidth(), getHeight(), 0, 0, 0,
						LIST_SELECTOR_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
			} else {
				mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0,
						0, 0, 0, LIST_SELECTOR_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
			}

			mButton.setTitle(mActivityContext.getString(mData
					.getItem(3)));
			mButton.setOnFocusListener(this);
			mButton.setOnButtonHighlightChangedListener(this);

			if (!mDimmed) {
				mButton.setOnClickListener(this);
			}
			if (mButton != null) {
				itemWidth = mButton.getWidth();
				itemHeight = mButton.getHeight();
			}

		} else if (contentType == THUMBNAIL_TYPE) {
			mThumbnailItemButton = new TwGLItemThumbnailButton(
					mActivityContext, 0, 0, mData.getCommandId());

			if (mThumbnailItemButton != null) {
				mThumbnailItemButton.setOnClickListener(this);
				mThumbnailItemButton.setOnFocusListener(this);
			}

			String description = "";
			if (mActivityContext.getExternalFilterLoader().isExternalEffect(
					mData.getCommandId()))
				description = mActivityContext.getExternalFilterLoader()
						.getExternalEffectsName(mData.getCommandId());
			else
				description = mActivityContext.getString(mData
						.getItem(3));

			mThumbnailItemButton.setTitle(description);
			mThumbnailItemButton.setExtraDescription(true);

			// The first coordinate passed is the margin plus the title padding; for example, a
			// margin of 10 and a padding of 6 give 16.
			mThumbnailText = new TwGLItemThumbnailText(mActivityContext,
					THUMBNAIL_TYPE_BUTTON_MARGIN + THUMBNAIL_TYPE_TEXT_X,
					0, THUMBNAIL_TYPE_BUTTON_WIDTH,
					THUMBNAIL_TYPE_BUTTON_WIDTH, 0, THUMBNAIL_TYPE_TEXT_Y,
					THUMBNAIL_TYPE_TEXT_WIDTH, THUMBNAIL_TYPE_TEXT_HEIGHT,
					mData.getCommandId());

			// The label rotates about its own centre, while setContentType keeps the item itself
			// non-rotatable for this type.
			mThumbnailText.setRotatable(true);
			mThumbnailText.setCenterPivot(true);
			mThumbnailText.setAlign(2, 1);
			mThumbnailText.setBypassTouch(true);

		} else {
			// Every remaining type, meaning editable shortcut, quick setting, easy mode and any
			// unrecognised value, gets a data button sized like a list button.
			if (mSizeSpecified) {
				mDataButton = new TwGLItemDataButton(mActivityContext, 0, 0,
						getWidth(), getHeight(),
						mData.getCommandId());
			} else {
				mDataButton = new TwGLItemDataButton(mActivityContext, 0, 0,
						mData.getCommandId());
			}

			mDataButton.setTitle(mActivityContext.getString(mData
					.getItem(3)));
			mDataButton.setOnFocusListener(this);

			// Disable EditableShortCuts' menu item's selection listener.
			if (!mDimmed && contentType != EDITABLESHORTCUT_TYPE) {
				mDataButton.setOnClickListener(this);
			}
			if (mDataButton != null) {
				itemWidth = mDataButton.getWidth();
				itemHeight = mDataButton.getHeight();
			}
		}

		// The shared text is built for every type, with its title resolved the same way as in the
		// constructors, and is sized to the button measured above; its alignment is mirrored for
		// right-to-left locales.
		if (mText == null) {
			String description = "";
			if (mActivityContext.getExternalFilterLoader().isExternalEffect(
					mData.getCommandId()))
				description = mActivityContext.getExternalFilterLoader()
						.getExternalEffectsName(mData.getCommandId());
			else
				description = mActivityContext.getString(mData
						.getItem(3));

			mText = new TwGLText(mActivityContext.getGLContext(), 0, 0,
					itemWidth, itemHeight, description);
			if (LocaleUtil.isLayoutDirectionRtl()) {
				mText.setAlign(3, 2);
			} else{
				mText.setAlign(1, 2);
			}
		}

		// For example, a button 400 wide with an offset of 60 puts the checkbox at x 340.
		if (mDataCheckBox == null && contentType == LIST_TYPE) {
			mDataCheckBox = new TwGLItemDataCheckbox(mActivityContext,
					itemWidth - CHECKBOX_X_OFFSET_FROM_RIGHT, CHECKBOX_POS_Y,
					mData.getCommandId());
			mDataCheckBox.setBypassTouch(true);
		}

		// In right-to-left layouts the value text moves to the label's x, and setContentType moves
		// the label to the right, so the two swap sides.
		if (mDataText == null && contentType == SETTINGS_TYPE) {
			if (LocaleUtil.isLayoutDirectionRtl()) {
				mDataText = new TwGLItemDataText(mActivityContext,
						SETTING_TYPE_TEXT_POS_X, SETTING_TYPE_DATA_POS_Y,
						SETTING_TYPE_DATA_WIDTH, SETTING_TYPE_DATA_HEIGHT,
						mData.getCommandId());
				mDataText.setAlign(1, 2);
			} else{
				mDataText = new TwGLItemDataText(mActivityContext,
						SETTING_TYPE_DATA_POS_X, SETTING_TYPE_DATA_POS_Y,
						SETTING_TYPE_DATA_WIDTH, SETTING_TYPE_DATA_HEIGHT,
						mData.getCommandId());
				mDataText.setAlign(3, 2);
			}
			mDataText.setBypassTouch(true);
		}

		// Every type except editable shortcut gets a separator as wide as the measured button.
		if (mSeparator == null && contentType != EDITABLESHORTCUT_TYPE) {
			mSeparator = new TwGLNinePatch(mActivityContext.getGLContext(), 0,
					0, itemWidth, SEPARATOR_HEIGHT, R.drawable.tw_list_divider_holo);
		}

		// Inert items also lose dragging on every child created above.
		if (getCommandId() == 99) {
			diableDrag();
		}
		
		// Bottom padding equal to the separator height matches the strip where setContentType
		// places the separator.
		if (mButton != null) {
			Rect rect = new Rect(0, 0, 0, SEPARATOR_HEIGHT);
			mButton.setPaddings(rect);
		}
		
		// Tags the item with its command id, which is 99 when there is no data.
		setObjectTag(getCommandId());
	}

	/**
	 * Lays out and adds the children for a new type and returns at once if the type is unchanged.
	 * It first removes the main children and turns rotation off, so a type switch starts from a
	 * plain layout; each branch then sizes its children and adds them. It ends by reapplying the
	 * dim state and calling resetSize.
	 */
	public void setContentType(int contentType) {
		if (mCurrentType == contentType) {
			return;
		}

		mCurrentType = contentType;

		// Remove previous view.
		removeView(mDataButton);
		removeView(mButton);
		removeView(mDataCheckBox);
		removeView(mDataText);

		setRotatable(false);
		setCenterPivot(false);
		setRotateAnimation(false);

		if (!mDimmed || mCurrentType != EDITABLESHORTCUT_TYPE) {
			if (mDataButton != null) {
				mDataButton.setOnClickListener(this);
			}
		}

		// For an inert item the data button is hidden and made unclickable, and with no data at
		// all nothing is laid out.
		if (getCommandId() == 99) {
			if (mDataButton != null) {
				mDataButton.setOnClickListener(null);
				mDataButton.setAlpha(0.0f);
			}
			if (mData == null)
				return;
		}

		// The text is handed to the button, which draws it as its label; the separator goes at the
		// button height minus the separator height, for example 100 - 2 = 98.
		if (mCurrentType == LIST_TYPE) {
			mButton.setSize(LIST_TYPE_BUTTON_WIDTH, LIST_TYPE_BUTTON_HEIGHT);
			mButton.setResourceOffset(LIST_TYPE_BUTTON_IMAGE_POS_X,
					LIST_TYPE_BUTTON_IMAGE_POS_Y);

			mText.setFontSize(LIST_TYPE_TEXT_FONT_SIZE);
			mText.moveLayoutAbsolute(LIST_TYPE_TEXT_POS_X, LIST_TYPE_TEXT_POS_Y);
			if (LocaleUtil.isLayoutDirectionRtl()) {
				// Right-to-left text is 5 narrower; for example, a width of 300 becomes 295.
				mText.setSize(LIST_TYPE_TEXT_WIDTH - 5, LIST_TYPE_TEXT_HEIGHT);
				mText.setAlign(3, 2);
			} else{
				mText.setSize(LIST_TYPE_TEXT_WIDTH, LIST_TYPE_TEXT_HEIGHT);
				mText.setAlign(1, 2);
			}
			mButton.setText(mText);
			mButton.setTextVisibility(true);
			mButton.setHighlightVisibility(true);

			mSeparator.setSize(LIST_TYPE_BUTTON_WIDTH, SEPARATOR_HEIGHT);
			mSeparator.moveLayout(SEPARATOR_POS_X, LIST_TYPE_BUTTON_HEIGHT
					- SEPARATOR_HEIGHT);

			addView(mButton);
			addView(mDataCheckBox);
			addView(mSeparator);
		} else if (mCurrentType == EDITABLESHORTCUT_TYPE) {
			if (mDataButton != null) {
				mDataButton.setSize(EDITABLESHORTCUT_TYPE_BUTTON_WIDTH,
						EDITABLESHORTCUT_TYPE_BUTTON_HEIGHT);
				mDataButton.setResourceOffset(
						EDITABLESHORTCUT_TYPE_BUTTON_IMAGE_POS_X,
						EDITABLESHORTCUT_TYPE_BUTTON_IMAGE_POS_Y);
				mDataButton.setTextPosition(EDITABLESHORTCUT_TYPE_TEXT_POS_X, EDITABLESHORTCUT_TYPE_TEXT_POS_Y);

				mText.setShadowVisibility(EDITABLESHORTCUT_ITEM_TEXT_SET_SHADOW);
				mText.setFontSize(EDITABLESHORTCUT_TYPE_FONT_SIZE);
				mText.moveLayoutAbsolute(EDITABLESHORTCUT_TYPE_TEXT_POS_X,
						EDITABLESHORTCUT_TYPE_TEXT_POS_Y);
				mText.setSize(EDITABLESHORTCUT_TYPE_TEXT_WIDTH,
						EDITABLESHORTCUT_TYPE_TEXT_HEIGHT);
				mText.setAlign(2, 2);

				mDataButton.setText(mText);
				mDataButton.setTextVisibility(true);
				mDataButton.setHighlightVisibility(false);

				// The click listener is cleared here, and onClick also returns false for this
				// type, so editable shortcuts never execute their command from a click.
				mDataButton.setOnClickListener(null);
				addView(mDataButton);
			}
		} else if (mCurrentType == THUMBNAIL_TYPE) {
			mThumbnailItemButton.setSize(THUMBNAIL_TYPE_BUTTON_WIDTH,
					THUMBNAIL_TYPE_BUTTON_HEIGHT);
			mThumbnailItemButton.setMargin(THUMBNAIL_TYPE_BUTTON_MARGIN, 0,
					THUMBNAIL_TYPE_BUTTON_MARGIN, THUMBNAIL_TYPE_BUTTON_MARGIN);

			addView(mThumbnailItemButton);
			addView(mThumbnailText);
		} else if (mCurrentType == SETTINGS_TYPE) {
			mText.setFontSize(LIST_TYPE_TEXT_FONT_SIZE);
			if (LocaleUtil.isLayoutDirectionRtl()) {
				// The right-to-left label x is the value column's right edge minus the label
				// width; for example, 20 + 200 - 150 = 70, so the label ends where the value
				// column ends.
				mText.moveLayoutAbsolute(SETTING_TYPE_DATA_POS_X
						+ SETTING_TYPE_DATA_WIDTH - SETTING_TYPE_TEXT_WIDTH,
						SETTING_TYPE_TEXT_POS_Y);
				mText.setSize(SETTING_TYPE_TEXT_WIDTH, SETTING_TYPE_BUTTON_HEIGHT);
				mText.setAlign(3, 2);
			} else {
				mText.moveLayoutAbsolute(SETTING_TYPE_TEXT_POS_X,
						SETTING_TYPE_TEXT_POS_Y);
				mText.setSize(SETTING_TYPE_TEXT_WIDTH, SETTING_TYPE_BUTTON_HEIGHT);
				mText.setAlign(1, 2);
			}
			mButton.setText(mText);

			mButton.setSize(SETTING_TYPE_BUTTON_WIDTH, SETTING_TYPE_BUTTON_HEIGHT);
			if (LocaleUtil.isLayoutDirectionRtl()) {
				mButton.setTextPosition(SETTING_TYPE_DATA_POS_X
						+ SETTING_TYPE_DATA_WIDTH - SETTING_TYPE_TEXT_WIDTH,
						SETTING_TYPE_TEXT_POS_Y);
				mButton.setTextAlign(3, 2);
			} else {
				mButton.setTextPosition(SETTING_TYPE_TEXT_POS_X,
						SETTING_TYPE_TEXT_POS_Y);
				mButton.setTextAlign(1, 2);
			}
			mButton.setTextVisibility(true);
			mButton.setHighlightVisibility(true);

			mSeparator.setSize(SETTING_TYPE_BUTTON_WIDTH, SEPARATOR_HEIGHT);
			mSeparator.moveLayout(SEPARATOR_POS_X, SETTING_TYPE_BUTTON_HEIGHT
					- SEPARATOR_HEIGHT);

			addView(mButton);
			addView(mDataText);
			addView(mSeparator);
		} else if (mCurrentType == QUICKSETTING_TYPE) {
			if (mDataButton != null) {
				mDataButton.setSize(QUICKSETTING_TYPE_BUTTON_WIDTH,
						QUICKSETTING_TYPE_BUTTON_HEIGHT);
				mDataButton.setResourceOffset(
						TwGLContext.getDimension(R.dimen.item_x),
						TwGLContext.getDimension(R.dimen.item_y));
				mDataButton.setTextVisibility(false);
				mDataButton.setHighlightVisibility(false);
				addView(mDataButton);
			}

			setRotatable(true);
			setCenterPivot(true);
			setRotateAnimationDuration(ROTATE_ANIMATION_DURATION);
			setRotateAnimation(true);
		} else if (mCurrentType == EASYMODE_TYPE) {
			if (mDataButton != null) {
				mDataButton.setSize(EASYMODE_QUICKSETTING_TYPE_BUTTON_WIDTH,
						EASYMODE_QUICKSETTING_TYPE_BUTTON_HEIGHT);
				mDataButton.setResourceOffset(
						TwGLContext.getDimension(R.dimen.item_x),
						TwGLContext.getDimension(R.dimen.item_y));
				mDataButton.setTextVisibility(false);
				mDataButton.setHighlightVisibility(false);
				addView(mDataButton);
			}

			setRotatable(true);
			setCenterPivot(true);
			setRotateAnimationDuration(ROTATE_ANIMATION_DURATION);
			setRotateAnimation(true);
		}

		// This comes last because the branches and the inert-item step above change click
		// listeners; setDim brings them back in line with mDimmed.
		setDim(mDimmed);
		resetSize();
	}

	public int getContentType() {
		return mCurrentType;
	}

	@Override
	protected void onDraw() {
		// The matrix and clip are read once, so every child in the rotatable path draws with the
		// same transform in this frame.
		float[] myMatrix = getMatrix();
		Rect myClip = getClipRect();

		// Rotatable items draw their children directly with this item's matrix and clip.
		if (getRotatable()) {
			for (TwGLView v : mGLViews) {
				v.draw(myMatrix, myClip);
			}
		} else {
			super.onDraw();
		}
	}

	/**
	 * Stores the external listener and installs this item on each existing child, or removes it
	 * when the listener is null, so child touches pass through onTouch before reaching the
	 * external listener.
	 */
	@Override
	public void setOnTouchListener(TwGLView.OnTouchListener listener) {
		mOnTouchListener = listener;
		if (mOnTouchListener == null) {
			if (mDataButton != null) {
				mDataButton.setOnTouchListener(null);
			}
			if (mText != null) {
				mText.setOnTouchListener(null);
			}
			if (mDataText != null) {
				mDataText.setOnTouchListener(null);
			}
			if (mDataCheckBox != null) {
				mDataCheckBox.setOnTouchListener(null);
			}
			if (mSeparator != null) {
				mSeparator.setOnTouchListener(null);
			}
			if (mButton != null) {
				mButton.setOnTouchListener(null);
			}
			if (mThumbnailItemButton != null) {
				mThumbnailItemButton.setOnTouchListener(null);
			}
		} else {
			if (mDataButton != null) {
				mDataButton.setOnTouchListener(this);
			}
			if (mText != null) {
				mText.setOnTouchListener(this);
			}
			if (mDataText != null) {
				mDataText.setOnTouchListener(this);
			}
			if (mDataCheckBox != null) {
				mDataCheckBox.setOnTouchListener(this);
			}
			if (mSeparator != null) {
				mSeparator.setOnTouchListener(this);
			}
			if (mButton != null) {
				mButton.setOnTouchListener(this);
			}
			if (mThumbnailItemButton != null) {
				mThumbnailItemButton.setOnTouchListener(this);
			}
		}
		super.setOnTouchListener(listener);
	}

	/**
	 * Inert items swallow touches. Dimmed items forward the touch to the external listener
	 * unchanged. When no external listener is set, the touch is reported as handled.
	 */
	@Override
	public boolean onTouch(TwGLView v, MotionEvent event) {
		// true is returned whenever the external listener is not reached.
		boolean result = true;
		if (getCommandId() != 99) {
			if (mOnTouchListener != null) {
				if (mDimmed) {
					result = mOnTouchListener.onTouch(v, event);
				} else {
					// For a toggle item, each press first shows the title of the paired command as
					// the subtitle. The menu id of this command is looked up again with camera
					// mode (mode + 1) % 2, so mode 0 gives 1 and mode 1 gives 0, and the title
					// comes from the resource depot entry for that id.
					if (mToggle && event.getAction() == MotionEvent.ACTION_DOWN) {
						int commandId = mActivityContext
								.getCommandIdMap()
								.getCommandId(
										mActivityContext.getCommandIdMap()
												.getMenuIDByCommandID(
														getCommandId()),
										(mActivityContext.getCameraSettings()
												.getCameraMode() + 1) % 2);
						ResourceIDMap.ResourceIDSet res = mActivityContext
								.getMenuResourceDepot().mResourceIDMap
								.get(commandId);
						if (mButton != null)
							mButton.setSubTitle(mActivityContext.getString(res.mTitle));
						if (mDataButton != null)
							mDataButton.setSubTitle(mActivityContext.getString(res.mTitle));
					}
					// The external listener runs after the subtitle update, so it already sees the
					// new subtitle.
					result = mOnTouchListener.onTouch(v, event);
				}
			}
		}
		return result;
	}

	/**
	 * Same wiring as setOnTouchListener: children report keys to this item only while a non-null
	 * listener is set.
	 */
	@Override
	public void setOnKeyListener(TwGLView.OnKeyListener l) {
		mOnKeyListener = l;
		if (mOnKeyListener == null) {
			if (mDataButton != null) {
				mDataButton.setOnKeyListener(null);
			}
			if (mText != null)
				mText.setOnKeyListener(null);
			if (mDataText != null)
				mDataText.setOnKeyListener(null);
			if (mDataCheckBox != null)
				mDataCheckBox.setOnKeyListener(null);
			if (mSeparator != null)
				mSeparator.setOnKeyListener(null);
			if (mButton != null)
				mButton.setOnKeyListener(null);
			if (mThumbnailItemButton != null)
				mThumbnailItemButton.setOnKeyListener(null);
		} else {
			if (mDataButton != null) {
				mDataButton.setOnKeyListener(this);
			}
			if (mText != null)
				mText.setOnKeyListener(this);
			if (mDataText != null)
				mDataText.setOnKeyListener(this);
			if (mDataCheckBox != null)
				mDataCheckBox.setOnKeyListener(this);
			if (mSeparator != null)
				mSeparator.setOnKeyListener(this);
			if (mButton != null)
				mButton.setOnKeyListener(this);
			if (mThumbnailItemButton != null)
				mThumbnailItemButton.setOnKeyListener(this);
		}
		super.setOnKeyListener(l);
	}

	/**
	 * Inert items swallow every key.
	 */
	@Override
	public boolean onKeyDown(TwGLView v, android.view.KeyEvent event) {
		boolean returnValue = false;

		if (getCommandId() == 99) {
			returnValue = true;
		} else {

			// Children call this only after setOnKeyListener received a non-null listener, which
			// is the one called here.
			returnValue = mOnKeyListener.onKeyDown(v, event);

			// ENTER and DPAD_CENTER are reported as handled whatever the external listener
			// returned.
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				returnValue = true;
				break;
			}
		}

		return returnValue;
	}

	/**
	 * Mirrors onKeyDown for key release, with the same inert-item and ENTER/DPAD_CENTER rules.
	 */
	@Override
	public boolean onKeyUp(TwGLView v, android.view.KeyEvent event) {
		boolean returnValue = false;

		if (getCommandId() == 99) {
			returnValue = true;
		} else {

			returnValue = mOnKeyListener.onKeyUp(v, event);

			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				returnValue = true;
				break;
			}
		}

		return returnValue;
	}

	/**
	 * Reports a child's focus change as this item's, so the external focus listener receives the
	 * item rather than the inner button; returns false when no listener is set.
	 */
	@Override
	public boolean onFocusChanged(TwGLView v, int action) {
		boolean returnValue = false;

		if (mOnFocusListener != null) {
			mOnFocusListener.onFocusChanged(this, action);
			returnValue = true;
		}

		return returnValue;
	}

	/**
	 * Runs the item's command after applying type-specific gates, and returns the command's
	 * result, or true when there is no command.
	 */
	@Override
	public boolean onClick(TwGLView v) {
		final int id = getCommandId();
		boolean returnValue = true;

		// Returns false when the activity or its menu table is gone, for example after clear.
		if (mActivityContext == null || mActivityContext.getMenuResourceDepot() == null
				|| mActivityContext.getMenuResourceDepot().mMenus == null) {
			returnValue = false;
		} else if (mCurrentType == EDITABLESHORTCUT_TYPE) {
			returnValue = false;
		} else {
			// When the quick setting menu, stored under key 66, is active, the selection is
			// recorded there; command 36 then goes ahead only when the engine reports state 4.
			if (mCurrentType == QUICKSETTING_TYPE) {
				MenuBase quickSettingMenu = mActivityContext
						.getMenuResourceDepot().mMenus
						.get(66);
				if (quickSettingMenu != null && quickSettingMenu.isActive()) {
					((TwGLQuickSettingMenu) quickSettingMenu).setSelectedMenuId(getCommandId());
				}
				if (getCommandId() == 36 && !mActivityContext.getEngine().isCurrentState(4)) {
					return false;
				}
			}

			// The owning menu is found by mapping this command id to its menu id and back to the
			// key used in mMenus; clicks are ignored until its animation has finished.
			if (mCurrentType == LIST_TYPE) {
				int menuid = mActivityContext.getCommandIdMap().getMenuIDByCommandID(getCommandId());
				MenuBase TwMenu = mActivityContext.getMenuResourceDepot().mMenus
						.get(mActivityContext.getCommandIdMap().getCommandId(menuid));
				if (TwMenu != null && !TwMenu.isAnimationFinished()) {
					return false;
				}
			}

			// Settings clicks are ignored unless the settings menu under key 27 exists and is
			// active; the menu resets all settings texts and records this id before the local
			// toggle.
			if (mCurrentType == SETTINGS_TYPE) {
				MenuBase settingMenu = mActivityContext
						.getMenuResourceDepot().mMenus
						.get(27);
				if (settingMenu == null || settingMenu != null
						&& !settingMenu.isActive()) {
					return false;
				}
				((TwGLSettingsMenu) settingMenu).resetSettingsText();
				((TwGLSettingsMenu) settingMenu).setSelectedSettingMenuId(id);

				// The selection toggles: selected items get bold blue text and unselected items
				// regular white text.
				if (mText != null) {
					if (getSelected()) {
						setSelected(false);
						mText.setBoldColor(false, TwGLItemDataText.WHITE_TEXT_COLOR);
					} else {
						setSelected(true);
						mText.setBoldColor(true, TwGLItemDataText.BLUE_TEXT_COLOR);
					}
				}
			}

			// The command receives the z-order, the anchor and the launch point just before it
			// executes.
			if (mCommand != null) {
				Log.secV(TAG, "Execute Menu!!!!, CurrentType = " + mCurrentType + ", CommandId = " + getCommandId());
				mCommand.setZOrder(mZOrder);
				mCommand.setAnchor(mAnchor);
				// The launch point is the clicked view's centre plus its translation; for example,
				// left 100, width 40 and translateX 10 give x 130.
				mCommand.setLaunchPosition(v.getLeft() + v.getWidth() / 2.0F + v.getTranslateX(),
						v.getTop() + v.getHeight() / 2.0F + v.getTranslateY());
				returnValue = mCommand.execute();
			}
		}

		return returnValue;
	}
	
	/**
	 * Sets the up-focus target on the focusable inner button: the thumbnail button for thumbnail
	 * items, otherwise mButton. Returns false when neither exists, as for data button types.
	 */
	@Override
	public boolean setNextFocusUpView(TwGLView view) {
		boolean result = true;
		if (mCurrentType == THUMBNAIL_TYPE && mThumbnailItemButton != null) {
			mThumbnailItemButton.getButton().setNextFocusUpId(view.getId());
		} else if (mButton != null) {
			mButton.setNextFocusUpId(view.getId());
		} else {
			result = false;
		}
		
		return result;
	}

	/**
	 * This item never asks for a scroll hint.
	 */
	@Override
	public boolean getScrollHint() {
		boolean result = false;
		return result;
	}

	/**
	 * Restores the same unselected, regular white state that onClick's deselect path sets.
	 */
	public void resetSettingsText() {
		if (mText != null) {
			setSelected(false);
			mText.setBoldColor(false, TwGLItemDataText.WHITE_TEXT_COLOR);
		}
	}

	/**
	 * Marks the item as a toggle, so onTouch refreshes the subtitle on each press, and forwards
	 * the call to both possible buttons.
	 */
	@Override
	public void setToggleButton() {
		mToggle = true;
		if (mDataButton != null) {
			mDataButton.setToggleButton();
		}
		if (mButton != null) {
			mButton.setToggleButton();
		}
	}

	/**
	 * Only settings buttons register for this call and only settings items have mDataText: the
	 * value text is white while highlighted and blue otherwise.
	 */
	@Override
	public void onButtonHighlightChanged(boolean isHighlighted) {
		if (mDataText != null) {
			if (isHighlighted) {
				mDataText.setColor(TwGLItemDataText.WHITE_TEXT_COLOR);
			} else {
				mDataText.setColor(TwGLItemDataText.BLUE_TEXT_COLOR);
			}
		}
	}
	
	/**
	 * Sets only the flag; onClick and resetSettingsText update the text colour themselves.
	 */
	public void setSelected(boolean selected) {
		mSelected = selected;
	}
	
	/**
	 * Thumbnail items return their button's selection and ignore mSelected; every other type
	 * returns the flag set by setSelected.
	 */
	public boolean getSelected() {
		if (mCurrentType == THUMBNAIL_TYPE) {
			return mThumbnailItemButton.getSelected(); 
		}
		return mSelected;
	}
}
