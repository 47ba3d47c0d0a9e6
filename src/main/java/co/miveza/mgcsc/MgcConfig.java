/*
 * Fixed settings for the composition code: a shared logger, the object-detection input size and
 * the on-device paths of two model databases.
 */
package co.miveza.mgcsc;

import co.miveza.mgcsc.utils.Logger;

public class MgcConfig {
    public static final Logger worker = new Logger(3);

    public static final boolean TRACKING_LAST_SUGGESTION = false;
    public static final int TF_OD_API_INPUT_SIZE = 300;
    public static final String OBJECT_DETECTION_DB_PATH = "/vendor/saiv/best_composition_db/ObjDet.miveza.db";
    public static final String SMART_CROP_DB_PATH = "/vendor/saiv/best_composition_db/SmartCrop.miveza.db";
}
