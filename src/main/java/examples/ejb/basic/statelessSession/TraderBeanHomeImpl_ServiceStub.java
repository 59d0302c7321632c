/*
 * Acts as a client-side proxy for the Trader home. Each home method pushes this stub's saved
 * environment onto the calling thread and asks the base class to load-balance. It then calls the
 * same method on the current delegate, and on a wrapped weblogic RemoteException it hands the
 * failure to the base class's failover routine and tries again. The reflective Method objects
 * passed to those base-class hooks are looked up once per class by ensureInitialized, which both
 * constructors call first. Beyond the superclass's own state, only the delegate is written by
 * writeExternal and read back by readExternal.
 */
package examples.ejb.basic.statelessSession;

import java.io.Externalizable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import weblogic.common.WLObjectInput;
import weblogic.common.WLObjectOutput;
import weblogic.common.internal.ThreadStorage;
import weblogic.ejb.extensions.EJBHome;
import weblogic.ejb.extensions.EJBObject;
import weblogic.jndi.Environment;
import weblogic.rmi.Remote;
import weblogic.service.BasicServiceStub;

/** 
* Client-side stub for the Trader home. Calls are forwarded to a delegate object,
* with load balancing before the call and failover on remote errors.
*/
public class TraderBeanHomeImpl_ServiceStub extends BasicServiceStub implements TraderHome, weblogic.ejb.extensions.EJBHome, weblogic.common.managedobject.JavaRemoteManageable, Remote, Externalizable
{
  private static final boolean verbose = false;
  /** True if this class has been properly initialized */
  private static volatile boolean initialized = false;
  /**
   * Target of every forwarded call. It is read again on each attempt, so a delegate set through
   * _wl_setCurrentDelegate between attempts is the one called next.
   */
  private Object delegateObj;
  /**
   * Environment pushed onto the calling thread around each call. It is null for stubs built with
   * an explicit delegate, and then nothing is pushed or popped.
   */
  private Environment environment;
  /**
  * These are references to the Method objects for the methods we will call on the backend.  They
  * are initialized using the ensureInitialized() static method.
  */
  private static Method getJNDINameAsStringMethod;
  private static Method createMethod;
  private static Method getEJBMetaDataMethod;
  private static Method getHomeHandleMethod;
  private static Method getManagedObjectMethod;
  private static Method findSessionByPrimaryKeyMethod;
  private static Method removeByPrimaryKeyMethod;
  private static Method removeByHandleMethod;
  /** Lock for the static initialization of Methods */
  private static volatile Object lock = new Object();
  /**
   * Externalizable deserialization needs this public no-argument form; readExternal then supplies
   * the delegate.
   */
  public TraderBeanHomeImpl_ServiceStub(){
    super();
    ensureInitialized();
    // Captured once at construction, so later changes to the thread's environment do not affect
    // calls made through this stub.
    this.environment = ThreadStorage.current().getEnvironment();
  }

  /**
   * Leaves environment null, so calls through this stub run under the caller's own thread
   * environment.
   */
  public TraderBeanHomeImpl_ServiceStub(Object delegate){
    super();
    ensureInitialized();
    this.delegateObj = delegate;
  }
  
  public Object _wl_getCurrentDelegate()
  {
      return delegateObj;
  }
  

  /**
   * Only changes which object the next attempt calls; an attempt already running keeps the
   * delegate it cast.
   */
  protected void _wl_setCurrentDelegate(Object delegate)
  {
      delegateObj = delegate;
  }
  
  /**
   * All eight home methods follow the same template. A java.rmi RemoteException whose detail is
   * not a weblogic RemoteException is rethrown unchanged, without failover.
   */
  public String getJNDINameAsString() throws RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      // Paired with the pop in finally, which tests the same field, so the thread's environment
      // stack stays balanced whether the call returns or throws.
      ts.pushEnvironment(environment);
    }
    try {
      try {
        Object[] args = new Object[] { };
        // The Method and argument array identify the call to the base class; the same args array
        // is passed unchanged to every failover.
        _wl_autoLoadBalance(getJNDINameAsStringMethod,args);
        // Checked after load balancing, so it tests the delegate current at that point; with no
        // delegate the call fails at once with a connect error instead of a NullPointerException.
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        // repeat and failIndex start equal and are incremented together, so the loop condition
        // stays true. The loop ends only by a successful return or by an exception from the
        // delegate or from _wl_autoFailOver.
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            // Cast to the interface that declares this method; a delegate that does not implement
            // it raises a ClassCastException, which is not caught here.
            return ((EJBHome) delegateObj).getJNDINameAsString();
          } catch ( RemoteException ex ) {
            // detail is the nested-cause field of java.rmi.RemoteException; only a weblogic
            // RemoteException found there leads to failover.
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(getJNDINameAsStringMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            // failIndex counts failovers already done in this call: the first failure passes 0, a
            // second failure after one retry passes 1, and so on.
            failIndex++;
          }
        }
        // Gives the compiler a terminating statement after the loop; it is not reached while the
        // loop condition holds.
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        // Converts a weblogic RemoteException escaping the block into the java.rmi.RemoteException
        // the interface declares, keeping the original as its detail.
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  /**
   * A CreateException from the delegate is not a RemoteException, so it passes straight out
   * without failover.
   */
  public Trader create() throws javax.ejb.CreateException, RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      ts.pushEnvironment(environment);
    }
    try {
      try {
        Object[] args = new Object[] { };
        _wl_autoLoadBalance(createMethod,args);
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            return ((TraderHome) delegateObj).create();
          } catch ( RemoteException ex ) {
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(createMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            failIndex++;
          }
        }
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  public javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      ts.pushEnvironment(environment);
    }
    try {
      try {
        Object[] args = new Object[] { };
        _wl_autoLoadBalance(getEJBMetaDataMethod,args);
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            // Metadata and, below, the home handle go through the standard javax.ejb.EJBHome
            // interface rather than the weblogic extension used for the JNDI name.
            return ((javax.ejb.EJBHome) delegateObj).getEJBMetaData();
          } catch ( RemoteException ex ) {
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(getEJBMetaDataMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            failIndex++;
          }
        }
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  public javax.ejb.HomeHandle getHomeHandle() throws RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      ts.pushEnvironment(environment);
    }
    try {
      try {
        Object[] args = new Object[] { };
        _wl_autoLoadBalance(getHomeHandleMethod,args);
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            return ((javax.ejb.EJBHome) delegateObj).getHomeHandle();
          } catch ( RemoteException ex ) {
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(getHomeHandleMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            failIndex++;
          }
        }
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  public weblogic.common.managedobject.BaseManagedObjectDef getManagedObject() throws RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      ts.pushEnvironment(environment);
    }
    try {
      try {
        Object[] args = new Object[] { };
        _wl_autoLoadBalance(getManagedObjectMethod,args);
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            // Cast to JavaRemoteManageable, one of the interfaces this stub itself declares.
            return ((weblogic.common.managedobject.JavaRemoteManageable) delegateObj).getManagedObject();
          } catch ( RemoteException ex ) {
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(getManagedObjectMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            failIndex++;
          }
        }
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  public EJBObject findSessionByPrimaryKey(java.lang.Object primaryKey) throws javax.ejb.FinderException, RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      ts.pushEnvironment(environment);
    }
    try {
      try {
        // The key goes into args so load balancing and failover see the same argument the delegate
        // receives; a FinderException bypasses failover.
        Object[] args = new Object[] { primaryKey };
        _wl_autoLoadBalance(findSessionByPrimaryKeyMethod,args);
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            return ((EJBHome) delegateObj).findSessionByPrimaryKey(primaryKey);
          } catch ( RemoteException ex ) {
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(findSessionByPrimaryKeyMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            failIndex++;
          }
        }
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  public void remove(java.lang.Object primaryKey) throws javax.ejb.RemoveException, RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      ts.pushEnvironment(environment);
    }
    try {
      try {
        Object[] args = new Object[] { primaryKey };
        _wl_autoLoadBalance(removeByPrimaryKeyMethod,args);
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            ((javax.ejb.EJBHome) delegateObj).remove(primaryKey);
            // Needed because the call returns nothing; without it the loop would call remove again
            // after a success.
            return;
          } catch ( RemoteException ex ) {
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(removeByPrimaryKeyMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            failIndex++;
          }
        }
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  public void remove(javax.ejb.Handle handle) throws javax.ejb.RemoveException, RemoteException {
    ThreadStorage ts = ThreadStorage.current();
    if ( environment != null ) {
      ts.pushEnvironment(environment);
    }
    try {
      try {
        // The handle overload has its own Method, looked up with Handle as the parameter type, so
        // the hooks can tell it apart from removal by key.
        Object[] args = new Object[] { handle };
        _wl_autoLoadBalance(removeByHandleMethod,args);
        if ( delegateObj == null ) {
          throw new weblogic.rmi.ConnectException("No server can be reached");
        }
        //
        //Loop through our retry mechanism if needed
        //
        int repeat = 0;
        int failIndex = repeat;
        while ( repeat == failIndex ) {
          try {
            ((javax.ejb.EJBHome) delegateObj).remove(handle);
            return;
          } catch ( RemoteException ex ) {
            if ( ex.detail instanceof weblogic.rmi.RemoteException )
              _wl_autoFailOver(removeByHandleMethod,args,(weblogic.rmi.RemoteException)ex.detail, failIndex);
            else
              throw ex;
            // Retry the method
            repeat++;
            failIndex++;
          }
        }
        throw new Error("Inconceivable!");
      }
       catch(weblogic.rmi.RemoteException e ) {
        throw new RemoteException("",e);
      }
    }  finally {
      if ( environment != null ) {
        ts.popEnvironment();
      }
    }
  }

  /**
  * This method is called to establish the pointers to the various methods that
  * will be called. Since this is per-class not per-instance, we only need to do
  * it once.
  */
  private static void ensureInitialized(){
    //
    //If we are already initialized, return immediately
    //
    if (initialized) return;
    // The outer catch wraps any Exception. A NoClassDefFoundError from classForName is an Error,
    // so it passes through unwrapped.
    try {
      // The lock also guards the lazy writes to the cached Class fields used in the lookups below.
      synchronized(lock) {
        //
        //Test again to make sure we weren't initialized just now by another thread
        //
        if (!initialized) {
          try {
            // getMethod runs against this stub class, so each Method describes the stub's own
            // public method, not the delegate's. homeStubClass is filled by the first lookup and
            // reused by the rest.
            getJNDINameAsStringMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("getJNDINameAsString",new Class[] {} );
          } catch (Exception e) {
              // A failed lookup aborts here with initialized still false.
              throw new ExceptionInInitializerError(e);
          }
          try {
            createMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("create",new Class[] {} );
          } catch (Exception e) {
              throw new ExceptionInInitializerError(e);
          }
          try {
            getEJBMetaDataMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("getEJBMetaData",new Class[] {} );
          } catch (Exception e) {
              throw new ExceptionInInitializerError(e);
          }
          try {
            getHomeHandleMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("getHomeHandle",new Class[] {} );
          } catch (Exception e) {
              throw new ExceptionInInitializerError(e);
          }
          try {
            getManagedObjectMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("getManagedObject",new Class[] {} );
          } catch (Exception e) {
              throw new ExceptionInInitializerError(e);
          }
          try {
            // Object is the declared parameter type of findSessionByPrimaryKey and of the key form
            // of remove, and getMethod matches parameter types exactly.
            Class[] paramTypes = { ((objectClass != null ? objectClass : (objectClass=classForName("java.lang.Object")))) };
            findSessionByPrimaryKeyMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("findSessionByPrimaryKey",paramTypes);
          } catch (Exception e) {
              throw new ExceptionInInitializerError(e);
          }
          try {
            Class[] paramTypes = { ((objectClass != null ? objectClass : (objectClass=classForName("java.lang.Object")))) };
            removeByPrimaryKeyMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("remove",paramTypes);
          } catch (Exception e) {
              throw new ExceptionInInitializerError(e);
          }
          try {
            // Handle as the parameter type selects the other remove overload.
            Class[] paramTypes = { ((handleClass != null ? handleClass : (handleClass=classForName("javax.ejb.Handle")))) };
            removeByHandleMethod = (homeStubClass != null ? homeStubClass : (homeStubClass=classForName("examples.ejb.basic.statelessSession.TraderBeanHomeImpl_ServiceStub"))).getMethod("remove",paramTypes);
          } catch (Exception e) {
              throw new ExceptionInInitializerError(e);
          }
          // Set only after every lookup has succeeded: the volatile write publishes the Method
          // fields to threads on the fast path, and a failed lookup is tried again on the next call.
          initialized = true;
        }    //End of inner-if statement
      }    //End of synchronized block
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Superclass state is written first and the delegate second, the same order readExternal reads
   * them; the environment is not written.
   */
  public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
  {
    super.writeExternal(out);
     // readExternal makes the same stream-type check, so a stub written through a weblogic output
     // stream is read back through readObjectWL.
     if ( out instanceof WLObjectOutput ) {
      ((WLObjectOutput)out).writeObjectWL(this.delegateObj);
    } else {
      out.writeObject(this.delegateObj);
    }
  }

  public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
  {
    // Must read the superclass state before the delegate to match writeExternal's order.
    super.readExternal(in);
     if ( in instanceof WLObjectInput ) {
      this.delegateObj = ((WLObjectInput)in).readObjectWL();
    } else {
      this.delegateObj = in.readObject();
    }
  }

  /**
   * Cached Class objects, filled lazily inside ensureInitialized's lock and null until first
   * needed.
   */
  static java.lang.Class homeStubClass;
  static java.lang.Class objectClass;
  static java.lang.Class handleClass;
  /**
  * This is a helper method that will be used to lookup all of the referenced classes
  */
  static java.lang.Class classForName( String name ) {
    // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
    // same message, so lookups can be written inline inside conditional expressions.
    try {
      return java.lang.Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError ( e.getMessage() );
    }
  }
}
