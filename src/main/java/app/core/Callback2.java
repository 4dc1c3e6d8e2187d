/*
 * Declares a one-method callback that is handed a ResultData value through onResult.
 */
package app.core;

public interface Callback2
{
    void onResult(ResultData s);
}
