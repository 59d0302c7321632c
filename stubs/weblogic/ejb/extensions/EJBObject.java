// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.ejb.extensions;

import java.rmi.RemoteException;

/**
 * The server's extension of an EJB object: its context and home can be read and set.
 */
public interface EJBObject extends javax.ejb.EJBObject {

    EJBContext getEJBContext() throws RemoteException;

    void setEJBContext(javax.ejb.EJBContext context) throws RemoteException;

    void setEJBHome(javax.ejb.EJBHome home) throws RemoteException;
}
