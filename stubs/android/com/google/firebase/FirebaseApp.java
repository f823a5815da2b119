// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served).
package com.google.firebase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The process's component registry. initializeApp registers the components the app reads
 * (FirebaseCrashlytics); get returns the one registered for a class.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp() {
    }

    /**
     * Creates the default app with its components on the first call; later calls return it.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // No google-services options are read here, so the app is always made, while Firebase
        // returns null when the default options are not found.
        if (instance == null) {
            instance = new FirebaseApp();
            instance.components.put(FirebaseCrashlytics.class, new FirebaseCrashlytics());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call "
                    + "FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    /**
     * The component registered for the class, or null.
     */
    public <T> T get(Class<T> anInterface) {
        return anInterface.cast(components.get(anInterface));
    }
}
