// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.common;

/**
 * The server's own object stream. The stand-in has no such streams, so nothing implements it and
 * the stubs write to plain object streams.
 */
public interface WLObjectOutput {

    void writeObjectWL(Object obj) throws java.io.IOException;
}
