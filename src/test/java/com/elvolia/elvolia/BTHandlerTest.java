/*
 * Drives the shared handler through its failure cases under Robolectric: Bluetooth off, no
 * adapter, no paired device, an appliance that never answers, and a link that drops. Opening a
 * screen is what triggers the connection attempt, and a button click then goes through
 * sendCommand. Each test reads the outcome from the latest toast or from the handler's status
 * string.
 */
package com.elvolia.elvolia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared handler's error paths: the screens still open, presses send nothing and the status
 * says what is wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class BTHandlerTest {
    Appliance appliance;

    /**
     * Only the tests that pair set appliance. Closing it ends its reader thread, so that thread
     * does not run on into the next test.
     */
    @After
    public void unpair() throws Exception {
        if (appliance != null) {
            appliance.close();
        }
    }

    static String status() {
        return elvoLiaBTHandler.getInstance().getString();
    }

    @Test
    public void bluetoothOffAsksToSwitchItOnFromTheCurrentScreen() {
        Activity audio = Robolectric.setupActivity(AudioActivity.class);
        // The shadow adapter starts off, so connectIfNeeded starts the enable request from the
        // audio screen itself, and shadowOf(audio) sees it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(audio).getNextStartedActivity().getAction());
        audio.findViewById(R.id.mute).performClick();
        assertEquals("Bluetooth is off: please switch it on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAdapterOrNoPairedApplianceSendsNothingAndSaysWhy() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Robolectric.setupActivity(FlameActivity.class).findViewById(R.id.nextflame).performClick();
        assertEquals("This device has no Bluetooth", ShadowToast.getTextOfLatestToast());

        // Turning support back on and enabling the adapter moves the failure one step on, to the
        // bonded-device search, which finds no device named raspberrypi.
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.setupActivity(LogsActivity.class).findViewById(R.id.logheat).performClick();
        assertEquals("raspberrypi is not paired", ShadowToast.getTextOfLatestToast());
        // The status has since been overwritten by sendCommand's refusal, because mmSocket is
        // still null.
        assertEquals("Not connected: PICOMMAND:logheat was not sent", status());
    }

    @Test
    public void anApplianceThatDoesNotAnswerCostsOneBoundedWait() throws Exception {
        appliance = Appliance.pair();
        // The silent appliance records the line but writes no reply, so the handler's counter
        // never grows and sendCommand waits out REPLY_TIMEOUT. That is 1000 ms, which must come in
        // under the 2000 ms bound checked below.
        appliance.silent = true;
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        long start = System.currentTimeMillis();
        settings.findViewById(R.id.fivemins).performClick();
        assertTrue(System.currentTimeMillis() - start < 2000);
        assertEquals("No reply to PICOMMAND:5sleep", status());
        assertEquals(asList("PICOMMAND:5sleep"), appliance.received);
    }

    @Test
    public void aDroppedLinkIsConnectedAgainByTheNextScreen() throws Exception {
        Appliance first = Appliance.pair();
        Robolectric.setupActivity(AudioActivity.class);
        // Closing the appliance's reply stream ends the handler's reader loop with end of stream,
        // and dropLink sets this status.
        first.close();
        assertEquals("Link to raspberrypi lost", status());
        // The appliance comes back, on a new socket.
        ShadowBluetoothDevice.reset();
        appliance = Appliance.pair();
        // After dropLink, mmSocket is null, so opening a screen connects again, this time to the
        // newly paired socket, and the press reaches only the new appliance.
        Robolectric.setupActivity(FlameActivity.class).findViewById(R.id.nextflame).performClick();
        assertEquals(asList("PICOMMAND:nextflame"), appliance.received);
    }
}
