// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.common.managedobject;

/**
 * A remote object that can describe itself to the server's management.
 */
public interface JavaRemoteManageable extends java.rmi.Remote {

    BaseManagedObjectDef getManagedObject() throws java.rmi.RemoteException;
}
