package com.sec.android.app.camera.layer.menu.beauty.maualbeautylist;

import app.camera.action.ActionRouter;
import app.camera.command2.MenuOptionRegistry;
import config.CameraSettings;
import app.accessibility.delegate.ModeEntry;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.Startable;
import app.camera2.BeautyMetadata;
import app.camera2.CameraUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import beautylist.BeautyListAdapter;
import beautylist.BeautyListController;
import beautylist.BeautyListItemDecoration;
import beautylist.BeautyListLayoutManager;
import beautylist.BeautyListPresenter;
import beautylist.BeautyListView;
import beautylist.ItemClickListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Objects;

public class ManualBeautyListView extends RecyclerView implements BeautyListView {
    public static final int DEFAULT_VALUE = 0;

    public BeautyListPresenter presenter;
    public BeautyListAdapter adapter;
    public ItemClickListener itemClickListener;
    public final ActionRouter actionRouter = new ActionRouter(6);
    public int selectedIndex = 0;

    public ManualBeautyListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one entry per command of the controller's group. Each entry is marked selected when
     * the command's setting already holds its value, and takes its level from the key mapped in
     * COMMAND_KEY_MAP.
     */
    @Override
    public final void initialize() {
        setLayoutManager(new BeautyListLayoutManager(this, getContext()));
        addItemDecoration(new BeautyListItemDecoration(this));
        BeautyListController controller = (BeautyListController) presenter;
        ContextProvider contextProvider = controller.contextProvider;
        Iterator iterator = MenuOptionRegistry.getCommands(controller.commandGroup).iterator();
        while (iterator.hasNext()) {
            CameraCommand command = (CameraCommand) iterator.next();
            Camera camera = (Camera) contextProvider;
            // An entry is selected when its setting currently holds the entry's value
            boolean selected = camera.cameraSettings.get(MenuOptionRegistry.getSettingKey(command))
                    == MenuOptionRegistry.getSettingValue(command);
            CameraSettings settings = camera.cameraSettings;
            EnumMap keyMap = BeautyMetadata.COMMAND_KEY_MAP;
            int level = settings.get(keyMap.containsKey(command) ? (SettingKey) keyMap.get(command) : null);
            controller.items.add(new ModeEntry(level, command, selected));
        }
        controller.view.setAdapter(new BeautyListAdapter(Objects.requireNonNull((Camera) contextProvider), controller.items));
        // More than four entries switch to asymmetric padding. For example, 5 entries get the
        // start margin on the left, the min_exceed margin on the right, and no vertical padding.
        if (adapter.items.size() > 4) {
            setPadding(getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_start_margin), 0,
                    getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_start_margin_min_exceed), 0);
        }
    }

    @Override
    public final void clear() {
        // Nothing to clear
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((BeautyListPresenter) presenter);
    }

    public void setPresenter(BeautyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAdapter(BeautyListAdapter adapter) {
        // The adapter keeps a back reference to this list.
        super.setAdapter(adapter);
        this.adapter = adapter;
        adapter.listView = this;
    }

    @Override
    public void setBaseLine(int baseLine) {
        adapter.baseLine = baseLine;
        adapter.notifyDataSetChanged();
    }

    public void setDarkMode(boolean darkMode) {
        // If BeautyListView dark mode value is changed, adapter should be changed.
        adapter.darkMode = darkMode;
    }

    public final void setSelectionEnabled(boolean enabled) {
        // Rebinds only when the flag actually changes.
        if (adapter.selectionEnabled ^ enabled) {
            adapter.selectionEnabled = enabled;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Running animations are cancelled before detaching, so none keep driving views of a
        // detached list.
        actionRouter.cancelAnimations();
        super.onDetachedFromWindow();
    }

    public final void selectItem(int position, boolean smooth) {
        // Animates only for a smooth move to a different index. Reselecting the same index, or a
        // non-smooth call, jumps without animation.
        boolean animate = (smooth && selectedIndex != position);
        selectedIndex = position;
        actionRouter.cancelAnimations();
        if (adapter != null) {
            adapter.selectedIndex = position;
            for (int i = 0; i < adapter.items.size(); i++) {
                // getChildAt returns null past the attached child count, so only attached children
                // are animated.
                View view = getChildAt(i);
                if (view != null) {
                    actionRouter.animateRotation(view, position, animate);
                }
            }
        }
    }

    public final void scrollToIndex(int index) {
        selectItem(index, false);
    }

    public final void smoothScrollToIndex(int index) {
        selectItem(index, true);
    }

    public final void updateIndicatorPosition(int baseLine) {
        // The baseline is shifted by the selected item's offset. For example, baseLine 800 and
        // indicatorBottom 900 give adapter.baseLine -100 and dark mode on, because the indicator
        // is at or below the baseline.
        int indicatorBottom = CameraUtil.getViewOffset(this, selectedIndex, ((View) getParent()).getHeight());
        adapter.baseLine = baseLine - indicatorBottom;
        boolean darkMode = indicatorBottom >= baseLine;
        if (adapter.darkMode ^ darkMode) {
            adapter.darkMode = darkMode;
        }
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
