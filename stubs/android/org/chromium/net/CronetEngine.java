// Stand-in for org.chromium.net.CronetEngine (Cronet is not served).
package org.chromium.net;

/**
 * A Cronet network engine. None can be built here: CronetUtil.buildCronetEngine finds no Cronet
 * provider and returns null.
 */
public abstract class CronetEngine {
}
