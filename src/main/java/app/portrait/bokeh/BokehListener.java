package app.portrait.bokeh;

/**
 * What the bokeh effect list tells when an effect is chosen; its listener is called through the list's dispatch, which runs the listener's steps in place, so no caller shows a method of it.
 */
public interface BokehListener {
}
