/*
 * Maps each shooting mode id to the back and front camera ids that mode may use, to a package name
 * and to a CameraCommand. It also maps each CameraCommand to its feature map, and mode name
 * strings to ids. The static block fills the tables in order: back entries first, then
 * backCameraIdsAlt copied from them and partly replaced, then the front, package, command, feature
 * and name tables. The two getters only read: they choose a table and throw NullPointerException,
 * with the missing key in the message, instead of returning null.
 */
package app.camera2;

import android.util.SparseArray;

import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Static lookup tables, built once when the class loads. Every FeatureChecker.getBoolean result
 * is read only at that point, so later changes to those features never reach these maps. The maps
 * are public and mutable, and some SparseArray values are shared between entries, so writing into
 * one entry can change others.
 */
abstract public class ShootingModeTables {
    // All integer keys below are shooting mode ids.
    public static final HashMap<Integer, SparseArray<CameraId>> backCameraIds = new HashMap<>();
    // Same as backCameraIds, but without seamless-zoom entries for the common modes.
    public static final HashMap<Integer, SparseArray<CameraId>> backCameraIdsAlt = new HashMap<>();
    /**
     * Each entry holds a single camera id under inner key 0. Modes 30 and 46 appear here but have
     * no back entry, and modes 5, 13, 28, 29, 40, 41, 44, 45 and 47 have no front entry.
     */
    public static final HashMap<Integer, SparseArray<CameraId>> frontCameraIds = new HashMap<>();
    /**
     * Holds exactly the same 25 mode ids as shootingModes, so the two tables can be looked up with
     * the same keys.
     */
    public static final HashMap<Integer, String> packageNames = new HashMap<>();
    /**
     * Each id maps to a different CameraCommand. Look ids up here rather than matching names,
     * since the name table uses other words: id 28 is SHOOTING_MODE_PORTRAIT, but its name key is
     * LIVE_FOCUS.
     */
    public static final HashMap<Integer, CameraCommand> shootingModes = new HashMap<>();
    /**
     * Values are raw Maps taken from FeatureChecker.getMap. SHOOTING_MODE_MORE is the only command
     * in shootingModes that has no entry here.
     */
    public static final EnumMap<CameraCommand, Map> shootingModeFeatures = new EnumMap<>(CameraCommand.class);
    /**
     * No name maps to 35 or 45. HashMap.get on an unknown name returns null, which throws if a
     * caller unboxes it to int.
     */
    public static final HashMap<String, Integer> modeNameIds = new HashMap<>();

    /**
     * A quick switch reads backCameraIdsAlt. Both tables hold the same mode keys, because the
     * alternate table is a full copy whose later puts only replace keys already present, so a mode
     * fails in both tables or in neither. For example, getBackCameraIds(30, false) finds nothing,
     * since mode 30 is only in the front table, and throws with a message ending ": 30".
     */
    public static SparseArray<CameraId> getBackCameraIds(int shootingModeId, boolean isQuickSwitch) {
        HashMap<Integer, SparseArray<CameraId>> table = isQuickSwitch ? backCameraIdsAlt : backCameraIds;
        SparseArray<CameraId> list = table.get(shootingModeId);
        // The stored SparseArray itself is returned, so anything the caller writes into it lands
        // in the table.
        return Objects.requireNonNull(list, "There is no matched BackCameraIdList with : " + shootingModeId);
    }

    /**
     * Both a missing key and a null value stored from FeatureChecker.getMap throw here.
     * getShootingModeFeatures(SHOOTING_MODE_MORE) always throws, because that command is never
     * put.
     */
    public static Map getShootingModeFeatures(CameraCommand shootingMode) {
        Map map = shootingModeFeatures.get(shootingMode);
        return Objects.requireNonNull(map, "There is no matched ShootingModeFeature with : " + shootingMode);
    }

    /**
     * Puts BACK_WIDE at key 1, BACK_TELE at key 2 and BACK_SECOND_TELE at key 3, each only when
     * its feature is on. It replaces whatever those keys held and leaves other keys alone. Each
     * call reads FeatureChecker again, so a call made after class load can give a different result
     * than the static block got.
     */
    public static void addBackCameras(SparseArray<CameraId> map) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            map.put(1, CameraId.BACK_WIDE);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            map.put(2, CameraId.BACK_TELE);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
            map.put(3, CameraId.BACK_SECOND_TELE);
        }
    }

    static {
            // Keys 0 and 7 get the same choice: with SUPPORT_SEAMLESS_ZOOM on both are
            // BACK_SEAMLESS_ZOOM, and with it off both are BACK.
            SparseArray<CameraId> photo = new SparseArray<>();
            photo.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            photo.put(7, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            backCameraIds.put(0, photo);

            SparseArray<CameraId> jallevio = new SparseArray<>();
            jallevio.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                    CameraId.BACK_SEAMLESS_ZOOM :
                    CameraId.BACK);
            // Only key 0 is set here. backCameraIdsAlt later gives mode 47 the basic array
            // instead.
            backCameraIds.put(47, jallevio);


            // Pro gets its extra lenses from the *_PRO features rather than from addBackCameras,
            // so a lens can be offered in video but not in pro.
            SparseArray<CameraId> pro = new SparseArray<>();
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            pro.put(1, CameraId.BACK_WIDE);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
            pro.put(2, CameraId.BACK_TELE);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
            pro.put(3, CameraId.BACK_SECOND_TELE);
        }
        // Key 0 is always plain BACK here, whatever SUPPORT_SEAMLESS_ZOOM says.
        pro.put(0, CameraId.BACK);
        backCameraIds.put(3, pro);
            // Modes 3 and 36 share this one instance, so a write through either entry shows in
            // both.
            backCameraIds.put(36, pro);

            // The contents are fixed and no feature is checked; keys 1 and 4 both name BACK_WIDE.
            SparseArray<CameraId> panorama = new SparseArray<>();
            panorama.put(0, CameraId.BACK);
            panorama.put(1, CameraId.BACK_WIDE);
            panorama.put(4, CameraId.BACK_WIDE);
            backCameraIds.put(5, panorama);

            // Example: with wide and tele on and second tele off, the result is 0 BACK, 1
            // BACK_WIDE, 2 BACK_TELE, 7 BACK. Key 7 is put after addBackCameras, but the keys
            // never overlap, so the order does not change the result.
            SparseArray<CameraId> slow = new SparseArray<>();
            slow.put(0, CameraId.BACK);
            addBackCameras(slow);
            slow.put(7, CameraId.BACK);
            backCameraIds.put(11, slow);

            SparseArray<CameraId> superSlow = new SparseArray<>();
            superSlow.put(0, CameraId.BACK);
        // Only the wide lens is optional for mode 29; no tele keys are ever added.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION)) {
            superSlow.put(1, CameraId.BACK_WIDE);
        }
            backCameraIds.put(29, superSlow);

            SparseArray<CameraId> hyper = new SparseArray<>();
            // One flag decides all three keys. On gives BACK_SEAMLESS_ZOOM at keys 0, 7 and 1; off
            // gives BACK at 0 and 7 and BACK_WIDE at 1.
            hyper.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            hyper.put(7, FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            hyper.put(1, FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK_WIDE);
            backCameraIds.put(12, hyper);

            SparseArray<CameraId> food = new SparseArray<>();
            food.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) ?
                    CameraId.BACK_SEAMLESS_ZOOM :
                    CameraId.BACK);
            food.put(7, FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) ?
                    CameraId.BACK_SEAMLESS_ZOOM :
                    CameraId.BACK);
            backCameraIds.put(13, food);

            SparseArray<CameraId> portrait = new SparseArray<>();
        // With portrait seamless zoom on, the extra lens keys 2, 3 and 4 are never set, whatever
        // the lens features say.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            portrait.put(0, CameraId.BACK_SEAMLESS_ZOOM);
        } else {
            portrait.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_NORMAL_DUAL) ?
                    CameraId.BACK_NORMAL_DUAL_PORTRAIT :
                    CameraId.BACK_TELE_DUAL_PORTRAIT);
            // Each extra portrait key needs SUPPORT_BOKEH_LENS_TYPE_CHANGE as well as its own
            // flag. For example, with crop zoom on but lens type change off, key 4 stays unset.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                    portrait.put(4, CameraId.BACK_NORMAL_DUAL_PORTRAIT);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL)) {
                    portrait.put(2, CameraId.BACK_TELE_DUAL_PORTRAIT);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL)) {
                    portrait.put(3, CameraId.BACK_SECOND_TELE_DUAL_PORTRAIT);
                }
            }
        }
        // Key 7 copies key 0 after both branches have run, so it always matches whichever key 0
        // was chosen. Placed before the branch, SparseArray.get would return null for the
        // still-missing key 0.
        portrait.put(7, portrait.get(0));
        backCameraIds.put(28, portrait);

            SparseArray<CameraId> portraitVideo = new SparseArray<>();
            portraitVideo.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_NORMAL_DUAL) ?
                            CameraId.BACK_NORMAL_DUAL_PORTRAIT :
                            CameraId.BACK);
        // Key 2 is set only when video lens type change is on; it is then BACK_TELE_DUAL_PORTRAIT
        // or plain BACK_TELE according to the tele dual flag. Key 0 is chosen independently of
        // both.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
            portraitVideo.put(2, FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL) ?
                            CameraId.BACK_TELE_DUAL_PORTRAIT :
                            CameraId.BACK_TELE);
        }
            backCameraIds.put(32, portraitVideo);

            SparseArray<CameraId> video = new SparseArray<>();
            // Keys 0, 7 and 4 all take the same seamless choice, and addBackCameras then fills
            // keys 1 to 3. So the video entry can pair a seamless key 0 with separate lens keys.
            video.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            video.put(7, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            video.put(4, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            addBackCameras(video);
            backCameraIds.put(1, video);

            SparseArray<CameraId> night = new SparseArray<>();
            night.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            // Night and multi recording hold only key 0 in this table.
            backCameraIds.put(18, night);

            SparseArray<CameraId> multi = new SparseArray<>();
            multi.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            backCameraIds.put(33, multi);

            SparseArray<CameraId> elreVio = new SparseArray<>();
        // With multi-camera single take on, keys 0 and 4 are BACK, plus any lenses from
        // addBackCameras; otherwise only key 0 is set. Mode 37 below repeats this logic in its own
        // instance, so the two entries are not shared.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            elreVio.put(0, CameraId.BACK);
            elreVio.put(4, CameraId.BACK);
            addBackCameras(elreVio);
        } else {
            elreVio.put(0, CameraId.BACK);
        }
            backCameraIds.put(43, elreVio);

            SparseArray<CameraId> elreVioVideo = new SparseArray<>();
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            elreVioVideo.put(0, CameraId.BACK);
            elreVioVideo.put(4, CameraId.BACK);
            addBackCameras(elreVioVideo);
        } else {
            elreVioVideo.put(0, CameraId.BACK);
        }
            backCameraIds.put(37, elreVioVideo);

            // Modes 35, 40 and 41 always get plain BACK at key 0 alone, with no feature check.
            SparseArray<CameraId> more = new SparseArray<>();
            more.put(0, CameraId.BACK);
            backCameraIds.put(35, more);

            SparseArray<CameraId> braraTix = new SparseArray<>();
            // The back table uses BACK_AND_FRONT for mode 39, while the front table below uses
            // FRONT_AND_BACK. Mode 42 uses CUSTOM_MULTI in both tables.
            braraTix.put(0, CameraId.BACK_AND_FRONT);
            backCameraIds.put(39, braraTix);

            SparseArray<CameraId> braraTixV2 = new SparseArray<>();
            braraTixV2.put(0, CameraId.CUSTOM_MULTI);
            backCameraIds.put(42, braraTixV2);

            SparseArray<CameraId> qr = new SparseArray<>();
            qr.put(0, CameraId.BACK);
            backCameraIds.put(40, qr);

            SparseArray<CameraId> scan = new SparseArray<>();
            scan.put(0,
                    FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                            ? CameraId.BACK_SEAMLESS_ZOOM
                            : CameraId.BACK);
            backCameraIds.put(45, scan);

            SparseArray<CameraId> welnetix = new SparseArray<>();
            welnetix.put(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ?
                            CameraId.BACK_SEAMLESS_ZOOM :
                            CameraId.BACK);
            // Back entry for the vision mode, id 44. It holds only key 0.
            backCameraIds.put(44, welnetix);

            SparseArray<CameraId> expert = new SparseArray<>();
            expert.put(0, CameraId.BACK);
            backCameraIds.put(41, expert);

            // putAll copies references, so every alternate entry not replaced below is the same
            // SparseArray object as in backCameraIds. It must run after all back puts and before
            // the replacements below; run earlier, it would miss entries, and run later, it would
            // overwrite the replacements.
            backCameraIdsAlt.putAll(backCameraIds);

            // Holds the same lenses as the video entry, but without the seamless choice and
            // without key 4. Example: with only wide on, basic is 0 BACK, 1 BACK_WIDE, 7 BACK.
            SparseArray<CameraId> basic = new SparseArray<>();
            basic.put(0, CameraId.BACK);
            basic.put(7, CameraId.BACK);
            addBackCameras(basic);
            // One instance serves modes 0, 47 and 1 in the alternate table, so a write through one
            // of them shows in all three.
            backCameraIdsAlt.put(0, basic);
            backCameraIdsAlt.put(47, basic);
            backCameraIdsAlt.put(1, basic);

            // Mode 12 in the alternate table always gets what hyper holds with its seamless flag
            // off: BACK at keys 0 and 7 and BACK_WIDE at key 1.
            SparseArray<CameraId> pro2 = new SparseArray<>();
            pro2.put(0, CameraId.BACK);
            pro2.put(7, CameraId.BACK);
            pro2.put(1, CameraId.BACK_WIDE);
            backCameraIdsAlt.put(12, pro2);

            // Food, night and multi recording in the alternate table always use plain BACK,
            // whatever their seamless flags say.
            SparseArray<CameraId> food2 = new SparseArray<>();
            food2.put(0, CameraId.BACK);
            food2.put(7, CameraId.BACK);
            backCameraIdsAlt.put(13, food2);

            SparseArray<CameraId> night2 = new SparseArray<>();
            night2.put(0, CameraId.BACK);
            backCameraIdsAlt.put(18, night2);


            SparseArray<CameraId> multi2 = new SparseArray<>();
            multi2.put(0, CameraId.BACK);
            backCameraIdsAlt.put(33, multi2);

            backCameraIdsAlt.put(47, basic);
            // A staging map from mode id to that mode's single front camera. Mode 33 gets
            // FRONT_AND_BACK_SEAMLESS, unlike the plain FRONT most modes get.
            HashMap<Integer, CameraId> single = new HashMap<>();
            single.put(0, CameraId.FRONT);
            single.put(30, CameraId.FRONT);
            single.put(11, CameraId.FRONT);
            single.put(12, CameraId.FRONT);
            single.put(18, CameraId.FRONT);
            single.put(1, CameraId.FRONT);
            single.put(32, CameraId.FRONT);
            single.put(33, CameraId.FRONT_AND_BACK_SEAMLESS);
            single.put(43, CameraId.FRONT);
            single.put(37, CameraId.FRONT);
            single.put(3, CameraId.FRONT);
            single.put(36, CameraId.FRONT);
            single.put(35, CameraId.FRONT);
            single.put(39, CameraId.FRONT_AND_BACK);
            single.put(42, CameraId.CUSTOM_MULTI);
            single.put(46, CameraId.FRONT);
            // HashMap iteration order does not matter here, because each key is written only once
            // into frontCameraIds.
            for (Map.Entry<Integer, CameraId> entry : single.entrySet()) {
                // A fresh array is made for each entry, so no two front entries are shared, unlike
                // several of the back entries.
                SparseArray<CameraId> sparse = new SparseArray<>();
                sparse.put(0, entry.getValue());
                frontCameraIds.put(entry.getKey(), sparse);
            }

            packageNames.put(0, "com.sec.android.app.camera.shootingmode.photo");
            packageNames.put(1, "com.sec.android.app.camera.shootingmode.video");
            packageNames.put(3, "com.sec.android.app.camera.shootingmode.pro");
            packageNames.put(5, "com.sec.android.app.camera.shootingmode.panorama");
            packageNames.put(11, "com.sec.android.app.camera.shootingmode.slowmotion");
            packageNames.put(12, "com.sec.android.app.camera.shootingmode.calnelia");
            packageNames.put(13, "com.sec.android.app.camera.shootingmode.food");
            packageNames.put(18, "com.sec.android.app.camera.shootingmode.night");
            packageNames.put(28, "com.sec.android.app.camera.shootingmode.livefocus");
            packageNames.put(29, "com.sec.android.app.camera.shootingmode.superslowmotion");
            packageNames.put(30, "com.sec.android.app.camera.shootingmode.selfieFocus");
            packageNames.put(32, "com.sec.android.app.camera.shootingmode.livefocusvideo");
            packageNames.put(33, "com.sec.android.app.camera.shootingmode.multirecording");
            // Modes 43 and 37 share one package string.
            packageNames.put(43, "com.sec.android.app.camera.shootingmode.elrevio");
            packageNames.put(37, "com.sec.android.app.camera.shootingmode.elrevio");
            packageNames.put(36, "com.sec.android.app.camera.shootingmode.provideo");
            packageNames.put(39, "com.sec.android.app.camera.shootingmode.braratix");
            packageNames.put(42, "com.sec.android.app.camera.shootingmode.braratixV2");
            packageNames.put(40, "com.sec.android.app.camera.shootingmode.qr");
            packageNames.put(41, "com.samsung.android.app.galaxyraw");
            packageNames.put(44, "com.samsung.android.visionintelligence");
            packageNames.put(45, "com.sec.android.app.camera.shootingmode.scan");
            packageNames.put(46, "com.sec.android.app.camera.shootingmode.mirror");
            packageNames.put(47, "com.sec.android.app.camera.shootingmode.jallevio");
            packageNames.put(35, "");

            // Ids are sparse: for example, 2 and 4 have no entry, so callers cannot walk the modes
            // by a numeric range.
            shootingModes.put(0, CameraCommand.SHOOTING_MODE_PHOTO);
            shootingModes.put(1, CameraCommand.SHOOTING_MODE_VIDEO);
            shootingModes.put(3, CameraCommand.SHOOTING_MODE_PRO);
            shootingModes.put(5, CameraCommand.SHOOTING_MODE_PANORAMA);
            shootingModes.put(11, CameraCommand.SHOOTING_MODE_SLOW_MOTION);
            shootingModes.put(12, CameraCommand.SHOOTING_MODE_HYPER_LAPSE);
            shootingModes.put(13, CameraCommand.SHOOTING_MODE_FOOD);
            shootingModes.put(18, CameraCommand.SHOOTING_MODE_NIGHT);
            shootingModes.put(28, CameraCommand.SHOOTING_MODE_PORTRAIT);
            shootingModes.put(29, CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION);
            shootingModes.put(30, CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT);
            shootingModes.put(32, CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO);
            shootingModes.put(33, CameraCommand.SHOOTING_MODE_MULTI_RECORDING);
            shootingModes.put(43, CameraCommand.SHOOTING_MODE_SINGLE_TAKE);
            shootingModes.put(37, CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO);
            shootingModes.put(36, CameraCommand.SHOOTING_MODE_PRO_VIDEO);
            shootingModes.put(39, CameraCommand.SHOOTING_MODE_DUAL_RECORDING);
            shootingModes.put(42, CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2);
            shootingModes.put(40, CameraCommand.SHOOTING_MODE_QR);
            shootingModes.put(41, CameraCommand.SHOOTING_MODE_EXPERT_RAW);
            shootingModes.put(35, CameraCommand.SHOOTING_MODE_MORE);
            shootingModes.put(44, CameraCommand.SHOOTING_MODE_WELNETIX_VISION);
            shootingModes.put(45, CameraCommand.SHOOTING_MODE_SCAN);
            shootingModes.put(46, CameraCommand.SHOOTING_MODE_MIRROR);
            shootingModes.put(47, CameraCommand.SHOOTING_MODE_VISION_AI);

            // Each getMap result is read once, at class load, and stored, as the boolean checks
            // are.
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_PHOTO, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PHOTO));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_VIDEO, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_VIDEO));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_PRO, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PRO));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_PANORAMA, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PANORAMA));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_SLOW_MOTION, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SLOW_MOTION));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_FOOD, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_FOOD));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_NIGHT, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_NIGHT));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_PORTRAIT, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_PRO_VIDEO, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PRO_VIDEO));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_QR, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_QR));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_EXPERT_RAW, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_EXPERT_RAW));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_WELNETIX_VISION));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_SCAN, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SCAN));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_MIRROR, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_MIRROR));
            shootingModeFeatures.put(CameraCommand.SHOOTING_MODE_VISION_AI, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_VISION_AI));

            // Keys are mode names, not CameraCommand constants, and some differ from the command:
            // "LIVE_FOCUS" gives 28, whose command is SHOOTING_MODE_PORTRAIT, and "VISION_AI"
            // gives 47.
            modeNameIds.put("PHOTO", 0);
            modeNameIds.put("VIDEO", 1);
            modeNameIds.put("PRO", 3);
            modeNameIds.put("PANORAMA", 5);
            modeNameIds.put("SLOW_MOTION", 11);
            modeNameIds.put("HYPER_LAPSE", 12);
            modeNameIds.put("FOOD", 13);
            modeNameIds.put("NIGHT", 18);
            modeNameIds.put("LIVE_FOCUS", 28);
            modeNameIds.put("SUPER_SLOW_MOTION", 29);
            modeNameIds.put("SELFIE_FOCUS", 30);
            // The one feature store (app.feature2.CameraFeatureConfig) reports a front SELFIE_FOCUS as LIVE_FOCUS_LITE.
            modeNameIds.put("LIVE_FOCUS_LITE", 30);
            modeNameIds.put("LIVE_FOCUS_VIDEO", 32);
            modeNameIds.put("MULTI_RECORDING", 33);
            modeNameIds.put("SINGLE_TAKE", 43);
            modeNameIds.put("SINGLE_TAKE_VIDEO", 37);
            modeNameIds.put("PRO_VIDEO", 36);
            modeNameIds.put("DUAL_RECORDING", 39);
            modeNameIds.put("DUAL_RECORDING_V2", 42);
            modeNameIds.put("QR", 40);
            modeNameIds.put("EXPERT_RAW", 41);
            modeNameIds.put("WELNETIX_VISION", 44);
            modeNameIds.put("MIRROR", 46);
            modeNameIds.put("VISION_AI", 47);
    }
}
