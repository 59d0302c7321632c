// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.ejb.internal;

import java.io.Serializable;

/**
 * What the container knows of a bean method: the signature it was found for.
 */
public class MethodInfo implements Serializable {
    private final String signature;

    public MethodInfo(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
