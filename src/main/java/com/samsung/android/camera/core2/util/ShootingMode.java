/*
 * Maps the integer ids of camera shooting modes to enum constants and back: getId gives a
 * constant's id, and valueOf(int) scans the constants for a matching id.
 */
package com.samsung.android.camera.core2.util;

import java.util.Arrays;

public enum ShootingMode {
    NONE(0),
    AUTO(1),
    BEAUTY(2),
    PANORAMA(4),
    PRO(5),
    FOOD(9),
    SPORTS(15),
    DUAL_BOKEH(21),
    SINGLE_BOKEH(25),
    SUPER_NIGHT(31),
    ST_REAR(33),
    ST_FRONT(34),
    EXPERT_RAW(38),
    AI_HIGHRES(39),
    HIGHRES_EXPERT_RAW(40),
    MULTI_EXPOSURE(42),
    ASTRO(43),
    AQUA_SCENE(19),
    STEREO_PHOTO(48),
    ARC_HIGHRES_EXPERT_RAW(50),
    MID_HIGHRES(51),
    YUV_HIGHRES(52),
    DUAL_BOKEH_MID_HIGHRES(54),
    AQUA_SCENE_EXPERT_RAW(55),
    MIRROR(56),
    GLASSES(57),
    DUAL_PANORAMA(58),
    AQUA_SCENE_VIDEO_EXPERT_RAW(59),
    AUTO_RES(60),
    EXPERT_RAW_DNG_BURST(61),
    GLASSES_VIDEO(62),
    VISION_AI(63),
    FUN(64);

    private final int id;

    ShootingMode(int id) {
        this.id = id;
    }

    public static boolean matchesId(int id, ShootingMode mode) {
        return mode.getId() == id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over values(). The ids listed are unique, so at most one constant matches. An
     * unknown id such as 3 falls back to NONE, which is also what id 0 returns.
     */
    public static ShootingMode valueOf(int id) {
        return Arrays.stream(ShootingMode.values())
                .filter(mode -> matchesId(id, mode))
                .findAny().orElse(NONE);
    }
}
