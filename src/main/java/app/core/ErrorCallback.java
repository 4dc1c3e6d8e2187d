/*
 * Single-method callback that is handed an Exception through onError.
 */
package app.core;

public interface ErrorCallback {
	public void onError(Exception exception);
}
