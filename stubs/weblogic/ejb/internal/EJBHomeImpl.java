// Stand-in for the application server's class of this name: only what this project calls. The
// stand-in passes homes by value where a server passes remote references, so a home is
// serializable and is its own handle.
package weblogic.ejb.internal;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.common.managedobject.BaseManagedObjectDef;
import weblogic.common.managedobject.JavaRemoteManageable;
import weblogic.ejb.extensions.EJBHome;
import weblogic.ejb.extensions.EJBObject;

/**
 * Base of a deployed stateless session home. The subclass names the home's JNDI name, bean class,
 * home and remote interfaces, and creates its EJB objects.
 */
public class EJBHomeImpl implements EJBHome, JavaRemoteManageable, HomeHandle {
    private final String jndiName;
    private final Class beanClass;
    private final Class homeInterface;
    private final Class remoteInterface;

    protected EJBHomeImpl(String jndiName, Class beanClass, Class homeInterface,
                          Class remoteInterface) {
        this.jndiName = jndiName;
        this.beanClass = beanClass;
        this.homeInterface = homeInterface;
        this.remoteInterface = remoteInterface;
    }

    /**
     * A bean instance for one invocation, made as a container makes one: the no-arg constructor,
     * then ejbCreate.
     */
    Object newBeanInstance() throws Exception {
        Object bean = beanClass.getDeclaredConstructor().newInstance();
        beanClass.getMethod("ejbCreate").invoke(bean);
        return bean;
    }

    public String getJNDINameAsString() {
        return jndiName;
    }

    public EJBMetaData getEJBMetaData() {
        return new MetaData(this);
    }

    public HomeHandle getHomeHandle() {
        return this;
    }

    /**
     * As its own handle, the home gives itself back.
     */
    public javax.ejb.EJBHome getEJBHome() {
        return this;
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        handle.getEJBObject().remove();
    }

    /**
     * Session objects have no primary key.
     */
    public void remove(Object primaryKey) throws RemoveException {
        throw new RemoveException("Session objects have no primary key");
    }

    /**
     * Session objects have no primary key.
     */
    public EJBObject findSessionByPrimaryKey(Object primaryKey) throws FinderException {
        throw new FinderException("Session objects have no primary key");
    }

    public BaseManagedObjectDef getManagedObject() {
        return new BaseManagedObjectDef(jndiName);
    }

    /**
     * Metadata of a stateless session home, read from the home it names.
     */
    static class MetaData implements EJBMetaData, Serializable {
        private final EJBHomeImpl home;

        MetaData(EJBHomeImpl home) {
            this.home = home;
        }

        public javax.ejb.EJBHome getEJBHome() {
            return home;
        }

        public Class getHomeInterfaceClass() {
            return home.homeInterface;
        }

        public Class getRemoteInterfaceClass() {
            return home.remoteInterface;
        }

        /**
         * Session objects have no primary key.
         */
        public Class getPrimaryKeyClass() {
            throw new javax.ejb.EJBException("Session objects have no primary key");
        }

        public boolean isSession() {
            return true;
        }

        public boolean isStatelessSession() {
            return true;
        }
    }
}
