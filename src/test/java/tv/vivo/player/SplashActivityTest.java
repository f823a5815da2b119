package tv.vivo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import iptv.nexa.stream.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;

/**
 * J1-J4: the start registers the device and stops an unpaid one at the activation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void unpaidDeviceStopsAtActivationWithTrialEnded() {
        SplashActivity splash = StandIn.registeredSplash();
        StandIn.run(300);
        assertFalse(splash.appInfo.getIsPaid());
        assertEquals("a1:b2:c3:d4:e5:f6", ((TextView) splash.findViewById(R.id.txt_mac_address)).getText().toString());
        Fragment activation = splash.getSupportFragmentManager().findFragmentByTag("fragment_activation");
        assertNotNull(activation);
        assertEquals("Your trial has ended",
                ((TextView) activation.requireView().findViewById(R.id.txt_trial)).getText().toString());
    }
}
