/*
 * Holds a single integer constant, containerId, fixed at compile time.
 */
package resources;

public abstract class ResourceIds {
    public final static int containerId = 2131363308;
}
