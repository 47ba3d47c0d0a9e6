package app.evnefen;

import app.camera.settings.Startable;

/**
 * Startable을 확장하는 인터페이스.
 */
public interface IntelligentCallback extends Startable {
}
