/*
 * IInterface marker with no methods; WritingComposerServiceProxy implements it.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IWritingComposerService extends IInterface {
}
