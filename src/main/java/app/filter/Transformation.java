/*
 * Converts one ImageStyle into another, with a PresetItem as context.
 */
package app.filter;

import codec.PresetItem;

import image.ImageStyle;

public interface Transformation {
    ImageStyle transform(ImageStyle imageStyle, PresetItem presetItem);
}
