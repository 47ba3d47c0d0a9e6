/*
 * Holds the numeric protocol shared with the service: two fixed message IDs, sixteen service
 * numbers, and per-service message IDs built as 100 + service*10 + operation. It also holds the
 * bind action, a bundle key and the extend-expiration period that CGMvClient uses. A few static
 * helpers log under one tag, sleep without throwing, and build a grey ARGB color.
 */
package com.samsung.android.library.MultiverseClient;

import android.util.Log;

public class CGMvSystem
{
    /**
     * -1 lies outside every ID below.
     */
    public static final int EG_MV_ID_NONE = -1;
    /**
     * Close sends this with the client's class name to drop all of that client's registrations at
     * once.
     */
    public static final int EG_MV_ID_UNREGISTER_ALL = 0;
    /**
     * Reply whose D0 int array CGMvClient caches for its size getters.
     */
    public static final int EG_MV_ID_INFO = 1;

    /**
     * Service numbers serve both as indices into CGMvClient's registration array and as the tens
     * part of their message IDs.
     */
    public static final int EG_MV_SERVICE_SC_F = 0;
    public static final int EG_MV_SERVICE_SC_0 = 1;
    public static final int EG_MV_SERVICE_SC_1 = 2;

    public static final int EG_MV_SERVICE_MC_F = 3;
    public static final int EG_MV_SERVICE_MC_0 = 4;
    public static final int EG_MV_SERVICE_MC_1 = 5;

    public static final int EG_MV_SERVICE_SSC_F = 6;
    public static final int EG_MV_SERVICE_SSC_0 = 7;
    public static final int EG_MV_SERVICE_SSC_1 = 8;

    public static final int EG_MV_SERVICE_GRIP_TO_SNOOZE = 9;
    public static final int EG_MV_SERVICE_GRIP_FOR_QUICK_CAMERA = 10;
    public static final int EG_MV_SERVICE_GRIP_TO_CHANGE_SPEAKER = 11;
    public static final int EG_MV_SERVICE_GRIP_TO_LOCK_SCREEN_ROTATION = 12;

    public static final int EG_MV_SERVICE_PET_TO_CONTROL = 13;
    
    public static final int EG_MV_SERVICE_SIDE_TOUCH_BUTTON = 14;
    
    public static final int EG_MV_SERVICE_FACTORY_SSC = 15;
    
    /**
     * Array size 16; it must keep pointing at the last service so that the registration arrays and
     * loops cover it.
     */
    public static final int EG_MV_SERVICE_NUM = EG_MV_SERVICE_FACTORY_SSC + 1;
    
    // Message IDs per service: 100 + service * 10 + (0: register, 1: unregister, 2: extend expiration, 3: data)
    public static final int EG_MV_ID_SC_F_UNREGISTER = (EG_MV_SERVICE_SC_F * 10 + 101);
    /**
     * E.g. the SC_0 unregister ID is 1*10+101 = 111.
     */
    public static final int EG_MV_ID_SC_0_UNREGISTER = (EG_MV_SERVICE_SC_0 * 10 + 101);
    public static final int EG_MV_ID_SC_1_UNREGISTER = (EG_MV_SERVICE_SC_1 * 10 + 101);

    public static final int EG_MV_ID_MC_F_UNREGISTER = (EG_MV_SERVICE_MC_F * 10 + 101);
    public static final int EG_MV_ID_MC_0_UNREGISTER = (EG_MV_SERVICE_MC_0 * 10 + 101);
    public static final int EG_MV_ID_MC_1_UNREGISTER = (EG_MV_SERVICE_MC_1 * 10 + 101);

    public static final int EG_MV_ID_SSC_F_UNREGISTER = (EG_MV_SERVICE_SSC_F * 10 + 101);
    public static final int EG_MV_ID_SSC_0_UNREGISTER = (EG_MV_SERVICE_SSC_0 * 10 + 101);
    public static final int EG_MV_ID_SSC_1_UNREGISTER = (EG_MV_SERVICE_SSC_1 * 10 + 101);

    /**
     * Grip unregister IDs run from 191 to 221 in steps of 10.
     */
    public static final int EG_MV_ID_GRIP_TO_SNOOZE_UNREGISTER              = (EG_MV_SERVICE_GRIP_TO_SNOOZE              * 10 + 101);
    public static final int EG_MV_ID_GRIP_FOR_QUICK_CAMERA_UNREGISTER       = (EG_MV_SERVICE_GRIP_FOR_QUICK_CAMERA       * 10 + 101);
    public static final int EG_MV_ID_GRIP_TO_CHANGE_SPEAKER_UNREGISTER      = (EG_MV_SERVICE_GRIP_TO_CHANGE_SPEAKER      * 10 + 101);
    public static final int EG_MV_ID_GRIP_TO_LOCK_SCREEN_ROTATION_UNREGISTER = (EG_MV_SERVICE_GRIP_TO_LOCK_SCREEN_ROTATION * 10 + 101);

    public static final int EG_MV_ID_PET_TO_CONTROL_UNREGISTER = (EG_MV_SERVICE_PET_TO_CONTROL * 10 + 101);
    
    public static final int EG_MV_ID_SIDE_TOUCH_BUTTON_UNREGISTER = (EG_MV_SERVICE_SIDE_TOUCH_BUTTON * 10 + 101);
    
    /**
     * 15*10+101 = 251, the largest unregister ID.
     */
    public static final int EG_MV_ID_FACTORY_SSC_UNREGISTER = (EG_MV_SERVICE_FACTORY_SSC * 10 + 101);

   
    /**
     * Register IDs end in 0 and run from 100 for SC_F to 250 for FACTORY_SSC; ServiceRegister
     * computes the same values rather than reading these.
     */
    public static final int EG_MV_ID_SC_F_REGISTER = (EG_MV_SERVICE_SC_F * 10 + 100);
    public static final int EG_MV_ID_SC_0_REGISTER = (EG_MV_SERVICE_SC_0 * 10 + 100);
    public static final int EG_MV_ID_SC_1_REGISTER = (EG_MV_SERVICE_SC_1 * 10 + 100);

    public static final int EG_MV_ID_MC_F_REGISTER = (EG_MV_SERVICE_MC_F * 10 + 100);
    public static final int EG_MV_ID_MC_0_REGISTER = (EG_MV_SERVICE_MC_0 * 10 + 100);
    public static final int EG_MV_ID_MC_1_REGISTER = (EG_MV_SERVICE_MC_1 * 10 + 100);

    public static final int EG_MV_ID_SSC_F_REGISTER = (EG_MV_SERVICE_SSC_F * 10 + 100);
    public static final int EG_MV_ID_SSC_0_REGISTER = (EG_MV_SERVICE_SSC_0 * 10 + 100);
    public static final int EG_MV_ID_SSC_1_REGISTER = (EG_MV_SERVICE_SSC_1 * 10 + 100);

    public static final int EG_MV_ID_GRIP_TO_SNOOZE_REGISTER               = (EG_MV_SERVICE_GRIP_TO_SNOOZE              * 10 + 100);
    public static final int EG_MV_ID_GRIP_FOR_QUICK_CAMERA_REGISTER        = (EG_MV_SERVICE_GRIP_FOR_QUICK_CAMERA       * 10 + 100);
    public static final int EG_MV_ID_GRIP_TO_CHANGE_SPEAKER_REGISTER       = (EG_MV_SERVICE_GRIP_TO_CHANGE_SPEAKER      * 10 + 100);
    public static final int EG_MV_ID_GRIP_TO_LOCK_SCREEN_ROTATION_REGISTER  = (EG_MV_SERVICE_GRIP_TO_LOCK_SCREEN_ROTATION * 10 + 100);

    public static final int EG_MV_ID_PET_TO_CONTROL_REGISTER = (EG_MV_SERVICE_PET_TO_CONTROL * 10 + 100);

    public static final int EG_MV_ID_SIDE_TOUCH_BUTTON_REGISTER = (EG_MV_SERVICE_SIDE_TOUCH_BUTTON * 10 + 100);
    
    public static final int EG_MV_ID_FACTORY_SSC_REGISTER = (EG_MV_SERVICE_FACTORY_SSC * 10 + 100);
    
    
    /**
     * Extend IDs end in 2 and are what the client's timer sends every interval, e.g. 102 for SC_F.
     */
    public static final int EG_MV_ID_SC_F_EXTEND_EXPIRATION = (EG_MV_SERVICE_SC_F * 10 + 102);
    public static final int EG_MV_ID_SC_0_EXTEND_EXPIRATION = (EG_MV_SERVICE_SC_0 * 10 + 102);
    public static final int EG_MV_ID_SC_1_EXTEND_EXPIRATION = (EG_MV_SERVICE_SC_1 * 10 + 102);

    public static final int EG_MV_ID_MC_F_EXTEND_EXPIRATION = (EG_MV_SERVICE_MC_F * 10 + 102);
    public static final int EG_MV_ID_MC_0_EXTEND_EXPIRATION = (EG_MV_SERVICE_MC_0 * 10 + 102);
    public static final int EG_MV_ID_MC_1_EXTEND_EXPIRATION = (EG_MV_SERVICE_MC_1 * 10 + 102);

    public static final int EG_MV_ID_SSC_F_EXTEND_EXPIRATION = (EG_MV_SERVICE_SSC_F * 10 + 102);
    public static final int EG_MV_ID_SSC_0_EXTEND_EXPIRATION = (EG_MV_SERVICE_SSC_0 * 10 + 102);
    public static final int EG_MV_ID_SSC_1_EXTEND_EXPIRATION = (EG_MV_SERVICE_SSC_1 * 10 + 102);

    public static final int EG_MV_ID_GRIP_TO_SNOOZE_EXTEND_EXPIRATION              = (EG_MV_SERVICE_GRIP_TO_SNOOZE              * 10 + 102);
    public static final int EG_MV_ID_GRIP_FOR_QUICK_CAMERA_EXTEND_EXPIRATION       = (EG_MV_SERVICE_GRIP_FOR_QUICK_CAMERA       * 10 + 102);
    public static final int EG_MV_ID_GRIP_TO_CHANGE_SPEAKER_EXTEND_EXPIRATION      = (EG_MV_SERVICE_GRIP_TO_CHANGE_SPEAKER      * 10 + 102);
    public static final int EG_MV_ID_GRIP_TO_LOCK_SCREEN_ROTATION_EXTEND_EXPIRATION = (EG_MV_SERVICE_GRIP_TO_LOCK_SCREEN_ROTATION * 10 + 102);

    public static final int EG_MV_ID_PET_TO_CONTROL_EXTEND_EXPIRATION = (EG_MV_SERVICE_PET_TO_CONTROL * 10 + 102);
    
    public static final int EG_MV_ID_SIDE_TOUCH_BUTTON_EXTEND_EXPIRATION = (EG_MV_SERVICE_SIDE_TOUCH_BUTTON * 10 + 102);
    
    public static final int EG_MV_ID_FACTORY_SSC_EXTEND_EXPIRATION = (EG_MV_SERVICE_FACTORY_SSC * 10 + 102);
    
    
    /**
     * Data IDs end in 3, e.g. PET_TO_CONTROL gives 13*10+103 = 233; they reach the listener
     * through the default branch of CGMvClient.handleMessage.
     */
    public static final int EG_MV_ID_SC_F_DATA = (EG_MV_SERVICE_SC_F * 10 + 103);
    public static final int EG_MV_ID_SC_0_DATA = (EG_MV_SERVICE_SC_0 * 10 + 103);
    public static final int EG_MV_ID_SC_1_DATA = (EG_MV_SERVICE_SC_1 * 10 + 103);

    public static final int EG_MV_ID_MC_F_DATA = (EG_MV_SERVICE_MC_F * 10 + 103);
    public static final int EG_MV_ID_MC_0_DATA = (EG_MV_SERVICE_MC_0 * 10 + 103);
    public static final int EG_MV_ID_MC_1_DATA = (EG_MV_SERVICE_MC_1 * 10 + 103);

    public static final int EG_MV_ID_SSC_F_DATA = (EG_MV_SERVICE_SSC_F * 10 + 103);
    public static final int EG_MV_ID_SSC_0_DATA = (EG_MV_SERVICE_SSC_0 * 10 + 103);
    public static final int EG_MV_ID_SSC_1_DATA = (EG_MV_SERVICE_SSC_1 * 10 + 103);

    public static final int EG_MV_ID_GRIP_TO_SNOOZE_DATA              = (EG_MV_SERVICE_GRIP_TO_SNOOZE              * 10 + 103);
    public static final int EG_MV_ID_GRIP_FOR_QUICK_CAMERA_DATA       = (EG_MV_SERVICE_GRIP_FOR_QUICK_CAMERA       * 10 + 103);
    public static final int EG_MV_ID_GRIP_TO_CHANGE_SPEAKER_DATA      = (EG_MV_SERVICE_GRIP_TO_CHANGE_SPEAKER      * 10 + 103);
    public static final int EG_MV_ID_GRIP_TO_LOCK_SCREEN_ROTATION_DATA = (EG_MV_SERVICE_GRIP_TO_LOCK_SCREEN_ROTATION * 10 + 103);
    
    public static final int EG_MV_ID_PET_TO_CONTROL_DATA = (EG_MV_SERVICE_PET_TO_CONTROL * 10 + 103);
    
    public static final int EG_MV_ID_SIDE_TOUCH_BUTTON_DATA = (EG_MV_SERVICE_SIDE_TOUCH_BUTTON * 10 + 103);
    
    /**
     * 253 is the largest ID; all per-service IDs are 100 or more, clear of UNREGISTER_ALL and
     * INFO.
     */
    public static final int EG_MV_ID_FACTORY_SSC_DATA = (EG_MV_SERVICE_FACTORY_SSC * 10 + 103);
        
    /**
     * Intent action passed to bindService in Open.
     */
    public static final String DG_MV_SERVICE_NAME = "com.samsung.android.service.Multiverse";
    /**
     * CGMvClient uses the literal D0, matching this key, for both outgoing strings and incoming
     * int arrays.
     */
    public static final String DG_MV_KEY_DATA_0   = "D0";
    public static final String DG_MV_KEY_DATA_1   = "D1";
    /**
     * Milliseconds between extend-expiration rounds while any service is registered.
     */
    public static final int DG_MV_CLIENT_GARBAGE_COLLECTION_INTERVAL_MS = 2000;
    
    public static void SDebugPrintInfo(String cInfo)
    {
        // Both log methods use the tag GSystem, at info and error level.
        Log.i("GSystem", cInfo);
    }
    
    public static void SDebugPrintError(String cError)
    {
        Log.e("GSystem", cError);
    }
    
    public static void SSleep(int s32Ms)
    {
        try
        {
            // An interrupt ends the sleep early and is swallowed; a negative s32Ms makes
            // Thread.sleep throw IllegalArgumentException, which is not caught.
            Thread.sleep(s32Ms, 0);
        }
        catch (InterruptedException cException)
        {
        }
    }

    /**
     * Builds a grey color: the clamped value fills red, green and blue, and the alpha goes in the
     * top byte.
     */
    public static int SMakeARGB(int s32Value, byte u8Alpha)
    {
        int                             s32ARGB;
        byte                            s8Value;

        // Clamps to 0..255, so -5 becomes 0 and 300 becomes 255.
        if (s32Value < 0)
        {
            s32Value = 0;
        }

        if (s32Value > 255)
        {
            s8Value = (byte)255;
        }
        else
        {
            s8Value = (byte)s32Value;
        }

        // A negative alpha byte sign-extends here, but the three 8-bit shifts push those extra
        // bits out, e.g. alpha (byte)0x80 with value 300 ends as 0x80FFFFFF.
        s32ARGB = u8Alpha;
        // The mask stops a byte above 127 from sign-extending over the higher bits; value 128 with
        // alpha 0x40 gives 0x40808080.
        s32ARGB = (s32ARGB << 8) | (s8Value & 0xFF);
        s32ARGB = (s32ARGB << 8) | (s8Value & 0xFF);
        s32ARGB = (s32ARGB << 8) | (s8Value & 0xFF);

        return (s32ARGB);
    }
}
