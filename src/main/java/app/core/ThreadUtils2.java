/*
 * Checks whether the calling thread's Looper is the main Looper. Threads without a Looper get null
 * from myLooper and report false.
 */
package app.core;

import android.os.Looper;

public abstract class ThreadUtils2
{

	public static boolean isMainThread()
	{
		return Looper.getMainLooper() == Looper.myLooper();
	}
}
