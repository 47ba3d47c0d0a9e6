/*
 * Runs calls against one API descriptor, built once in the static block under the name
 * ClientTelemetry.API from a NoOpUpdater and a ButtonConditionProvider. Instances pass their
 * arguments straight to TaskRunner.
 */
package telemetry.client;

import android.content.Context;

import common.NoOpUpdater;

import api.ApiAvailabilityHelper;
import api.TaskRunner;

public final class TelemetryApiClient extends TaskRunner {
    public static final scan.file.ApiCallBuilder API;

    static {
        NoOpUpdater noOpUpdater = new NoOpUpdater(
                18);
        ButtonConditionProvider buttonConditionProvider = new ButtonConditionProvider(
                0
        );
        // Static and final, so every client shares this one descriptor.
        API = new scan.file.ApiCallBuilder("ClientTelemetry.API", buttonConditionProvider, noOpUpdater);
    }

    public TelemetryApiClient(Context context, scan.file.ApiCallBuilder apiCallBuilder, api.OnFailureHandler onFailureHandler, ApiAvailabilityHelper apiAvailabilityHelper) {
        super(context, apiCallBuilder, onFailureHandler, apiAvailabilityHelper);
    }
}
