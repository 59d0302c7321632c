// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.rmi;

/**
 * Thrown when no server can be reached for a call.
 */
public class ConnectException extends RemoteException {

    public ConnectException(String message) {
        super(message);
    }
}
