/*
 * Reads one camera parameter, picked by key, in the way that mode selects. Modes 0 and 1 take the
 * list a HashMap source holds under the key's id and convert it through a ValueMapper. Any other
 * mode checks a String source against the key with CameraParam.matchesId.
 */
package app.action;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import app.camera2.ValueMapper;
import app.camera3.CameraParam;

public final class ParamValueFunction implements Function {

    public final int mode;

    public final CameraParam key;

    public ParamValueFunction(CameraParam key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final Object apply(Object source) {
        switch (mode) {
            case 0:
                // An absent list, or a null result from the mapper, falls back to FALSE here and
                // to 0 in mode 1.
                return (Boolean) Optional.ofNullable((List) ((HashMap) source).get(key.getId()))
                        .map(new ValueMapper(20))
                        .orElse(Boolean.FALSE);
            case 1:
                return (Integer) Optional.ofNullable((List) ((HashMap) source).get(key.getId()))
                        .map(new ValueMapper(19))
                        .orElse(0);
            default:
                return CameraParam.matchesId(key, (String) source);
        }
    }
}
