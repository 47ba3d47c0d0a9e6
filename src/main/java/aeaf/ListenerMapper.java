/*
 * Fills an EnumMap from SettingKey to listener, one key per accept call, for use when iterating
 * over a set of keys. The case id chosen at construction fixes which listener each key gets: a
 * SettingChangeDispatcher with a given code, or an ActionListener with a given action. Each
 * listener is bound to the same AeAfManager. A key seen twice is overwritten by the newer
 * listener.
 */
package aeaf;

import app.camera.settings.SettingKey;

import java.util.EnumMap;
import java.util.function.Consumer;

public final class ListenerMapper implements Consumer {
    public final int caseId;
    public final AeAfManager owner;
    public final EnumMap map;

    public ListenerMapper(AeAfManager aeAfManager, EnumMap enumMap, int caseId) {
        this.caseId = caseId;
        this.owner = aeAfManager;
        this.map = enumMap;
    }

    @Override
    public final void accept(Object obj) {
        // For example, case 4 maps the key to ActionListener action 23, which sends the changed
        // value as exposure compensation. Case 12 gives action 29, which has no case there and so
        // sets the AWB mode.
        switch (this.caseId) {
            case 0:
                this.map.put((SettingKey) obj, new SettingChangeDispatcher(this.owner, 1));
                break;
            case 1:
                this.map.put((SettingKey) obj, new SettingChangeDispatcher(this.owner, 0));
                break;
            case 2:
                this.map.put((SettingKey) obj, new SettingChangeDispatcher(this.owner, 3));
                break;
            case 3:
                // Among these actions, 23 and 26 set exposure compensation, 24 and 25 set colour
                // temperature, 27 sets sensitivity and 28 sets exposure time.
                this.map.put((SettingKey) obj, new ActionListener(this.owner, 26));
                break;
            case 4:
                this.map.put((SettingKey) obj, new ActionListener(this.owner, 23));
                break;
            case 5:
                this.map.put((SettingKey) obj, new ActionListener(this.owner, 27));
                break;
            case 6:
                this.map.put((SettingKey) obj, new SettingChangeDispatcher(this.owner, 4));
                break;
            case 7:
                this.map.put((SettingKey) obj, new SettingChangeDispatcher(this.owner, 2));
                break;
            case 8:
                this.map.put((SettingKey) obj, new ActionListener(this.owner, 28));
                break;
            case 9:
                this.map.put((SettingKey) obj, new ActionListener(this.owner, 25));
                break;
            case 10:
                this.map.put((SettingKey) obj, new ActionListener(this.owner, 24));
                break;
            case 11:
                this.map.put((SettingKey) obj, new SettingChangeDispatcher(this.owner, 6));
                break;
            case 12:
                this.map.put((SettingKey) obj, new ActionListener(this.owner, 29));
                break;
            default:
                this.map.put((SettingKey) obj, new SettingChangeDispatcher(this.owner, 5));
                break;
        }
    }
}
