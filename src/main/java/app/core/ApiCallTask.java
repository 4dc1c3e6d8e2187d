/*
 * Runs one client API call and reports its outcome through a TaskCompletion. Subclasses do the
 * work in doExecute, and execute turns each kind of failure into an exception on the completer. A
 * dead remote object fails the completer and is also rethrown, while other remote errors and
 * runtime errors only fail the completer.
 */
package app.core;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public abstract class ApiCallTask extends ClientApiCall {
    public final TaskCompletion completer;

    public ApiCallTask(int type, TaskCompletion completer) {
        super(type);
        this.completer = completer;
    }

    @Override
    public final void failWithStatus(Status status) {
        ApiException exception = new ApiException(status);
        this.completer.setException(exception);
    }

    @Override
    public final void fail(Exception exception) {
        this.completer.setException(exception);
    }

    public abstract void doExecute(ClientManager clientManager) throws RemoteException;

    @Override
    public final void execute(ClientManager clientManager) throws DeadObjectException {
        try {
            this.doExecute(clientManager);
        } catch (DeadObjectException e) {
            this.failWithStatus(StatusConverter.fromException(e));
            // Rethrown after failing the completer so the caller of execute also sees the lost
            // binder; other RemoteExceptions stop here.
            throw e;
        } catch (RemoteException e) {
            this.failWithStatus(StatusConverter.fromException(e));
        } catch (RuntimeException e) {
            this.completer.setException(e);
        }
    }
}
