package app.ui.adapter;

/**
 * Marker interface with no methods for the video player's callback.
 */
public interface PlayerCallback {
}
