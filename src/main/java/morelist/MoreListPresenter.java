package morelist;

import android.util.Log;

import androidx.annotation.NonNull;

import app.camera.settings.ContextProvider;
import app.camera.dispatch2.ConfigPredicate;
import app.camera.dispatch2.ValueConverter;
import app.camera2.ShootingModeUtil;

import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.regex.Pattern;


public final class MoreListPresenter implements MoreListListener {

    public final ContextProvider context;
    public final MoreListView view;

    public final HashMap shootingModes = new HashMap<>();

    /**
     * Fills the map from the stored order before any updateOrder call.
     */
    public MoreListPresenter(@NonNull ContextProvider context, @NonNull MoreListView view) {
        this.context = context;
        this.view = view;

        resetOrder(ShootingModeUtil.getOrderList(context.getApplicationContext()));
    }

    @Override
    public final void clear() {
        // empty
    }

    @Override
    public final void start() {
        // empty
    }

    @Override
    public final void stop() {
        // empty
    }

    /**
     * Throws ClassCastException unless the view is a MoreLinearListView. Leaves the list alone
     * when no adapter is set.
     */
    public final void updateOrder(@NonNull String orderList) {
        resetOrder(orderList);
        ArrayList modeInfos = new ArrayList<>(shootingModes.values());
        // The adapter shares this list object, so later changes to the list show up there too.
        // (Was core2.node.ListAddConsumer kind 12, built only here.)
        Optional.ofNullable(((MoreLinearListView) view).getAdapter()).ifPresent(adapter -> ((MoreListAdapter) adapter).items = modeInfos);
    }

    public final void resetOrder(@NonNull String orderList) {
        Log.v("MoreLinearListPresenter", "resetShootingModeOrder");
        // Cleared first so that repeated calls replace the modes instead of adding to them.
        shootingModes.clear();
        // Each comma-separated token is converted and must pass all five predicates. Only then is
        // it handed with this presenter to the consumer.
        Pattern.compile(",").splitAsStream(orderList)
                .map(new ValueConverter(8))
                .filter(new ConfigPredicate(13))
                .filter(new ConfigPredicate(14))
                .filter(new ConfigPredicate(15))
                .filter(new ConfigPredicate(16))
                .filter(new ConfigPredicate(17))
                .forEach(token -> {
                    // Each entry needs at least six parts: part 5 is parsed as the integer key and
                    // part 0 as a CameraCommand name. A non-numeric key throws
                    // NumberFormatException and an unknown name throws IllegalArgumentException. A
                    // duplicate key replaces the earlier command. (Was quicksetting.SwitchConsumer
                    // case 22, built only here.)
                    String[] parts = (String[]) token;
                    shootingModes.put(Integer.parseInt(parts[5]), CameraCommand.valueOf(parts[0]));
                });
    }
}
