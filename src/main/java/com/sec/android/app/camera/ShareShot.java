/*
 * Connects the camera activity to an external sharing service over two bound binder interfaces:
 * one for user-list and activation calls, and one used to register a callback through which the
 * service pushes user-list, task and share-request events. Callback events update a UserWrapper
 * list guarded by sobject, which posts a refresh message to mActiveUserHandler so the device-list
 * menu is laid out again, or a toast is shown when no user remains. Selection changes from
 * device-list items become activateUser or cancelActivateUser calls, and incoming share requests
 * start a request-dialog activity for result. manageLocalService(true) has to run before service
 * calls work, because iShootShareService stays null until its connection arrives. A second part
 * keeps direct-share targets, resolves their names from contacts and sends file-transfer intents
 * for the selected ids.
 */
package com.sec.android.app.camera;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.samsung.dmc.ux.db.PersonalSettingInfo;
import com.samsung.dmc.ux.db.ProcessInfo;
import com.samsung.dmc.ux.db.UserInfo;
import com.samsung.shareshot.IShareShotCallbackRegister;
import com.samsung.shareshot.IShareShotService;
import com.samsung.shareshot.IShareShotServiceCallback;
import com.samsung.shareshot.User;
import com.sec.android.app.camera.glwidget.TwGLDeviceListItem;
import com.sec.android.app.camera.glwidget.TwGLDeviceListMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives selection changes from device-list items through onUserSelectionListChanged, and holds
 * all binder, user-list and direct-share state for one camera activity.
 */
public class ShareShot implements TwGLDeviceListItem.UserSelectionChangedListener {

	private final static String TAG = "ShareShot";

	/**
	 * Either photo file existing makes produceGSPersonalSettingInfoValue choose a photo icon, but
	 * only the non-temporary path is ever handed out as that icon's path.
	 */
	public static final String FILE_USER_PHOTO_DIR = "/sdcard/Android/data/com.sec.android.app.camera";
	public static final String FILE_USER_PHOTO_PATH = FILE_USER_PHOTO_DIR + "/user_pic.b";
	public static final String FILE_USER_PHOTO_TMP_PATH = FILE_USER_PHOTO_DIR + "/user_pic_tmp.b";

	/**
	 * Posted by UserWrapper whenever its list changes; mActiveUserHandler answers it with
	 * refreshDeviceList.
	 */
	public static final int REFESH_VIEW_COMMAND = 205;

	/**
	 * Handled by mMainHandler, which opens runDialog with the User carried in msg.obj.
	 */
	private static final int RUN_DIALOG_TO_CONFIRM = 200;

	private static final int RUN_TO_SNS_MODE = 201;
	private static final int RUN_DIALOG_TO_NOTICE_COMFIRMED = 202;
	/**
	 * Codes for mActiveUserHandler; ACTIVE_USER and CANCEL_ACTIVE_USER carry the target IP in
	 * msg.obj, which the handler remembers in mActiveIp.
	 */
	public static final int ACTIVE_USER = 203;
	public static final int CANCEL_ACTIVE_USER = 204;
	/**
	 * Carries no IP of its own in the handler's logic; the handler acts on whichever IP was
	 * remembered last.
	 */
	public static final int ACTIVE_REQUEST_TIMEOUT = 206;

	protected Camera mActivityContext;

	/**
	 * Set by conn when the service binds and cleared on disconnect; several methods and handler
	 * cases call it without a null check, so they need the binding to have completed.
	 */
	public IShareShotService iShootShareService = null;
	public UserWrapper mUserWrapper = null;
	/**
	 * Written by the callback's onTaskEnded: true with the file name after a finished receive,
	 * false after a finished send, in which case the path keeps its previous value.
	 */
	public boolean mReceived = false;
	public String mReceiveImagePath = "";
	/**
	 * Set by wakeupToSnSMod when the activity is launched to answer a share request, and cleared
	 * once the main service connects in share mode 1.
	 */
	public boolean mRespondNoti = false;
	/**
	 * Monitor for the synchronized blocks in UserWrapper, so list reads and swaps coming from
	 * binder threads and handler threads run one at a time.
	 */
	public Object sobject = new Object();
	/**
	 * Last IP received in an mActiveUserHandler message; messages without obj reuse it, which is
	 * how ACTIVE_REQUEST_TIMEOUT finds its user.
	 */
	private String mActiveIp;
	/**
	 * Set by cb_conn; manageLocalService checks it together with iShootShareService to choose
	 * between a full stop and a plain unbind.
	 */
	private IShareShotCallbackRegister iShootShareCallbackRegister = null;

	// DirectShare
	public static final int DIRECTSHARE_ACCESS_KEY = 0;
	public static final int DIRECTSHARE_ACCESS_TOKEN = 1;
	public static final int DIRECTSHARE_CHATON_ID = 2;
	public static final int DIRECTSHARE_APP_CHATON_ID = 3;
	public static final int DIRECTSHARE_SCLOUD_ID = 4;
	/**
	 * Number of slots; mDirectShareInfo starts with this many entries, indexed by the constants
	 * above.
	 */
	public static final int DIRECTSHARE_INFO_SIZE = 5;
	public static final int DIRECTSHARE_REQUEST_ID = 1;

	// ShareTarget
	private ArrayList<ShareTargetInfo> mShareTargetList = new ArrayList<ShareTargetInfo>();
	/**
	 * Replaced wholesale by setDirectShareInfo, so afterwards its length is whatever the caller
	 * passed.
	 */
	private String[] mDirectShareInfo = new String[5];

	/**
	 * Only stores the activity and creates an empty UserWrapper; binding starts later through
	 * manageLocalService(true).
	 */
	public ShareShot(Camera context) {
		mActivityContext = context;

		mUserWrapper = new UserWrapper();

		if (sobject == null)
			sobject = new Object();
	}

	/**
	 * Created with the looper of the constructing thread and reached from binder threads through
	 * sendMessage, so the dialogs and selection changes below run on that thread.
	 */
	protected Handler mMainHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RUN_DIALOG_TO_CONFIRM:
				Log.secE(TAG, " >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				runDialog((User) msg.obj);
				break;
			case RUN_TO_SNS_MODE:
				// Switches the activity into share mode 1, the mode the rest of this class tests
				// with getShareMode() == 1.
				mActivityContext.onShareModeSelect(1);
				break;
			case RUN_DIALOG_TO_NOTICE_COMFIRMED:
				runComfirmedDialog((User) msg.obj);
				break;
			case 32:
				// a file was received: refresh the thumbnail shortly afterwards
				if (mActivityContext.getCameraSettings().getShareMode() == 1) {
					// A one-shot Timer runs the task on its own thread 1000 ms later, so the guard
					// inside is evaluated at that later time, when the activity may already be
					// closing.
					new Timer().schedule(new TimerTask() {
						@Override
						public void run() {
							Camera camera = mActivityContext;
							// Skips the update when the activity is being destroyed,
							// getChkKeyFromApp is non-null, there is no base menu, or the engine
							// state id is 6.
							if (!camera.isActivityDestoying() && camera.getChkKeyFromApp() == null
									&& camera.getCameraBaseMenu() != null
									&& camera.getEngine().mCurrentState.getId() != 6)
								mActivityContext.getCameraBaseMenu().updateThumbnailButton();
						}
					}, 1000);
				}

				break;

			// Accepts the request from the User in msg.obj: the service is acknowledged by IP
			// first and only then is the user marked selected, so a RemoteException leaves it
			// unselected.
			case 22:
				User user = (User) msg.obj;
				try {
					iShootShareService.ackActivateUser(user.getUserInfo().getIPAddress());
					user.onSelected();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;

			// Rejects: the user is marked unselected locally before the service is told by IP, so
			// the local change stays even if the remote call throws.
			case 27:
				User u = (User) msg.obj;

				try {
					User u_list = u;
					u_list.onUnSelected();
					iShootShareService.rejectActivateUser(u.getUserInfo().getIPAddress());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Asks the service for a fresh list and returns the first user with the same group id and IP;
	 * entries without UserInfo are skipped, and a RemoteException is swallowed so the result is
	 * null.
	 */
	public User searchUser(UserInfo gsUserInfo) {
		List<User> usersList = null;
		try {
			usersList = iShootShareService.getUserList();
			for (User user : usersList) {
				UserInfo uinfo = user.getUserInfo();
				if (uinfo != null) {

					// Group ids are compared with ==, IPs with equals, so both must match, and
					// gsUserInfo must carry a non-null IP.
					if (gsUserInfo.getGroupID() == uinfo.getGroupID()
							&& gsUserInfo.getIPAddress().equals(uinfo.getIPAddress())) {
						return user;
					}
				}
			}
		} catch (RemoteException e) {
		}
		return null;
	}

	/**
	 * Same lookup by IP alone, holding the returned list's monitor while scanning; returns null
	 * when no entry matches or the remote call fails.
	 */
	public User searchUser(String userIP) {
		try {
			List<User> usersList = iShootShareService.getUserList();
			synchronized (usersList) {
				for (User user : usersList) {
					UserInfo uinfo = user.getUserInfo();
					if (uinfo != null) {
						if (userIP.equals(uinfo.getIPAddress())) {
							return user;
						}
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scans a caller-supplied list for a user whose user id equals userID and whose group id
	 * equals selected.
	 */
	public User searchUser(List<User> userList, int userID, int selected) {
		User user = null;
		Log.secI(TAG, " this user list have " + userList.size() + " userID is " + userID);
		synchronized (userList) {
			for (Iterator<User> localIterator = userList.iterator(); localIterator.hasNext();) {
				user = (User) localIterator.next();
				UserInfo localGSUserInfo = user.getUserInfo();
				if (localGSUserInfo != null && userID == localGSUserInfo.getUserID()
						&& selected == localGSUserInfo.getGroupID())
					return user;
			}
		}
		// Resetting here makes a full scan without a match return null rather than the last user
		// visited.
		user = null;
		return user;
	}

	public boolean checkWifiConnection() {
		return this.checkWifiConnection(true);
	}

	/**
	 * Returns true only when a Wi-Fi P2P network is connected, hiding any connection dialog;
	 * otherwise the dialog is shown only when showDialog is set.
	 */
	public boolean checkWifiConnection(boolean showDialog) {
		Log.secD(TAG, "checkWifiConnection");
		boolean bool_direct = false;
		bool_direct = isWifiDirectConnected();
		if (bool_direct == false) {
			if (showDialog) {
				mActivityContext.showWifiConnectionDialog();
			}
			bool_direct = false;
		} else {
			mActivityContext.hideWifiConnectionDialog();
		}
		return bool_direct;
	}

	/**
	 * A null NetworkInfo, as returned when the device lacks that network type, counts as not
	 * connected.
	 */
	public boolean isWifiDirectConnected() {
		boolean bool_connect = false;
		ConnectivityManager connMgr = (ConnectivityManager) mActivityContext.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// 13: Wi-Fi P2P network type
		NetworkInfo networkInfo = connMgr.getNetworkInfo(13);
		if (networkInfo != null && networkInfo.isConnected()) {
			bool_connect = true;
			Log.secD(TAG, "wifi direct connected");
		} else {
			bool_connect = false;
		}
		return bool_connect;
	}

	@Override
	public void onUserSelectionListChanged(User user, boolean select) {
		Log.secD(TAG, "onSelectUser" + user.getName());
		if (select) {
			onUserSelected(user);
		} else {
			onUserCancelSelected(user);
		}
	}

	/**
	 * Starts the external request-dialog activity for result with code 2006, passing the
	 * requester's UserInfo; after hopping to the UI thread the launch is delayed 300 ms on a Timer
	 * thread.
	 */
	private void onReceiveActivateMsg(final UserInfo gsUserInfo) {
		Log.secD(TAG, "RECV_ACTIVATE_MSG: showing dialog...");

		Log.secD(TAG, "checkActivateDlg() == false");

		mActivityContext.runOnUiThread(new Runnable() {

			public void run() {
				Intent requestIntent = new Intent();
				requestIntent.setComponent(new ComponentName("com.samsung.shareshot",
						"com.samsung.shareshot.ShareWithRequestDialog"));

				requestIntent.putExtra("UserInfo", gsUserInfo);

				new Timer().schedule(new TimerTask() {

					@Override
					public void run() {
						mActivityContext.startActivityForResult(requestIntent, 2006);
					}

				}, 300);

			}

		});
	}

	/**
	 * Flag 1 turns service auto start on and any other value off; the same flag goes to settings
	 * notification 43 and to setNetWork. Nothing happens before the service is bound.
	 */
	public void onRunSNSAfterConnect(int flag) {
		if (iShootShareService != null) {
			try {
				iShootShareService.setAutoStart((flag == 1) ? true : false);
				mActivityContext.getCameraSettings().notifyCameraSettingsChanged(43, flag);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// Runs even when the remote calls above threw, though the settings notification is
			// then skipped.
			mActivityContext.getCameraSettings().setNetWork(flag);

		}
	}

	/**
	 * Cancels by IP first and marks the user unselected only after the remote call returns.
	 */
	private void onUserCancelSelected(User user) {

		try {
			iShootShareService.cancelActivateUser(user.getUserInfo().getIPAddress());
			User u_list = user;
			u_list.onUnSelected();

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Offline users are ignored; for online ones the service activates by IP and the user is
	 * marked selected afterwards.
	 */
	private void onUserSelected(User user) {

		if (user.getUserInfo().isOnline()) {
			try {
				iShootShareService.activateUser(user.getUserInfo().getIPAddress());
				User u_list = user;
				u_list.onSelected();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds settings id 0 for userName. Example: if only user_pic_tmp.b exists, icon type becomes
	 * 1 and the icon path is set to user_pic.b, not the temporary file; with neither file, type 0
	 * uses the camera_popup_thumb drawable.
	 */
	public PersonalSettingInfo produceGSPersonalSettingInfoValue(String userName) {
		PersonalSettingInfo gsSettingInfo = new PersonalSettingInfo();
		gsSettingInfo.setSettingID(0);
		gsSettingInfo.setUserName(userName);
		File oriPhotoFile = new File(FILE_USER_PHOTO_PATH);
		File tmpPhotoFile = new File(FILE_USER_PHOTO_TMP_PATH);

		if (oriPhotoFile.exists() || tmpPhotoFile.exists()) {
			gsSettingInfo.setIconType(1);
		} else {
			gsSettingInfo.setIconType(0);
		}

		switch (gsSettingInfo.getIconType()) {
		case 0:
			gsSettingInfo.setIconResID(R.drawable.camera_popup_thumb);
			break;
		case 1:
			gsSettingInfo.setIconPath(FILE_USER_PHOTO_PATH);
			break;
		}

		return gsSettingInfo;
	}

	public IShareShotService getShareShotService() {
		return iShootShareService;
	}

	/**
	 * Falls back to the profile_user_default_name string when unbound, when the remote call fails,
	 * or when the service returns no settings.
	 */
	public String getUserName() {
		PersonalSettingInfo localGSPersonalSettingInfo = null;
		try {
			if (iShootShareService != null)
				localGSPersonalSettingInfo = iShootShareService.getLocalPersonInfo();
		} catch (RemoteException localRemoteException) {
			localRemoteException.printStackTrace();
		}

		return localGSPersonalSettingInfo != null ? localGSPersonalSettingInfo.getUserName()
				: mActivityContext.getResources().getString(R.string.profile_user_default_name);
	}

	/**
	 * On the UI thread, joins the service group only while auto start is off; when unbound it does
	 * nothing.
	 */
	public void join() {
		mActivityContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (iShootShareService != null) {
					try {
						Log.secE("====>>>>onReceive<<<<=====", "~~~~iShootShareService.joinIn()~~~~");
						if (iShootShareService.isAutoStart() == false) {
							iShootShareService.joinIn();

						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * A full stop needs both binders. If only one has connected, both connections are just unbound. The
	 * callback is unregistered before unbinding, so the service stops calling into this object.
	 */
	public void manageLocalService(boolean start) {

		Log.secI(TAG, " manageLocalService " + start);

		if (start == false) {
			if (null != iShootShareService && null != iShootShareCallbackRegister) {
				try {
					// With auto start off the group is left before the callback is unregistered;
					// with it on, membership is kept.
					if (iShootShareService.isAutoStart() == false) {
						iShootShareService.leaveOut();

					}

					Log.secE(TAG, " unbind service");
					iShootShareCallbackRegister.unregisterCallback(callback);

					// keep the services running while auto start is on and Wi-Fi Direct is connected
					if ((iShootShareService.isAutoStart() == true) && (isWifiDirectConnected() == true)) {

						mActivityContext.unbindService(conn);
						mActivityContext.unbindService(cb_conn);
					} else {
						Log.secI(TAG, " stop service");
						mActivityContext.unbindService(conn);
						mActivityContext.unbindService(cb_conn);
						try {

							// Stopping uses the same action strings as the start path; a
							// NullPointerException here is only logged.
							Intent intent = new Intent("com.samsung.shareshot.IShareShotCallbackRegister");
							mActivityContext.stopService(intent);
							intent = new Intent("com.samsung.shareshot.IShareShotService");
							mActivityContext.stopService(intent);
						} catch (NullPointerException e) {
							Log.secE(TAG, " service null exception");
						}
					}
				} catch (RemoteException e) {

					e.printStackTrace();

				}

			} else if (null != iShootShareService || null != iShootShareCallbackRegister) {
				try {
					// Only the register binder can remove the callback, so when just the main
					// service has connected this step is skipped.
					if (null != iShootShareCallbackRegister)
						iShootShareCallbackRegister.unregisterCallback(callback);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mActivityContext.unbindService(conn);
				mActivityContext.unbindService(cb_conn);
			}

		} else if (start == true) {

			// Each service is both started and bound, so unbinding alone leaves it running until
			// stopService; the stop path relies on that to keep services alive when auto start
			// stays on.
			Intent intent = new Intent("com.samsung.shareshot.IShareShotCallbackRegister");
			mActivityContext.startService(intent);
			mActivityContext.bindService(intent, cb_conn, Context.BIND_AUTO_CREATE);
			Intent intent2 = new Intent("com.samsung.shareshot.IShareShotService");
			mActivityContext.startService(intent2);
			mActivityContext.bindService(intent2, conn, Context.BIND_AUTO_CREATE);

		}
	}

	/**
	 * Receives refresh requests from UserWrapper and activation commands, running each binder call
	 * on a new thread so this handler's thread does not wait on the service.
	 */
	public Handler mActiveUserHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A message with obj replaces the remembered IP; the value is copied into activeIp so
			// the worker threads use the IP from this message.
			if (msg.obj != null) {
				mActiveIp = (String) msg.obj;
			}
			final String activeIp = mActiveIp;

			switch (msg.what) {
			case ACTIVE_USER:
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							if (iShootShareService != null) {
								iShootShareService.activateUser(activeIp);

							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}).start();

				break;
			case CANCEL_ACTIVE_USER: {

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							if (iShootShareService != null) {
								iShootShareService.cancelActivateUser(activeIp);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}).start();

				break;
			}
			case REFESH_VIEW_COMMAND:

				refreshDeviceList();

				break;
			case ACTIVE_REQUEST_TIMEOUT: {

				// The user for the remembered IP is looked up; if found and not activated, the
				// pending request is cancelled and the list refreshed. If it is not found, or is
				// already activated, nothing happens.
				User user = (iShootShareService != null) ? ShareShot.this.searchUser(mActiveIp) : null;
				if (user != null) {
					if (user == null || user.isActivate() == false) {
						try {
							if (iShootShareService != null) {
								iShootShareService.cancelActivateUser(mActiveIp);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						if (user != null && user.isActivate() == false) {
							refreshDeviceList();
						}
					}
				}

				break;
			}
			}
		}
	};

	public interface OnUserSelected {
		void setEnable(boolean enable, boolean isSelected);

		void OnRefresh();
	}

	/**
	 * Called by the service on its binder threads once cb_conn registers it; user-list events go
	 * to UserWrapper, which locks sobject, and UI work is posted to mMainHandler.
	 */
	private IShareShotServiceCallback callback = new IShareShotServiceCallback.Stub() {

		@Override
		public void onUserListChanged(List<User> userList) throws RemoteException {

			Log.secI(TAG, " on user list changed");
			mUserWrapper.setUserList(userList);
		}

		@Override
		public void onUserChanged(User user) throws RemoteException {

			Log.secI(TAG, " on one user changed");
			mUserWrapper.changeUser(user);
		}

		@Override
		public void onUserActivated(User user, int flag) throws RemoteException {
		}

		@Override
		public void onTaskUpdated(ProcessInfo pi) throws RemoteException {
		}

		@Override
		public void onTaskRemoved(ProcessInfo pi) throws RemoteException {
		}

		// Every finished task's file is passed to the media scanner; a receive records the path
		// and posts message 32 to mMainHandler, while a send only clears mReceived.
		@Override
		public void onTaskEnded(ProcessInfo pi) throws RemoteException {
			mActivityContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(pi
					.getStrFileName()))));
			if (pi.isSendTask() == false) {
				mReceived = true;
				mReceiveImagePath = pi.getStrFileName();
				android.os.Message localMessage2 = new android.os.Message();
				localMessage2.what = 32;
				mMainHandler.sendMessage(localMessage2);
			} else {
				mReceived = false;
			}
		}

		@Override
		public void onTaskAdded(ProcessInfo pi) throws RemoteException {
		}

		@Override
		public void onServiceBinded() throws RemoteException {
			if (iShootShareService != null)
				mUserWrapper.setUserList(iShootShareService.getUserList());
		}

		@Override
		public void onRecvEnd(String fileName) throws RemoteException {
		}

		@Override
		public void onLeaveOutSuccess() throws RemoteException {
			mUserWrapper.destory();
		}

		@Override
		public void onJoinInSuccess() throws RemoteException {
			Log.secI("@", " on join sucess");
			if (iShootShareService != null) {
				mUserWrapper.setUserList(iShootShareService.getUserList());
			}
		}

		@Override
		public void onShareWithRequestReceived(String recvIP) throws RemoteException {
			User recvUser = searchUser(recvIP);
			if (recvUser != null)
				onReceiveActivateMsg(recvUser.getUserInfo());
		}

		@Override
		public void callbackTest(int value) throws RemoteException {
		}

	};

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			iShootShareService = (IShareShotService.Stub.asInterface(service));
			if (iShootShareService != null) {
				if (mActivityContext.getCameraSettings().getShareMode() == 1) {
					try {
						if (iShootShareService.isJoinedIn() == false) {
							iShootShareService.joinIn();
						} else {
							mUserWrapper.setUserList(iShootShareService.getUserList());
						}
						if (mRespondNoti) {
							mRespondNoti = false;
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			iShootShareService = null;
		}

	};

	private ServiceConnection cb_conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			iShootShareCallbackRegister = (IShareShotCallbackRegister.Stub.asInterface(service));
			try {
				iShootShareCallbackRegister.registerCallback(callback);
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			// Unregistering is attempted on the disconnected binder before the field is cleared;
			// any RemoteException is only printed.
			if (iShootShareCallbackRegister != null) {
				try {
					Log.secE(TAG, ">>>>>>onServiceDisconnected>>>>so unregister call back");
					iShootShareCallbackRegister.unregisterCallback(callback);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}

			iShootShareCallbackRegister = null;
		}

	};

	/**
	 * Holds the local copy of the service's user list plus a MAC-keyed map of selection state;
	 * list reads and writes take sobject.
	 */
	public class UserWrapper {
		public List<User> mUserList;
		/**
		 * Filled by setUserList with each seen user's MAC mapped to isUserSelected; entries stay
		 * after a user leaves and are cleared only by destory while auto start is off.
		 */
		public HashMap<String, Boolean> mTimeout = new HashMap<String, Boolean>();
		/**
		 * Becomes true through setUserList or the list constructor and false through destory.
		 */
		private boolean mInit = false;
		private int mUserCountCheck = 0;

		public UserWrapper() {

			mUserList = new ArrayList<User>();
			if (mTimeout == null)
				mTimeout = new HashMap<String, Boolean>();
		}

		/**
		 * Adopts the given list directly, so the caller and this wrapper hold one list object.
		 */
		public UserWrapper(List<User> mUserList) {

			this.mUserList = mUserList;
			mInit = true;
		}

		/**
		 * Replaces the first entry with the same MAC by the new User, which moves it to the end,
		 * and requests a refresh; the break stops iteration before the modified list's iterator
		 * advances again. Unknown MACs and a null or empty list do nothing.
		 */
		public void changeUser(User user) {

			synchronized (sobject) {
				if (this.mUserList == null || mUserList.isEmpty())
					return;
				for (User u : mUserList) {
					if (u.getUserInfo().getMacAddress().equals(user.getUserInfo().getMacAddress())) {
						mUserList.remove(u);
						mUserList.add(user);
						Log.secI("@", " user changed so refresh view");
						mActiveUserHandler.sendEmptyMessage(REFESH_VIEW_COMMAND);
						break;
					}
				}
			}
		}

		/**
		 * setUserList compares sizes first, so this catches same-size lists whose members differ;
		 * every new user must have a match in origion, and a null list gives false.
		 */
		private boolean compareListComponent(List<User> origion, List<User> newOne) {
			if (origion == null || newOne == null)
				return false;
			else {
				for (User newitem : newOne) {
					if (!contain(newitem, origion))
						return false;
				}
			}
			return true;
		}

		/**
		 * A candidate must equal u with the same activation state, and then either both head
		 * images are non-null and equal or the MAC addresses match; && binds tighter than ||, so a
		 * MAC match alone suffices once the first test passes.
		 */
		private boolean contain(User u, List<User> target) {
			if (target != null) {
				for (User tu : target) {
					if (tu.equals(u) && tu.isActivate() == u.isActivate())
						if (tu.getHeadImage() != null && u.getHeadImage() != null
								&& tu.getHeadImage().equals(u.getHeadImage()) || tu.getUserInfo().getMacAddress()
								.equals(u.getUserInfo().getMacAddress())) {
							return true;
						}
				}
			}
			return false;
		}

		/**
		 * Clears and drops the list, so getUserCount returns -1 and getUserFromList returns null
		 * until setUserList supplies a new list.
		 */
		public void destory() {

			synchronized (sobject) {
				mUserList.clear();
				mUserList = null;
				mInit = false;
				if (iShootShareService != null) {
					try {
						if (iShootShareService.isAutoStart() == false) {
							mTimeout.clear();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * -1 means no list is held, as after destory, which differs from 0 for an empty list;
		 * refreshDeviceList reacts only to 0.
		 */
		public int getUserCount() {
			synchronized (sobject) {
				if (mUserList != null) {
					Log.secV("ShareShot", "UserList size = " + mUserList.size());
					return mUserList.size();
				}
				return -1;
			}
		}

		/**
		 * An out-of-range index or a null entry gives null rather than an exception.
		 */
		public User getUserFromList(int i) {

			User user = null;
			synchronized (sobject) {
				if (mUserList != null) {
					try {
						user = mUserList.get(i);
					} catch (IndexOutOfBoundsException e) {
						return null;
					}
					if (user != null)
						return user;
				}
			}

			return null;
		}

		/**
		 * Marks the stored element equal to user, which may be a different object, as selected or
		 * not; users absent from the list are ignored.
		 */
		public void selectUser(User user, boolean select) {

			synchronized (sobject) {
				if (mUserList != null && mUserList.contains(user)) {
					int index = mUserList.indexOf(user);
					if (select) {
						mUserList.get(index).onSelected();
					} else {
						mUserList.get(index).onUnSelected();
					}
				}
			}
		}

		/**
		 * Records each incoming user's selection by MAC, then replaces the held list only when its
		 * size or members differ and posts a refresh; an equivalent list keeps the old object and
		 * posts nothing.
		 */
		public void setUserList(List<User> userList) {

			if (mInit == false) {
				mInit = true;
			}
			if (mUserList == null) {
				Log.secI("@", " mUserList is null ");
			}
			synchronized (sobject) {
				for (User item : userList) {
					mTimeout.put(item.getUserInfo().getMacAddress(), item.isUserSelected());
				}
				if (mUserList != null) {
					if (mUserList.size() != userList.size() || !(compareListComponent(mUserList, userList))) {
						Log.secI("@", " mUserlsit != list so refresh view");
						// The old list is cleared before the field takes the new one, so anyone
						// still holding the old reference sees it empty.
						this.mUserList.clear();
						this.mUserList = userList;

						mActiveUserHandler.sendEmptyMessage(REFESH_VIEW_COMMAND);
					}

				} else {
					// After destory no list is held, so the incoming one is always adopted and a
					// refresh posted.
					this.mUserList = userList;
					mActiveUserHandler.sendEmptyMessage(REFESH_VIEW_COMMAND);
				}
				if (this.mUserCountCheck != mUserList.size()) {
					mUserCountCheck = mUserList.size();

				}
			}
			// Runs outside the lock on every call, even when the list did not change.
			mActivityContext.getCameraSettings().setDeviceName(iShootShareService);

		}

	};


	/**
	 * Synchronized on this ShareShot. Re-lays out menu 85 when it exists; when the user count is
	 * exactly 0 it leaves that menu through processBack if active and shows the no-user toast,
	 * while a count of -1 shows nothing.
	 */
	public synchronized void refreshDeviceList() {
		Log.secI("ShareShot", "refreshDeviceList");
		TwGLDeviceListMenu deviceListMenu = (TwGLDeviceListMenu) mActivityContext.getMenuResourceDepot().mMenus.get(85);
		if (deviceListMenu != null) {
			deviceListMenu.refreshMenuSize();
			deviceListMenu.refreshMenuPosition();
		}
		if (mUserWrapper.getUserCount() == 0) {
			if ((deviceListMenu != null) && deviceListMenu.isActive()) {
				mActivityContext.processBack();
			}
			CameraToast.makeText(mActivityContext, R.string.shareshot_no_user, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * An ActivateConfirm message type sets mRespondNoti and opens the request dialog; otherwise an
	 * isfromhistory extra alone enters share mode 1. In share mode 1 the thumbnail button is
	 * refreshed 500 ms later on a Timer thread.
	 */
	public void wakeupToSnSMod() {
		String mStringIntentExtraMessageType = mActivityContext.getIntent().getStringExtra("IntentExtraMessageType");
		if (mStringIntentExtraMessageType != null && "ActivateConfirm".equals(mStringIntentExtraMessageType)) {
			mRespondNoti = true;
			Log.secI(TAG, " will wake up camera to deal with share with request");
			onRespondSharewithNotify();
		} else {
			if (mActivityContext.getIntent().getBooleanExtra("isfromhistory", false)) {
				mActivityContext.onShareModeSelect(1);
			}
		}
		// A NullPointerException while reading settings here is printed and otherwise ignored.
		try {
			if (mActivityContext.getCameraSettings().getShareMode() == 1) {

				new Timer().schedule(new TimerTask() {

					@Override
					public void run() {
						if (!mActivityContext.isActivityDestoying() && mActivityContext.getChkKeyFromApp() == null
								&& mActivityContext.getCameraBaseMenu() != null) {
							mActivityContext.getCameraBaseMenu().updateThumbnailButton();
						}
					}

				}, 500);

			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs the launching intent to carry extras with a UserInfo entry; it enters share mode 1 and
	 * 500 ms later starts the request dialog for result with code 2006, as onReceiveActivateMsg
	 * does.
	 */
	public void onRespondSharewithNotify() {

		final UserInfo userInfo = (UserInfo) mActivityContext.getIntent().getExtras().get("UserInfo");

		mActivityContext.onShareModeSelect(1);
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				Intent requestIntent = new Intent();
				requestIntent.setComponent(new ComponentName("com.samsung.shareshot",
						"com.samsung.shareshot.ShareWithRequestDialog"));

				requestIntent.putExtra("UserInfo", userInfo);
				mActivityContext.startActivityForResult(requestIntent, 2006);

			}

		}, 500);

	}

	/**
	 * Informs only; the OK listener is empty and the dialog closes when the button is tapped.
	 */
	public void runComfirmedDialog(User user) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(mActivityContext);
		localBuilder.setTitle("Notice").setMessage(user.getName() + " has accepted your request!")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Cancel rejects and OK acknowledges the user by IP; unlike mMainHandler case 22, the user is
	 * not marked selected here.
	 */
	public void runDialog(final User user) {

		AlertDialog.Builder localBuilder = new AlertDialog.Builder(mActivityContext);
		localBuilder.setTitle("Share with request")
				.setMessage("User " + user.getName() + " wants to share image with you. Continue?")
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						try {
							iShootShareService.rejectActivateUser(user.getUserInfo().getIPAddress());
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							iShootShareService.ackActivateUser(user.getUserInfo().getIPAddress());
							Log.secI(TAG, " acktivate user is " + user.getName());
						} catch (RemoteException e) {
							e.printStackTrace();
						}

					}
				}).show();
	}

	// ***********************************************************************************************************
	// ***********************************************************************************************************
	// ***********************************************************************************************************
	// Direct Share
	private static int mDirectshareRequestId = 1;

	/**
	 * Appends seven fixed ids, each used as its own name and unselected; repeated calls add
	 * duplicates.
	 */
	public void initShareTargetListForTest() {
		String selctedList = "id_1:id_2:id_3:id_4:id_5:id_6:id_7";

		if (!selctedList.equals("")) {
			String[] temp = selctedList.split(":");

			for (int i = 0; i < temp.length; i++) {
				addShareTarget(temp[i], temp[i], false);
			}
		}
	}

	/**
	 * With no selected target this only logs. Otherwise it starts the package's DirectShareService
	 * with type, id and receivers, then broadcasts the transfer request with file, receivers,
	 * media type and callback action names.
	 */
	public void sendIntentForDirectShareFileTransfer(String filePath, String contentType) {
		Log.secI(TAG, "sendIntentForDirectShareFileTransfer");

		if (getSelectedIdList().equals("")) {
			Log.secD(TAG, "sendIntentForDirectShare - empty selected receiver list for file transfer");
		} else {
			Intent intent = null;

			ArrayList<String> filelist = new ArrayList<String>();
			filelist.add(filePath);

			intent = new Intent("com.samsung.android.app.directshare.service.send");
			intent.putExtra("filepathlist", filelist);
			intent.putExtra("receiverlist", getSelectedIdList());
			intent.putExtra("mediaType", contentType);
			intent.putExtra("requestIdentifier", Integer.toString(mDirectshareRequestId));
			intent.putExtra("targetApp", "com.samsung.android.app.directsharegallery");
			intent.putExtra("sourceApp", Camera.class.getPackage().getName() + ".directshare");
			intent.putExtra("uploadCompleted", Camera.class.getPackage().getName() + ".directshare.UPLOAD_COMPLETE");
			intent.putExtra("sendCompleted", Camera.class.getPackage().getName() + ".directshare.SEND_COMPLETE");
			intent.putExtra("onError", Camera.class.getPackage().getName() + ".directshare.UPLOAD_ERROR");

			Intent dsIntent = new Intent();
			dsIntent.setAction(Camera.class.getPackage().getName() + ".DirectShareService");
			dsIntent.putExtra("type", contentType);
			// Both intents carry the same request id because the increment takes effect only after
			// this read, so successive sends use 1, 2, 3 and so on.
			dsIntent.putExtra("id", Integer.toString(mDirectshareRequestId++));
			dsIntent.putExtra("receiverlist", getSelectedIdList());

			mActivityContext.startService(dsIntent);
			Log.secD(TAG, "send intent for DirectShareService");

			mActivityContext.sendBroadcast(intent);
			Log.secD(TAG, "send intent for file transfer");

			// Any content type other than photo gets the video toast.
			if (contentType.equals("photo")) {
				CameraToast.makeText(mActivityContext, R.string.directshare_toast_photo_send_image, Toast.LENGTH_LONG)
						.show();
			} else {
				CameraToast.makeText(mActivityContext, R.string.directshare_toast_video_send_image, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	public void addShareTarget(ShareTargetInfo info_target) {
		mShareTargetList.add(info_target);
	}

	public void addShareTarget(String contactId, String contactName, boolean isSelected) {
		ShareTargetInfo info_target = new ShareTargetInfo(contactId, contactName, isSelected);
		addShareTarget(info_target);
	}

	/**
	 * Selects by position; an empty list or an index at or past the end is ignored.
	 */
	public void setSelectTarget(int index) {
		if (mShareTargetList.size() == 0) {
			return;
		}
		if (mShareTargetList.size() > index) {
			mShareTargetList.get(index).setSelect(true);
		}
	}

	/**
	 * Every target with that name is changed, not just the first.
	 */
	public void setSelectTarget(String target_name, boolean isSelect) {
		for (ShareTargetInfo target : mShareTargetList) {
			if (target.getName().equals(target_name)) {
				target.setSelect(isSelect);
			}
		}
	}

	/**
	 * Returns the live list, so changes by callers affect selection and sends; after
	 * clearShareTargetList this returns null.
	 */
	public ArrayList<ShareTargetInfo> getShareTargetList() {
		return mShareTargetList;
	}

	/**
	 * Builds one query with a placeholder for each target id plus one for the mime type. Example:
	 * three targets give sourceid IN (?,?,?) AND mimetype=? with four arguments; matching rows
	 * rename their targets with the display name.
	 */
	public void setTargetNameFromContact() {

		if (checkProviderState() == false) {
			Log.secD(TAG, "setTargetNameFromContact - don't get contact name list");
			return;
		}

		if (mShareTargetList.size() == 0) {
			Log.secD(TAG, "setTargetNameFromContact - share target list size is zero");
			return;
		}

		String selectionColumns = null;
		String selection1 = " AND mimetype=?";
		int count = mShareTargetList.size() + 1;
		String[] contactId = new String[count];
		String questionmarks = "";
		Cursor c = null;

		for (int i = 0; i < mShareTargetList.size(); i++) {
			contactId[i] = mShareTargetList.get(i).getId();
			questionmarks += "?,";
		}

		// The mime type fills the extra last slot so the argument order follows the placeholders.
		contactId[mShareTargetList.size()] = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
		selectionColumns = "sourceid IN (" + questionmarks.substring(0, questionmarks.length() - 1) + ")" + selection1;

		try {
			c = mActivityContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[] { "display_name", "data1", "sourceid" }, selectionColumns, contactId, null);

			// Each row names the target whose id matches the row's source id.
			while (c.moveToNext()) {
				String sourceId = c.getString(c.getColumnIndex("sourceid"));
				for (ShareTargetInfo target : mShareTargetList) {
					if (target.getId().equals(sourceId)) {
						target.setName(c.getString(c.getColumnIndex("display_name")));
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Reads the contacts provider status; with no row, value stays 0, so a missing status also
	 * counts as ready.
	 */
	private boolean checkProviderState() {
		Cursor cursor;
		int value = 0;

		// check ProviderStatus
		cursor = mActivityContext.getContentResolver().query(ContactsContract.ProviderStatus.CONTENT_URI,
				new String[] { "status" }, null, null, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return value == 0 || // DB is ready
				value == 4; // first launch
	}

	/**
	 * Joins selected ids with ':'. Example: id_2 and id_5 selected give id_2:id_5, and no
	 * selection gives an empty string.
	 */
	public String getSelectedIdList() {
		String ids = "";

		for (ShareTargetInfo target : mShareTargetList) {
			if (target.isSelected()) {
				ids += target.getId() + ":";
			}
		}
		if (ids.equals("")) {
			ids = "";
		} else {
			ids = ids.substring(0, ids.length() - 1); // remove last ":" character
		}

		return ids;
	}

	public void clearShareTargetList() {
		if (mShareTargetList != null) {
			mShareTargetList.clear();
			mShareTargetList = null;
		}
	}

	/**
	 * Holder for one direct-share target: the id used for contact lookup and sending, a display
	 * name, and a selection flag.
	 */
	public class ShareTargetInfo {
		private String mId = "";
		private String mName = "";
		private boolean mSelected = false;

		public ShareTargetInfo(String id, String name, boolean select) {
			mId = id;
			mName = name;
			mSelected = select;
		}

		public void setId(String id) {
			mId = id;
		}

		public void setName(String name) {
			mName = name;
		}

		public void setSelect(boolean isSelect) {
			mSelected = isSelect;
		}

		public String getId() {
			return mId;
		}

		public String getName() {
			return mName;
		}

		public boolean isSelected() {
			return mSelected;
		}
	}

	/**
	 * Stores the caller's array itself; getDirectShareInfo returns that same reference.
	 */
	public void setDirectShareInfo(String[] infoString) {
		mDirectShareInfo = infoString;
	}

	public String[] getDirectShareInfo() {
		return mDirectShareInfo;
	}
}
