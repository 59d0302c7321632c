// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.ejb.extensions;

/**
 * The context of one invocation: the bean instance that serves it.
 */
public interface EJBContext {

    Object getBean();
}
