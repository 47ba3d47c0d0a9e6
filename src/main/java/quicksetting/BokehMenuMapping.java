/*
 * Constants naming the two bokeh menus that getReasonId maps to dimmed-reason strings.
 */
package quicksetting;

public enum BokehMenuMapping {
    BOKEH_EFFECT_TYPE_TO_BOKEH_FILTERS_MENU,
    BOKEH_EFFECT_TYPE_TO_BOKEH_LIGHTING_MENU
}
