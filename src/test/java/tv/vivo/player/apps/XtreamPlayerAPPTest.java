package tv.vivo.player.apps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host starts the manifest's Application, which makes the crash reporter that the splash
 * screen reads available before any screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class XtreamPlayerAPPTest {

    @Test
    public void applicationRegistersCrashReporterAtStart() {
        assertSame(RuntimeEnvironment.getApplication(), XtreamPlayerAPP.getInstance());
        assertNotNull(FirebaseApp.getInstance().get(FirebaseCrashlytics.class));
    }
}
