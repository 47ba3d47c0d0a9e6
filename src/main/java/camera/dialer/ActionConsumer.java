package camera.dialer;

import android.util.Rational;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.ScanManager;
import elrelia.save.ProcessorProgressListener;

import com.samsung.android.camera.core2.util.DngUtils;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectAdapterDispatcher;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Dispatches on actionId. The target and the int argument are fixed when the consumer is built,
 * and the value handed to accept() is the per-call input. Each case casts both to the types it
 * expects, so a mismatched pair throws ClassCastException. Actions 1, 5, 9 and 12 act.
 */
public final class ActionConsumer implements Consumer
{
    public final int actionId;
    public final int argument;
    public final Object target;

    /**
     * The parameter order (target, argument, actionId) differs from the field order. Keep it when
     * adding cases.
     */
    public ActionConsumer(Object target, int arg, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void accept(Object value) 
    {
        Object target = this.target;
        int arg = this.argument;
        int actionId = this.actionId;
        // Any id without a case does nothing. Case 12 rebinds each holder through the bokeh list
        // adapter's own dispatcher (BokehEffectAdapterDispatcher kind 0).
        switch (actionId)
        {
            case 1: {
                DngUtils.DngMetadata dngMeta = (DngUtils.DngMetadata) target;
                Rational rational = (Rational) value;
                DngUtils.applyCompensationStep(dngMeta, arg, rational);
                break;
            }
            case 5: {
                ScanManager scanManager = (ScanManager) target;
                int mCount = arg;
                ProcessorProgressListener notifier = (ProcessorProgressListener) value;
                // The argument is the count of modified images. The file count is read from the
                // repository when this runs, not when the consumer was built.
                int totalCount = scanManager.repository.getCount();
                notifier.onProcessorProgressed(mCount, totalCount);
                break;
            }
            case 9: {
                WatermarkAlignmentPreference prefView = (WatermarkAlignmentPreference) target;
                int valueToSend = arg;
                Preference.OnPreferenceChangeListener listener = (Preference.OnPreferenceChangeListener) value;
                // The argument is boxed to Integer as the new value, and the listener's boolean
                // result is ignored.
                listener.onPreferenceChange(prefView, valueToSend);
                break;
            }
            case 12: {
                BokehEffectList effectList = (BokehEffectList) target;
                int newPosition = arg;
                RecyclerView.Adapter adapter = (RecyclerView.Adapter) value;
                int emptyDefault = BokehEffectList.DEFAULT_POSITION;
                // Rebinds both the old and the new selected holders. Positions that are off screen
                // have no holder and are skipped via Optional. selectedPosition itself is not
                // changed here.
                RecyclerView.ViewHolder oldHolder = effectList.findViewHolderForAdapterPosition(effectList.selectedPosition);
                int oldPos = effectList.selectedPosition;
                Optional oldOpt = Optional.ofNullable(oldHolder);
                BokehEffectAdapterDispatcher oldAction = new BokehEffectAdapterDispatcher(adapter, oldPos, 0);
                oldOpt.ifPresent(oldAction);
                RecyclerView.ViewHolder newHolder = effectList.findViewHolderForAdapterPosition(newPosition);
                Optional newOpt = Optional.ofNullable(newHolder);
                BokehEffectAdapterDispatcher newAction = new BokehEffectAdapterDispatcher(adapter, newPosition, 0);
                newOpt.ifPresent(newAction);
                break;
            }
        }
    }
}
