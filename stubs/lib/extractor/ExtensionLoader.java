// Stand-in for ExoPlayer's DefaultExtractorsFactory.ExtensionLoader (exoplayer-extractor 2.19.1),
// a private class there.
package extractor;

import java.lang.reflect.Constructor;

/**
 * Finds the constructor of an optional extractor class that may not be in the app.
 */
public class ExtensionLoader {
    public final String className;
    public final Class<?>[] parameterTypes;

    public ExtensionLoader(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    /**
     * Throws ClassNotFoundException when the extension is missing.
     */
    public Constructor<?> loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
