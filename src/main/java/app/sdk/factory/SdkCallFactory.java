/*
 * Maps an index fixed at construction to one of twenty-four no-argument static calls spread over
 * text extraction, Room, SQLite and image SDK classes, and returns that call's result each time
 * invoke runs. The instance holds no other state, so repeated invocations repeat the call rather
 * than caching its value.
 */
package app.sdk.factory;

import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper.LockScreenHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.util.Rune;
import com.samsung.android.vexfwk.sdk.bokeheffect.VexFwkPortraitBokehEffect;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaProvider;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocDetector;
import com.samsung.android.vexfwk.sdk.frcrunner.VexFwkFrcRunner;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcr;

import functions.NoArgFunction;

public final class SdkCallFactory implements NoArgFunction {
    /**
     * Valid choices are 0 to 22 for the listed calls; every other value, negative or above 22,
     * selects the lock screen helper.
     */
    public final int index;

    public SdkCallFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The calls are grouped by index: 0 to 2 go to Rune, 3 to 6 to the object removers, 7 to
        // OCR, 8 to 14 to Room and SQLite, 15 to the provider, 16 and 17 to the document detector,
        // 18 to 20 to bokeh, and 21 and 22 to VexFwkFrcRunner.
        switch (this.index) {
            case 0:
                return Rune.c();
            case 1:
                return Rune.a();
            case 2:
                return Rune.b();
            case 3:
                return VexFwkImageObjectRemover.e();
            case 4:
                return VexFwkImageObjectRemover.k();
            case 5:
                return VexFwkObjRemover.d();
            case 6:
                return VexFwkObjRemover.j();
            case 7:
                return FenveRiaImageOcr.k();
            case 8:
                return TriggerBasedInvalidationTracker.e();
            case 9:
                return TriggerBasedInvalidationTracker.b();
            case 10:
                return TriggerBasedInvalidationTracker.a();
            case 11:
                return TriggerBasedInvalidationTracker.f();
            case 12:
                return TriggerBasedInvalidationTracker.d();
            case 13:
                return FrameworkSQLiteDatabase.e();
            case 14:
                return FrameworkSQLiteDatabase.a();
            case 15:
                return FenveRiaProvider.a();
            case 16:
                return FenveRiaDocDetector.j();
            case 17:
                return FenveRiaDocDetector.c();
            case 18:
                return VexFwkPortraitBokehEffect.d();
            case 19:
                return VexFwkPortraitBokehEffect.c();
            case 20:
                return VexFwkPortraitBokehEffect.e();
            case 21:
                return VexFwkFrcRunner.e();
            case 22:
                return VexFwkFrcRunner.f();
            default:
                return LockScreenHelper.a();
        }
    }
}
