/*
 * EJB home interface through which remote clients obtain Trader references.
 */
package examples.ejb.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TraderHome extends EJBHome {
    /**
     * Throws CreateException when the container cannot create an instance.
     */
    public Trader create()
        throws CreateException, RemoteException;
}
