package metrics;

import range.ValueRange;

/**
 * Takes float samples: which ones it accepts, which are valid, and the range they fall in.
 */
public interface MetricCollector {
    boolean accept(float value);

    ValueRange getRange();

    boolean isValid(float value);
}
