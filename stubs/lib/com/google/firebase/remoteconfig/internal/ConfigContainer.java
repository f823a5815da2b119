// Stand-in for Firebase Remote Config's ConfigContainer (Firebase is not served).
package com.google.firebase.remoteconfig.internal;

/**
 * One fetched config, as the cache hands it on.
 */
public class ConfigContainer {
}
