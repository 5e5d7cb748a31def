package org.gpo.greenpower;

/**
 * The service under the class name that the app's hidden class lookups resolve to at run
 * time. It is the one declared in the manifest; its work is done by the class it extends.
 */
public class GreenPowerService extends org.telbelor.greenpower.GreenPowerService {
}
