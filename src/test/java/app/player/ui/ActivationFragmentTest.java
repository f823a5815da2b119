/*
 * Exercises the activation fragment shown to an unpaid device through its billing client, buttons
 * and views, then checks the device record the backend stores. activation() polls the fragment
 * manager until a fragment with a view is attached, which is how a re-registration is seen.
 * device() reads the backend's private devices map by reflection and insists on exactly one
 * device, so each test must register only one device. Purchases recorded on the billing client are
 * expected in that record's purchases array, in order.
 */
package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import iptv.nexa.stream.R;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;
import testsupport.StandIn;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.HomeActivity;

/**
 * The activation screen of an unpaid device: a purchase goes to the backend, which still
 * answers unpaid; with nothing for sale the purchase fails; a device on trial may continue.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The activation screen the splash shows, once it is another than the previous one. */
    private static ActivationFragment activation(SplashActivity splash, ActivationFragment previous) {
        // A one-element array lets the lambda keep the fragment it found; the view must exist too,
        // since tests read its buttons right away.
        ActivationFragment[] shown = new ActivationFragment[1];
        // Passing the previous fragment makes the wait skip it, so after a re-registration only
        // the replacement is returned; with null any attached fragment will do.
        StandIn.waitFor(() -> (shown[0] = (ActivationFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("fragment_activation")) != null && shown[0] != previous && shown[0].getView() != null);
        return shown[0];
    }

    /** The stand-in backend's record of the one device registered. */
    @SuppressWarnings("unchecked")
    private static JsonObject device() throws Exception {
        Field field = StandInServer.class.getDeclaredField("devices");
        field.setAccessible(true);
        Map<String, JsonObject> devices = (Map<String, JsonObject>) field.get(StandIn.server);
        // With more than one device the record returned would depend on the map's iteration order.
        assertEquals(1, devices.size());
        return devices.values().iterator().next();
    }

    @Test
    public void purchaseReachesTheBackendAndTheDeviceRegistersAgain() throws Exception {
        SplashActivity splash = StandIn.registeredSplash();
        ActivationFragment first = activation(splash, null);
        // The purchase carries orderId GPA.1 and purchaseToken t1, which must reach the backend as
        // order_id and purchase_token.
        first.billingClient.recordPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\"}", "sig"));
        // still unpaid: a new activation screen follows the registration
        ActivationFragment second = activation(splash, first);
        // The array is read once and kept; the later wait on its size ends only if the backend
        // appends to this same array object.
        JsonArray purchases = device().getAsJsonArray("purchases");
        JsonObject sent = purchases.get(0).getAsJsonObject();
        // The price is not in the purchase JSON, so it must come from the app's own product data.
        assertEquals("$24.99", sent.get("price").getAsString());
        assertEquals("GPA.1", sent.get("order_id").getAsString());
        assertEquals("t1", sent.get("purchase_token").getAsString());
        // an empty order id is sent as none
        second.billingClient.recordPurchase(new Purchase("{\"orderId\":\"\",\"token\":\"t2\"}", "sig"));
        StandIn.waitFor(() -> purchases.size() == 2);
        assertTrue(purchases.get(1).getAsJsonObject().get("order_id").isJsonNull());
        assertEquals("t2", purchases.get(1).getAsJsonObject().get("purchase_token").getAsString());
    }

    @Test
    public void inAppPurchaseWithNothingForSaleFails() throws Exception {
        ActivationFragment activation = activation(StandIn.registeredSplash(), null);
        // With this backend data the reload button is labelled for in-app purchase; a click must
        // fail with a toast, keep the fragment attached and send no purchase.
        assertEquals("In-app purchase", activation.reloadButton.getText().toString());
        activation.reloadButton.performClick();
        // 100 ms of looper and network time lets the failing purchase flow report back before the
        // toast is read.
        StandIn.run(100);
        assertEquals("Purchase failed, please try again later", StandIn.latestToast());
        assertTrue(activation.isAdded());
        assertEquals(0, device().getAsJsonArray("purchases").size());
    }

    @Test
    public void deviceOnTrialContinuesWhileEndedTrialOffersExit() throws Exception {
        // Before any expire_date is set on the record, the button reads Exit.
        assertEquals("Exit", activation(StandIn.registeredSplash(), null).exitButton.getText().toString());
        // Editing the stored record and then registering again shows that the trial date is read
        // at each registration; device() still finds the single device.
        device().addProperty("expire_date", LocalDate.now().plusDays(10).toString());
        SplashActivity splash = StandIn.registeredSplash();
        ActivationFragment trial = activation(splash, null);
        // 10 days from midnight, so 9 whole days from now
        assertEquals("Trial days remaining:9 Days",
                ((TextView) trial.requireView().findViewById(R.id.txt_trial)).getText().toString());
        assertEquals("Continue", trial.exitButton.getText().toString());
        trial.exitButton.performClick();
        // On trial the button must start Home instead of closing.
        assertEquals(HomeActivity.class.getName(), StandIn.nextStarted(splash).getComponent().getClassName());
    }
}
