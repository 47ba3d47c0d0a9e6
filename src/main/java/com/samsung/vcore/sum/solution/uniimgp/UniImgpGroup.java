/*
 * Base for a UniImgp made of several member UniImgp instances that subclasses reach through the
 * shared list. Closing the group closes every member in list order and then empties the list.
 */
package com.samsung.vcore.sum.solution.uniimgp;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;

import java.util.List;

public abstract class UniImgpGroup implements UniImgp {
    private static final String TAG = Def.tagOf(UniImgpGroup.class);

    protected final List<UniImgp> uniImgps;

    public UniImgpGroup(List<UniImgp> uniImgps) {
        this.uniImgps = uniImgps;
    }


    /**
     * Any exception from closing is logged and swallowed, so one failing member cannot stop the
     * rest from closing.
     */
    private static void closeImgp(UniImgp uniImgp) {
        try {
            uniImgp.close();
        } catch (Exception e) {
            SLog.e(TAG, "Error when close " + e.getMessage());
        }
    }

    /**
     * Close the target quietly without throwing Exception.
     *
     * @param uniImgp the target to close
     */
    public static void closeQuietly(UniImgp uniImgp) {
        closeImgp(uniImgp);
    }

    @Override
    public void close() {
        uniImgps.forEach(UniImgpGroup::closeImgp);
        // Clearing requires a mutable list. Once cleared, a second close finds no members to
        // close.
        uniImgps.clear();
    }

}
