// Stand-in for ExoPlayer's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
// (exoplayer-extractor 2.19.1), inside a private class there.
package extractor;

import java.lang.reflect.Constructor;

/**
 * Finds the constructor of an optional extractor class that may not be in the app.
 */
public class ConstructorSupplier {
    public final String className;
    public final Class<?>[] parameterTypes;

    public ConstructorSupplier(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    /**
     * Throws ClassNotFoundException when the extension is missing.
     */
    public Constructor<?> getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
