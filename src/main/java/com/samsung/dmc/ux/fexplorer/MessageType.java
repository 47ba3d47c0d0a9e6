/*
 * Defines the integer codes passed between the explorer's components, the portrait icon indexes,
 * and the Intent extra keys and values for messages sent outside the app. It also provides
 * convertResID, which turns an icon index into a drawable resource ID. Internal codes run
 * consecutively from 0x01 to 0x31 with no duplicates. Icon indexes start at 0x00 and reuse the
 * same small numbers, so a value alone does not say which group it belongs to, and the caller's
 * context must decide.
 */
package com.samsung.dmc.ux.fexplorer;

import com.sec.android.app.camera.R;

/**
 * Message types used for internal and external communication
 * of the app remote explorer app
 */
public class MessageType {

	// messages for internal communication
	public static final int BEGIN_SEND_PROGRESS = 0x01;
	/**
	 * Send codes 0x01 to 0x04 and receive codes 0x05 to 0x08 follow the same begin, update, end,
	 * cancel order, so each receive code equals its send counterpart plus 4, e.g.
	 * BEGIN_RECV_PROGRESS 0x05 = BEGIN_SEND_PROGRESS 0x01 + 4.
	 */
	public static final int UPDATE_SEND_PROGRESS = 0x02;
	public static final int END_SEND_PROGRESS = 0x03;
	public static final int CANCEL_SEND_PROGRESS = 0x04;
	public static final int BEGIN_RECV_PROGRESS = 0x05;
	public static final int UPDATE_RECV_PROGRESS = 0x06;
	public static final int END_RECV_PROGRESS = 0x07;
	public static final int CANCEL_RECV_PROGRESS = 0x08;
	public static final int JOIN_INTERACTION_APP = 0x09;
	public static final int LEAVE_INTERACTION_APP = 0x0A;
	public static final int SHOW_UPDATE_MEDIA_DLG = 0x0B;
	public static final int HIDE_UPDATE_MEDIA_DLG = 0x0C;

	public static final int ENABLE_DRAG_FILE = 0x0D;
	public static final int DISABLE_DRAG_FILE = 0x0E;
	public static final int SHOW_FILE_LIST = 0x0F;

	public static final int RECV_ACTIVATE_MSG = 0x10;
	public static final int RECV_ACTIVATE_ACK_MSG = 0x11;
	public static final int RECV_REJECT_ACTIVATE_MSG = 0x12;
	public static final int UPDATE_ICON_SUCCESS_MSG = 0x13;
	public static final int UPDATE_ICON_FAILURE_MSG = 0x14;
	public static final int SHOW_NOTIFICATION_TEXT = 0x15;
	public static final int ACCEPT_ACTIVATE_REQUEST = 0x16;
	public static final int UPDATE_THUMB_IMAGE = 0x17;
	public static final int UPDATE_USER_PROFILE = 0x18;
	public static final int PERSONAL_INFO_CHANGE = 0x19;
	
	public static final int RECV_CANCEL_ACTIVATE_MSG = 0x1A;
	public static final int REJECT_ACTIVATE_REQUEST = 0x1B;
	public static final int REFRESH_LIST_VIEW = 0x1C;
	public static final int REFRESH_INTERAPP = 0x1D;

	public static final int FILE_TRANSFER_EVENT_ADDED = 0x1E;
	public static final int FILE_TRANSFER_EVENT_UPDATED = 0x1F;
	public static final int FILE_TRANSFER_EVENT_END = 0x20;
	public static final int FILE_TRANSFER_EVENT_SEND_FAILED = 0x21;
	public static final int FILE_TRANSFER_EVENT_REMOVED = 0x22;
	public static final int SHAREWITH_REQUEST_RECEIVED = 0x23;
	public static final int SET_CAMERA_STATE = 0x24; 
	
	public static final int SET_AUTO_PREVIEW = 0x25;
	public static final int NOTIFICATION_CONFIRMED = 0x26;
	
	public static final int SERVICE_BINDED = 0x27;
	public static final int SERVICE_UNBINDED = 0x28;
	
	public static final int START_SERVICE = 0x29;
	public static final int STOP_SERVICE = 0x2A;
	
	public static final int SET_AUTO_START = 0x2B;
	public static final int BROADCAST_RECEIVED_DIRECT_PEER_CONNECTED_ACTION = 0x2C;
	public static final int BROADCAST_RECEIVED_CREATE_LINK_FAIL = 0x2D;
	public static final int BROADCAST_RECEIVED_STA_DISASSOC = 0x2E;
	
	public static final int CHECK_APP_ID = 0x2F;
	public static final int USER_PROFILE_REQUEST = 0x30;
	public static final int SEND_USER_PROFILE = 0x31;
	
	// Resource icon IDs
	public static final int RESID_HEAD_PORTRAIT1 = 0x00;
	/**
	 * Twelve portrait indexes, 0x00 through 0x0B. convertResID gives a case to every one except
	 * the first, which takes the default.
	 */
	public static final int RESID_HEAD_PORTRAIT2 = 0x01;
	public static final int RESID_HEAD_PORTRAIT3 = 0x02;
	public static final int RESID_HEAD_PORTRAIT4 = 0x03;
	public static final int RESID_HEAD_PORTRAIT5 = 0x04;
	public static final int RESID_HEAD_PORTRAIT6 = 0x05;
	public static final int RESID_HEAD_PORTRAIT7 = 0x06;
	public static final int RESID_HEAD_PORTRAIT8 = 0x07;
	public static final int RESID_HEAD_PORTRAIT9 = 0x08;
	public static final int RESID_HEAD_PORTRAIT10 = 0x09;
	public static final int RESID_HEAD_PORTRAIT11 = 0x0A;
	public static final int RESID_HEAD_PORTRAIT12 = 0x0B;
	 
	// messages for external communication
	public static final String INTENT_EXTRA_MESSAGE_TYPE = "IntentExtraMessageType";
	
	public static final String INTENT_EXTRA_GROUP_ID = "Extra_GroupID";
	public static final String INTENT_EXTRA_TASK_ID = "Extra_TaskID";
	public static final String INTENT_EXTRA_USER_IP = "Extra_UserID";

	public static final String INTENT_EXTRA_MESSAGE_TYPE_ACTIVATE_CONFIRM = "ActivateConfirm";
	public static final String INTENT_EXTRA_MESSAGE_TYPE_FILE_TRANSFER_BROWSER = "FileTransferBrowser";
        
        /**
         * Maps a portrait index to a drawable ID through the switch below. For example, index 0x03
         * matches RESID_HEAD_PORTRAIT4 and returns R.drawable.camcorder_anti_shake_on. Index 0x00,
         * any negative value or anything above 0x0B matches no case and returns the default set
         * before the switch.
         */
        public static int convertResID(int resType)
        {
        	// This initial value is the result for RESID_HEAD_PORTRAIT1 and for every unknown
        	// index.
        	int resID = R.drawable.cam_icon_recording; // Default
        	
        	switch ( resType )
        	{
        		case RESID_HEAD_PORTRAIT2:
        			// This is the drawable PersonalSettingInfo sets and checks as its default icon
        			// resource, so index 0x01 yields the same picture as a reset setting.
        			resID = R.drawable.camcorder_anti_shake_off_dim;
        			break;
        		case RESID_HEAD_PORTRAIT3:
        			resID = R.drawable.camcorder_anti_shake_off_press;
        			break;
        		case RESID_HEAD_PORTRAIT4:
        			resID = R.drawable.camcorder_anti_shake_on;
        			break;
        		case RESID_HEAD_PORTRAIT5:
        			resID = R.drawable.camcorder_anti_shake_on_dim;
        			break;
        		case RESID_HEAD_PORTRAIT6:
        			resID = R.drawable.camcorder_anti_shake_on_press;
        			break;
        		case RESID_HEAD_PORTRAIT7:
        			resID = R.drawable.camera_af_face_g;
        			break;
        		case RESID_HEAD_PORTRAIT8:
        			resID = R.drawable.camera_animated_scene;
        			break;
        		case RESID_HEAD_PORTRAIT9:
        			resID = R.drawable.camera_animated_scene_focus;
        			break;
        		case RESID_HEAD_PORTRAIT10:
        			resID = R.drawable.cam_icon_recording_bg;
        			break;
        		case RESID_HEAD_PORTRAIT11:
        			resID = R.drawable.cam_icon_stabilisation;
        			break;
        		case RESID_HEAD_PORTRAIT12:
        			resID = R.drawable.camcorder_anti_shake_off;
        			break;
        			
        	}
        		
        	return resID;
		}
}
