package app.camera.dispatch;

import app.accessibility.delegate.ResultMapper;
import com.samsung.android.camera.core2.container.DefaultValueSupplier;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListAdapter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.Optional;
import java.util.function.Function;

/**
 * Behaviour depends on kind. Kind 0 maps layer's mode list adapter to the index of the target
 * command's title command. Kind 1 maps it to the command at the view's focused position. Any other kind tests whether a
 * feature id is among the capability's supported ids.
 */
public final class ModeListFunction implements Function<Object, Object> {
    public final int kind;
    public final Object target;

    public ModeListFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                return ShootingModeListView.getTitleCommandPosition((CommandId) target, (ShootingModeListAdapter) obj);
            case 1:
                // Yields an empty Optional when getCommandId returns null.
                return ShootingModeListView.getFocusedCommandOptional((ShootingModeListView) target, (ShootingModeListAdapter) obj);
            default:
                FeatureCapability featureCapability = (FeatureCapability) target;
                AvailableFeature availableFeature = (AvailableFeature) obj;
                // The supported ids are loaded on first use and then kept on the capability.
                if (featureCapability.supportedIds == null) {
                    featureCapability.supportedIds = (int[]) Optional.of(featureCapability.characteristicsSupplier.getCameraCharacteristics()).map(new ResultMapper(13)).orElseGet(new DefaultValueSupplier(11));
                }
                return Boolean.valueOf(ArrayUtils.contains(featureCapability.supportedIds, availableFeature.getId()));
        }
    }
}
