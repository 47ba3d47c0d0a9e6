/*
 * Holds the resource bundles for the camcorder settings menu in one map. Its keys are the same
 * ones CamcorderSettingsMenu passes to initializeList and tests in its click switch. The map is
 * static, so every instance shares it. Each constructor call refills it with put, replacing
 * entries under the same keys, and cleanUpResources empties it for every holder.
 */
package com.sec.android.app.camera;

import java.util.HashMap;

public class CamcorderSettingsMenuResourceData {
    /**
     * Static, so getResource hands out the same map object no matter which instance is asked.
     */
    private static HashMap<Integer, SettingsMenuResourceBundle> mSettingsMenuResource = 
            new HashMap<Integer, SettingsMenuResourceBundle>();
    
    /**
     * Bundles in this table come in two shapes: three numbers, or three numbers followed by pairs
     * of a small value and a resource, e.g. the timer entry pairs values 0 to 3. For adjust, reset
     * and firmware update, the single pair uses 113, 117 and 121, the values CamcorderSettingsMenu
     * passes as the mode in refreashButtonText.
     */
    public CamcorderSettingsMenuResourceData() {
    	// outdoor visibility
    	mSettingsMenuResource.put(23, 
    			new SettingsMenuResourceBundle(
    					2131165359,
    					2,
    					2131165387));

    	// timer
    	mSettingsMenuResource.put(11, 
    			new SettingsMenuResourceBundle(
    					2131165327,
    					1,
    					2131165363,
    					0,
    					2131165318,
    					1,
    					2131165276,
    					2,
    					2131165277,
    					3,
    					2131165278));

    	// resolution
    	mSettingsMenuResource.put(10, 
    			new SettingsMenuResourceBundle(
    					2131165328,
    					1,
    					2131165365,
    					9,
    					2131165262,
    					10,
    					2131165264,
    					7,
    					2131165265,
    					12,
    					2131165267,
    					13,
    					2131165268));

    	// white balance
    	mSettingsMenuResource.put(12, 
    			new SettingsMenuResourceBundle(
    					2131165329,
    					1,
    					2131165366,
    					0,
    					2131165235,
    					1,
    					2131165237,
    					2,
    					2131165236,
    					3,
    					2131165241,
    					4,
    					2131165238));    

    	// effect
    	mSettingsMenuResource.put(13, 
    			new SettingsMenuResourceBundle(
    					2131165330,
    					1,
    					2131165367,
    					0,
    					2131165231,
    					1,
    					2131165251,
    					2,
    					2131165249,
    					3,
    					2131165250));   

    	// auto contrast
    	mSettingsMenuResource.put(14, 
    			new SettingsMenuResourceBundle(
                        2131165347,
                        2,
                        2131165368));

    	// quality
    	mSettingsMenuResource.put(15, 
    			new SettingsMenuResourceBundle(
    					2131165352,
    					1,
    					2131165384,
    					0,
    					2131165274,
    					1,
    					2131165275,
    					2,
    					2131165231));

    	// adjust
    	mSettingsMenuResource.put(16, 	    
    			new SettingsMenuResourceBundle(
    					2131165320,
    					1,
    					2131165375,
    					113,
    					2131165320));

    	// guideline
    	mSettingsMenuResource.put(19, 
    			new SettingsMenuResourceBundle(
                        2131165351,
                        2,
                        2131165376)); 

    	// review
    	mSettingsMenuResource.put(22, 
                new SettingsMenuResourceBundle(
                        2131165349,
                        2,
                        2131165378)); 

    	// audio recording
    	mSettingsMenuResource.put(20, 
                new SettingsMenuResourceBundle(
                        2131165353,
                        2,
                        2131165386)); 
    	
    	// storage
    	mSettingsMenuResource.put(21, 
                new SettingsMenuResourceBundle(
                        2131165354,
                        1,
                        2131165382,
                        0,
                        2131165285,
                        1,
                        2131165286));    
    	
    	// reset
    	mSettingsMenuResource.put(17, 
                new SettingsMenuResourceBundle(
                        2131165355,
                        1,
                        2131165383,
                        117,
                        2131165355));   
    	
    	// camera firmware update
    	mSettingsMenuResource.put(24, 
                new SettingsMenuResourceBundle(
                        2131165350,
                        1,
                        2131165379,
                        121,
                        2131165350));  
    }
    
    /**
     * Returns the live static map, not a copy, so lists holding it see later puts and the effect
     * of cleanUpResources.
     */
    public HashMap<Integer, SettingsMenuResourceBundle> getResource() {
        return mSettingsMenuResource;
    }
    
    /**
     * Clears the shared map for every instance; getResource returns no bundles again until the
     * constructor runs once more.
     */
    public void cleanUpResources() {
        mSettingsMenuResource.clear();
    }
}
