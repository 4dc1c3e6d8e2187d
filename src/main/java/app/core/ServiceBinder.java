/*
 * Abstract base joining Android's Binder and IInterface, adding no members.
 */
package app.core;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceBinder extends Binder implements IInterface
{

}
