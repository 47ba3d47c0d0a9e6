/*
 * Connects the camera activity to the ChatON client API. It checks whether ChatON is installed and
 * activated, opens ChatON or its store page, and lets the user pick up to five buddies. It then
 * sends a captured image or video to the selected buddies. Buddies live in a local list: addBuddy
 * adds entries, setBuddyNameFromChatOn refreshes their names from ChatON's buddy query, and
 * getSelectedChatONBuddyList collects the ids that startimagesend and startvideosend send to.
 * Installed and logged-in status are cached in public flags that checkChatOnLogin updates.
 */
package com.sec.android.app.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sec.chaton.clientapi.ChatONAPI;
import com.sec.chaton.clientapi.GraphAPI;
import com.sec.chaton.clientapi.MessageAPI;
import com.sec.chaton.clientapi.UtilityAPI;
import com.sec.chaton.clientapi.exception.IllegalArgumentClientAPIException;
import com.sec.chaton.clientapi.exception.NotActivatedClientAPIException;
import com.sec.chaton.clientapi.exception.NotAvailableClientAPIException;

import java.util.ArrayList;

public class ChatOnShot {

	private static final String TAG = "ChatOnShot";

	/**
	 * Camera activity used both as the Context for ChatON calls and to start activities.
	 */
	protected Camera mActivityContext;

	public boolean mChatOnLogin = false;
	/**
	 * Starts true and becomes false only when checkChatOnLogin finds the API unavailable; a later
	 * successful check sets it true again.
	 */
	public boolean mChatOnInstalled = true;
    private static final int MAXIMUM_BUDDY_COUNT = 5;
    
    /**
     * Local buddy entries in insertion order; lookups match ids with equals, and the first match
     * wins.
     */
    private ArrayList<ChatONBuddyInfo> mChatOnBuddyList = new ArrayList<ChatONBuddyInfo>();


	public ChatOnShot(Camera ctx) { 
		mActivityContext = ctx;
	} 
	
	/**
	 * Only ever raises mChatOnLogin to true; it is never lowered here. An unavailable API marks
	 * ChatON as not installed and returns early, before the log line.
	 */
	public void checkChatOnLogin() {
		
			try {
				if (UtilityAPI.isChatONActivated(
						mActivityContext))
					mChatOnLogin = true;
			} catch (NotAvailableClientAPIException e) {
				mChatOnInstalled = false;
                return;
			} 
            mChatOnInstalled = true;
			Log.d("ChatOnShot", "isChatOnLogin() :" + mChatOnLogin);
		}

	public boolean isChatOnLogin() {
		// Re-runs the check on every call, whereas isChatOnInstalled returns whatever the last
		// check left.
		checkChatOnLogin();
		return mChatOnLogin;
	}
	
	
	public boolean isChatOnInstalled() {
		
		return mChatOnInstalled ;
	}

	public void loginChatOn() {
	       Intent intent = mActivityContext.getPackageManager()
	       .getLaunchIntentForPackage("com.sec.chaton");
	          
	       // Launch failures are only printed, so nothing is shown to the user if ChatON cannot be
	       // started.
	       try {
	           mActivityContext.startActivity(intent);
	       } catch (ActivityNotFoundException e) {
	            e.printStackTrace();
	       } catch (NullPointerException e) {
	           e.printStackTrace();
	       }
    }
	
	public void startMarketActivityForChatOn() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens ChatON's store page in a new task; no exception is caught, unlike loginChatOn.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setData(Uri.parse("market://details?id=com.sec.chaton"));
		mActivityContext.startActivity(intent);
	}
	
	/**
	 * Updates names only for buddies already in the local list, matching on the buddy_no column.
	 * Rows for unknown buddies are skipped, and nothing is added. Any exception is swallowed,
	 * which leaves the existing names as they were.
	 */
	public void setBuddyNameFromChatOn(){
		
		Cursor cursor = null;
		try{
			// get chaton buddy list
			cursor = GraphAPI.getBuddyList(mActivityContext, null, null, "BUDDY_NAME ASC");				
			
			if (cursor != null) {				
				int nTotalCount = 0;
				cursor.moveToFirst();
				do {
					if (hasBuddyItem(cursor.getString(cursor
                           .getColumnIndex("buddy_no")))){											
                        
						 int index = getIndexByBuddyId(cursor.getString(cursor
                             .getColumnIndex("buddy_no")));
                         
                         mChatOnBuddyList.get(index).setName(cursor.getString(cursor
                                .getColumnIndex("buddy_name")));
					}
				} while (cursor.moveToNext());
				
				nTotalCount = cursor.getCount();			
				Log.secD(TAG, "Chat on buddy count = " + nTotalCount);
			}
			
			if (cursor != null)
				cursor.close();	
			// Clearing the reference after the close keeps the finally block from closing it
			// again; the finally close matters only when an exception skipped this point.
			cursor = null;
		}catch(Exception e){
			
		}finally{
			if(cursor != null)
				cursor.close();		
		}
		
	}
	
	/**
	 * The pick result returns to the Camera activity under request code 2014, with at most
	 * MAXIMUM_BUDDY_COUNT buddies selectable. If the API is unavailable, the picker is not started
	 * and only a log line is written.
	 */
	public void pickChatOnBuddyList(){
	     try {
             Intent pickIntent = GraphAPI.pickBuddy(mActivityContext, null, MAXIMUM_BUDDY_COUNT);
             mActivityContext.startActivityForResult(pickIntent, 2014);	          
         } catch (NotAvailableClientAPIException e) {
             Log.secD(TAG, "NotAvailableClientAPIException : " + e.toString());
         }

         Log.secI(TAG, "Success startActivity for pick chaton buddy");
	}
	
    public int getChatOnBuddyListCount() {
        return mChatOnBuddyList.size();
    }
    
    public void addBuddy(String buddyId, String buddyName, boolean isSelected){
    	mChatOnBuddyList.add(new ChatONBuddyInfo(buddyId, buddyName,isSelected));
    }
    
    /**
     * Builds a fresh list of the selected entries' ids in list order; it is empty, not null, when
     * nothing is selected.
     */
    public ArrayList<String> getSelectedChatONBuddyList() {
        ArrayList<String> id = new ArrayList<String>();
        for (ChatONBuddyInfo buddyInfo : mChatOnBuddyList) {
            if (buddyInfo.isSelected()){
            	id.add(buddyInfo.getId());
            }
        }
        return id;
    }
    
    public void startimagesend(Uri uri){
    	Log.secI(TAG, "startimagesend : " );
        // System.nanoTime() supplies the sequence number passed with the message.
        long seqNo = System.nanoTime();        
        ArrayList<String> buddyNoList = getSelectedChatONBuddyList();
        
        // A message is sent only when at least one buddy is selected; API errors are printed and
        // not returned to the caller.
        if (buddyNoList != null && buddyNoList.size() > 0) {
            try {
                MessageAPI.sendMultiMediaMessageBG(
                        mActivityContext, seqNo, buddyNoList.toArray(new String[0]),
                        uri, ChatONAPI.MimeType.image, false);
            } catch (NotActivatedClientAPIException e) {
                e.printStackTrace();
            } catch (NotAvailableClientAPIException e) {
                e.printStackTrace();
            } catch (IllegalArgumentClientAPIException e) {
                e.printStackTrace();
            }
        } else {
            Log.secD(TAG, "No transfer target.");
        }    	
    }    
    
    /**
     * Same flow as startimagesend, but the uri is sent with the video MIME type.
     */
    public void startvideosend(Uri uri){
    	Log.secI(TAG, "startvideosend : " );
        long seqNo = System.nanoTime();        
        ArrayList<String> buddyNoList = getSelectedChatONBuddyList();
        
        if (buddyNoList != null && buddyNoList.size() > 0) {
            try {
                MessageAPI.sendMultiMediaMessageBG(
                        mActivityContext, seqNo, buddyNoList.toArray(new String[0]),
                        uri, ChatONAPI.MimeType.video, false);
            } catch (NotActivatedClientAPIException e) {
                e.printStackTrace();
            } catch (NotAvailableClientAPIException e) {
                e.printStackTrace();
            } catch (IllegalArgumentClientAPIException e) {
                e.printStackTrace();
            }
        } else {
            Log.secD(TAG, "No transfer target.");
        }    	
    }
    
    
    /**
     * Returns the first index whose id equals buddyId, or the list size when none matches, so
     * callers check hasBuddyItem first, as setBuddyNameFromChatOn does. With ids a and b, looking
     * up b gives 1 and looking up c gives 2.
     */
    public int getIndexByBuddyId(String buddyId) {
        int i = 0;        
        for (i = 0; i < mChatOnBuddyList.size(); i++) {
        	ChatONBuddyInfo buddyInfo = mChatOnBuddyList.get(i);
            if (buddyInfo.getId().equals(buddyId)){
            	break;                
            }
        }
        return i;
    }
    
    public boolean hasBuddyItem(String buddyId){
    	boolean result = false;
    	int i = 0;   
    	for (i = 0; i < mChatOnBuddyList.size(); i++) {
        	ChatONBuddyInfo buddyInfo = mChatOnBuddyList.get(i);
            if (buddyInfo.getId().equals(buddyId)){
                result = true; 
                break;
            }
        }
    	
    	return result;
    }
    
    /**
     * Empties the list and then drops it, whereas resetChatOnBuddyList keeps the empty list for
     * reuse.
     */
    public void clearChatOnBuddyList(){
        if(mChatOnBuddyList != null){
        	mChatOnBuddyList.clear();
        	mChatOnBuddyList = null;
        }
    }
    
    public void resetChatOnBuddyList(){
        if(mChatOnBuddyList != null){
        	mChatOnBuddyList.clear();
        }
    }
    
    /**
     * Returns the live list, so a caller's changes affect this object.
     */
    public ArrayList<ChatONBuddyInfo> getChatOnBuddyList() {
		return mChatOnBuddyList ;
	}
    
    /**
     * Non-static inner class, so each entry belongs to its enclosing ChatOnShot; it holds a buddy
     * id, a display name and a selection flag.
     */
    public class ChatONBuddyInfo {
    	public ChatONBuddyInfo(String id, String name, boolean isSlected) {
    		mId = id;
    		mName = name;
    		mSelected = isSlected;
        }
    	
    	public void setId(String id){
    		mId = id;
    	}
    	
    	public void setName(String name){
    		mName = name;
    	}
    	
    	public void setSelect(boolean isSelected){
    		mSelected = isSelected;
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
		
		private String mId;
		private String mName;
		private boolean mSelected;
    }
    
}
