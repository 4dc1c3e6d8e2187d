/*
 * Callback that receives an integer status and a Bundle of data as separate calls.
 */
package app.core;

import android.os.Bundle;

public interface ResultCallback2 {
	void onStatus(int status);

	void onData(Bundle data);
}
