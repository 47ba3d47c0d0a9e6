package camera.layout;

import enums.EntryList;

public enum LoadState {
    READY,
    RUNNING;

    /**
     * There are two states. LayoutListener reruns its holder only in RUNNING.
     */
    private static final EntryList $ENTRIES = com.bumptech.glide.c_2.m(LoadState.values());
}
