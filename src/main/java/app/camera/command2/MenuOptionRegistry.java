package app.camera.command2;

import android.util.Log;

import androidx.core.util.Pair;

import app.camera.settings.CameraCommand;
import app.camera.settings.MenuKeyMap;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The menu commands' tables, built once when the class is first loaded: each command's setting
 * key and the value it writes, the command that writes a (key, value) pair, and the ordered
 * options of the menu commands. They are MenuKeyMap's tables under the commands and keys of this
 * package's callers, taken from it by name.
 */
public final class MenuOptionRegistry {
    private static final String TAG = "MenuOptionRegistry";
    /** A command's (setting key, value) pair; menu commands use -1 as their value. */
    public static final EnumMap<CameraCommand, Pair<SettingKey, Integer>> commandSettings = new EnumMap<>(CameraCommand.class);
    /**
     * The command that writes a (setting key, value) pair; one command per pair, the last one
     * added where several share it. Keyed by androidx Pairs.
     */
    public static final Map<Pair<SettingKey, Integer>, CameraCommand> settingCommands = new HashMap<>();
    /** The same map as settingCommands, under the name some callers read it by. */
    public static final Map<Pair<SettingKey, Integer>, CameraCommand> commandByKeyValue = settingCommands;
    /**
     * Ordered options of menu-like commands. A command with no entry has no options; one with an
     * empty list still counts as having them.
     */
    public static final EnumMap<CameraCommand, ArrayList<CameraCommand>> subOptions = new EnumMap<>(CameraCommand.class);

    private MenuOptionRegistry() {
    }

    /** The command that sets the key to the value, or null when no command does. */
    public static CameraCommand findCommand(SettingKey key, int value) {
        return settingCommands.get(Pair.create(key, value));
    }

    public static CameraCommand getCommand(SettingKey key, int value) {
        return findCommand(key, value);
    }

    /** The setting key a command writes, or null (with a warning) for a command not in the table. */
    public static SettingKey getSetting(CameraCommand command) {
        Pair<SettingKey, Integer> pair = commandSettings.get(command);
        if (pair == null) {
            Log.w(TAG, "getSetting : Can't find " + command + " at depot");
            return null;
        }
        return pair.first;
    }

    public static SettingKey getSettingKey(CameraCommand command) {
        return getSetting(command);
    }

    /**
     * The value a command writes to its setting; -1 for a command not in the table and for every
     * menu registered with -1.
     */
    public static int getValue(CameraCommand command) {
        Pair<SettingKey, Integer> pair = commandSettings.get(command);
        if (pair == null) {
            Log.w(TAG, "getValue : Can't find " + command + " at depot");
            return -1;
        }
        return pair.second;
    }

    public static int getSettingValue(CameraCommand command) {
        return getValue(command);
    }

    /** A zoom command's value is its zoom level. */
    public static int getZoomLevel(CameraCommand command) {
        return getValue(command);
    }

    /**
     * The stored option list itself, not a copy. A command without an entry throws
     * IllegalArgumentException: check subOptions.containsKey first.
     */
    public static ArrayList<CameraCommand> getSubOptions(CameraCommand command) {
        ArrayList<CameraCommand> list = subOptions.get(command);
        if (list == null) {
            throw new IllegalArgumentException(command + " don't have sub option list");
        }
        return list;
    }

    public static ArrayList<CameraCommand> getSubCommands(CameraCommand command) {
        return getSubOptions(command);
    }

    public static ArrayList<CameraCommand> getMenuCommands(CameraCommand command) {
        return getSubOptions(command);
    }

    public static ArrayList<CameraCommand> getCommands(CameraCommand command) {
        return getSubOptions(command);
    }

    /** The constant of this package's type that bears the other's name, or null where none does. */
    private static <E extends Enum<E>> E namesake(Class<E> type, Enum<?> value) {
        try {
            return Enum.valueOf(type, value.name());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The options in their order, each under its namesake; one without a namesake is left out. */
    private static ArrayList<CameraCommand> namesakes(List<CommandId> options) {
        ArrayList<CameraCommand> list = new ArrayList<>();
        for (CommandId option : options) {
            CameraCommand command = namesake(CameraCommand.class, option);
            if (command != null) {
                list.add(command);
            }
        }
        return list;
    }

    static {
        // The tables are MenuKeyMap's, each entry under the command and setting key of the same
        // name here; an entry whose command or key has no namesake in this package is left out.
        MenuKeyMap.keyByCommand.forEach((commandId, keyValue) -> {
            CameraCommand command = namesake(CameraCommand.class, commandId);
            SettingKey key = namesake(SettingKey.class, keyValue.first);
            if (command != null && key != null) {
                commandSettings.put(command, Pair.create(key, keyValue.second));
            }
        });
        MenuKeyMap.commandByKey.forEach((keyValue, commandId) -> {
            CameraCommand command = namesake(CameraCommand.class, commandId);
            SettingKey key = namesake(SettingKey.class, keyValue.first);
            if (command != null && key != null) {
                settingCommands.put(Pair.create(key, keyValue.second), command);
            }
        });
        // A list that MenuKeyMap shares between menus (the flash menus and their resizable twins)
        // is shared here as well.
        Map<List<CommandId>, ArrayList<CameraCommand>> converted = new IdentityHashMap<>();
        MenuKeyMap.subOptionsByCommand.forEach((commandId, options) -> {
            CameraCommand command = namesake(CameraCommand.class, commandId);
            if (command != null) {
                subOptions.put(command, converted.computeIfAbsent(options, MenuOptionRegistry::namesakes));
            }
        });
    }
}
