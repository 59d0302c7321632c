// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.ejb.extensions;

import java.rmi.RemoteException;

import javax.ejb.FinderException;

/**
 * The server's extension of an EJB home: its JNDI name and a finder for session objects.
 */
public interface EJBHome extends javax.ejb.EJBHome {

    String getJNDINameAsString() throws RemoteException;

    EJBObject findSessionByPrimaryKey(Object primaryKey) throws FinderException, RemoteException;
}
