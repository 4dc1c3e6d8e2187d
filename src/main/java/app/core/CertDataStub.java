/*
 * Answers incoming binder transactions for the certificate-data interface named in the
 * constructor, dispatching on the transaction code to the abstract accessors.
 */
package app.core;

import android.os.Parcel;

public abstract class CertDataStub extends StubBinder implements CertData {
  /**
   * Construct the stub and attach it to the interface.
   */
  public CertDataStub() {
    super("com.google.android.gms.common.internal.ICertData");
  }

  @Override
  public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
    switch (code) {
      case 1:
        ObjectWrapper objectWrapper = getWrapped();
        reply.writeNoException();
        ParcelUtils.writeInterface(reply, objectWrapper);
        break;
      case 2:
        int bytesAndClear = getCode();
        reply.writeNoException();
        reply.writeInt(bytesAndClear);
        break;
      default:
        return false;
    }
    return true;
  }
}
