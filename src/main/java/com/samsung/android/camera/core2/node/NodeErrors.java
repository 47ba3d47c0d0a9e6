/*
 * Re-exports platform errno values from OsConstants under E_ names, so node code can compare
 * native error codes by name; each value is read from the running platform rather than fixed here.
 */
package com.samsung.android.camera.core2.node;

import android.system.OsConstants;

public class NodeErrors {
    public final static int E_NOMEM = OsConstants.ENOMEM;
    public final static int E_NOSYS = OsConstants.ENOSYS;
    public final static int E_INVAL = OsConstants.EINVAL;
    public final static int E_NOENT = OsConstants.ENOENT;
    public final static int E_PERM = OsConstants.EPERM;
    public final static int E_NODEV = OsConstants.ENODEV;
    public final static int E_EXIST = OsConstants.EEXIST;
    public final static int E_PIPE = OsConstants.EPIPE;
    public final static int E_OVERFLOW = OsConstants.EOVERFLOW;
    public final static int E_NODATA = OsConstants.ENODATA;
    public final static int E_AGAIN = OsConstants.EAGAIN;
    public final static int E_TIMEDOUT = OsConstants.ETIMEDOUT;
    public final static int E_BADMSG = OsConstants.EBADMSG;
}
