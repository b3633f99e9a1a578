/*
 * Runs the app headless for a scripted session. It pairs an Appliance, builds whatever activity
 * the package manager reports as the launcher, then clicks views looked up by resource-id name.
 * The current screen changes only when a click records a started intent that carries an explicit
 * component. After each click it prints the screen, the latest toast and every line the appliance
 * has received so far.
 */
package com.elvolia.elvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: pairs the appliance stand-in, starts the launcher activity, then taps the views named
 * in -Dtaps, in order, following each screen that a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Appliance appliance = Appliance.pair();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = start(intent);
        System.out.println("started " + screen.getClass().getSimpleName());
        // If the property is unset, splitting the empty string yields one empty name. Empty names
        // from doubled commas, as in "mute,,up", are skipped too.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // getIdentifier maps a name such as nextflame to its id within this package.
            screen.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents with no component, such as the enable-Bluetooth request, leave the current
            // screen in place.
            if (next != null && next.getComponent() != null) {
                screen = start(next);
            }
            System.out.println("tap " + tap + ": screen " + screen.getClass().getSimpleName()
                    + ", toast \"" + ShadowToast.getTextOfLatestToast() + "\", appliance received " + appliance.received);
        }
        appliance.close();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the name in the intent's component, so start can build any
        // screen. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
