// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.common;

/**
 * The server's own object stream. The stand-in has no such streams, so nothing implements it and
 * the stubs read from plain object streams.
 */
public interface WLObjectInput {

    Object readObjectWL() throws java.io.IOException, ClassNotFoundException;
}
