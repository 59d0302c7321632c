// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.common.managedobject;

import java.io.Serializable;

/**
 * The definition of a managed object: the name it is managed under.
 */
public class BaseManagedObjectDef implements Serializable {
    private final String name;

    public BaseManagedObjectDef(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
