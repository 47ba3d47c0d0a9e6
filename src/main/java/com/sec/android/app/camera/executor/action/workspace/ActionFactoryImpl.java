/*
 * Maps each supported action id to a Builder and builds the action when asked. The map is filled
 * once per factory instance by an instance initializer. Several ids share the same builder
 * argument, mostly as capture and change pairs, such as ACTION_CHANGE_TIMER and
 * ACTION_CAPTURE_TIMER, which both use 9. buildAction looks the id up and passes it on to the
 * builder; an id with no entry gives null, which callers have to check.
 */
package com.sec.android.app.camera.executor.action.workspace;

import com.sec.android.app.camera.executor.action.ActionIds;

import java.util.HashMap;
import java.util.Optional;

public class ActionFactoryImpl implements ActionFactory {

    /**
     * Double-brace initialization creates an anonymous HashMap subclass, and each id gets its own
     * ActionTypeBuilder instance even when the argument repeats.
     */
    private final HashMap<ActionIds, Builder> actionMap = new HashMap<ActionIds, Builder>() {{
        put(ActionIds.ACTION_CHECK_MODE, new ActionTypeBuilder(0));
        put(ActionIds.ACTION_CHECK_INFO, new ActionTypeBuilder(18));
        // ACTION_CAPTURE_MODE, ACTION_CHANGE_MODE and ACTION_CAPTURE_MODE_MULTI_DEEPLINK are the
        // three ids that share argument 5.
        put(ActionIds.ACTION_CAPTURE_MODE, new ActionTypeBuilder(5));
        put(ActionIds.ACTION_CHANGE_MODE, new ActionTypeBuilder(5));
        put(ActionIds.ACTION_CAPTURE_MODE_MULTI_DEEPLINK, new ActionTypeBuilder(5));
        put(ActionIds.ACTION_CHANGE_TIMER, new ActionTypeBuilder(9));
        put(ActionIds.ACTION_CAPTURE_TIMER, new ActionTypeBuilder(9));
        put(ActionIds.ACTION_CHANGE_FLASH, new ActionTypeBuilder(10));
        put(ActionIds.ACTION_CAPTURE_FLASH, new ActionTypeBuilder(10));
        put(ActionIds.ACTION_CHANGE_ANGLE, new ActionTypeBuilder(11));
        put(ActionIds.ACTION_CAPTURE_ANGLE, new ActionTypeBuilder(11));
        put(ActionIds.ACTION_CHANGE_ZOOM, new ActionTypeBuilder(12));
        put(ActionIds.ACTION_CAPTURE_ZOOM, new ActionTypeBuilder(12));
        put(ActionIds.ACTION_GOTO_QUICK_VIEW, new ActionTypeBuilder(13));
        put(ActionIds.ACTION_SHOW_SETTING, new ActionTypeBuilder(14));
        put(ActionIds.ACTION_QR_SCANNER, new ActionTypeBuilder(15));
        put(ActionIds.ACTION_CAPTURE_CAMERA, new ActionTypeBuilder(16));
        put(ActionIds.ACTION_CHANGE_CAMERA, new ActionTypeBuilder(16));
        put(ActionIds.ACTION_CAPTURE_SUPER_STEADY, new ActionTypeBuilder(17));
        put(ActionIds.ACTION_CHANGE_SUPER_STEADY, new ActionTypeBuilder(17));
        put(ActionIds.ACTION_CAPTURE_MOTION_PHOTO, new ActionTypeBuilder(19));
        put(ActionIds.ACTION_CHANGE_MOTION_PHOTO, new ActionTypeBuilder(19));
        put(ActionIds.ACTION_CAPTURE_MULTI_RECORDING_TYPE, new ActionTypeBuilder(1));
        put(ActionIds.ACTION_CHANGE_MULTI_RECORDING_TYPE, new ActionTypeBuilder(1));
        put(ActionIds.ACTION_CAPTURE_VIDEO_AUTO_FRAMING, new ActionTypeBuilder(2));
        put(ActionIds.ACTION_CHANGE_VIDEO_AUTO_FRAMING, new ActionTypeBuilder(2));
        put(ActionIds.ACTION_CREATE_MY_FILTER, new ActionTypeBuilder(3));
        put(ActionIds.ACTION_SELECT_MY_FILTER, new ActionTypeBuilder(3));

        // From here, the ids have one argument each except the resolution pair, which shares 4.
        put(ActionIds.ACTION_CAPTURE_RESOLUTION, new ActionTypeBuilder(4));
        put(ActionIds.ACTION_CHANGE_RESOLUTION, new ActionTypeBuilder(4));
        put(ActionIds.ACTION_DOCUMENT_AUTO_SCAN, new ActionTypeBuilder(6));
        put(ActionIds.ACTION_UPDATE_THUMBNAIL, new ActionTypeBuilder(7));
        put(ActionIds.ACTION_DOCUMENT_SCANNER, new ActionTypeBuilder(8));
    }};

    @Override
    public AbstractAction buildAction(ActionIds id) {
        return Optional.ofNullable(actionMap.get(id))
                .map(buildFormula -> buildFormula.build(id))
                .orElse(null);
    }

    /**
     * Any lambda or class that takes the id and returns an action can serve as a map value.
     */
    @FunctionalInterface
    public interface Builder {
        AbstractAction build(ActionIds id);
    }
}
