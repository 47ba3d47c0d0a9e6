/*
 * Compile-time settings shared across the package: a tracking flag, a shared Logger built with 3,
 * a detector input size of 300, and file paths for the parameter XML and two model databases.
 */
package co.miveza.mgcsc.support;

import co.miveza.mgcsc.utils.Logger;

public class AppConfig {
    public static final boolean TRACKING_LAST_SUGGESTION = false;

    public static final Logger workerPool = new Logger(3);
    public static final int TF_OD_API_INPUT_SIZE = 300;
    public static final String CONFIG_XML_PATH = "/vendor/saiv/best_composition_db/miveza.param.xml";
    public static final String OBJECT_DETECTION_DB_PATH = "/vendor/saiv/best_composition_db/ObjDet.miveza.db";
    public static final String SMART_CROP_DB_PATH = "/vendor/saiv/best_composition_db/SmartCrop.miveza.db";
    /**
     * The _V2 constants name the same three files under /system instead of /vendor.
     */
    public static final String CONFIG_XML_PATH_V2 = "/system/saiv/best_composition_db/miveza.param.xml";
    public static final String OBJECT_DETECTION_DB_PATH_V2 = "/system/saiv/best_composition_db/ObjDet.miveza.db";
    public static final String SMART_CROP_DB_PATH_V2 = "/system/saiv/best_composition_db/SmartCrop.miveza.db";
}
