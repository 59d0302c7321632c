// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.rmi;

/**
 * The server's own remote failure. It is checked and is not a java.rmi.RemoteException, so the
 * service stubs carry it as the detail or cause of one.
 */
public class RemoteException extends Exception {

    public RemoteException(String message) {
        super(message);
    }
}
