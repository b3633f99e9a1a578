/*
 * Checks the app's normal paths with a paired Appliance. A fresh one is paired before each test
 * and closed after it, so received holds only that test's lines. Navigation tests read, through
 * the activity's shadow, the intent that each click started. Command tests open a screen, click
 * its buttons in order and compare the lines the appliance got in click order, because each
 * sendCommand call returns only after a reply or its timeout.
 */
package com.elvolia.elvolia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The jobs, with the appliance stand-in paired: each screen opens, links and sends its commands.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Appliance appliance;

    @Before
    public void pair() throws Exception {
        appliance = Appliance.pair();
    }

    @After
    public void unpair() throws Exception {
        appliance.close();
    }

    // Opens the screen as the app does and presses the given buttons in order.
    static Activity press(Class<? extends Activity> screen, int... ids) {
        // setupActivity takes the screen through create, start and resume, so its connection
        // attempt happens before any click.
        Activity activity = Robolectric.setupActivity(screen);
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        return activity;
    }

    @Test
    public void theLauncherOpensHomeWhichOpensEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher must be MainActivity for the app to open on the home screen.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = press(MainActivity.class);
        // Building home alone connects, since MainActivity calls connectIfNeeded in onCreate.
        assertEquals("Connected to raspberrypi", elvoLiaBTHandler.getInstance().getString());
        // ids and screens are matched by index, so reordering one without the other breaks the
        // check.
        int[] ids = {R.id.audio, R.id.flame, R.id.logs, R.id.naturesounds, R.id.power, R.id.settings, R.id.support};
        List<Class<?>> screens = asList(AudioActivity.class, FlameActivity.class, LogsActivity.class,
                NatureSoundsActivity.class, PowerActivity.class, SettingsActivity.class, SupportActivity.class);
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // getNextStartedActivity consumes one started intent, so reading it right after each
            // click ties that intent to that button.
            assertEquals(screens.get(i).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyHomeButtonOpensMainActivity() {
        for (Class<? extends Activity> screen : asList(AudioActivity.class, FlameActivity.class, LogsActivity.class,
                NatureSoundsActivity.class, PowerActivity.class, SettingsActivity.class, SupportActivity.class)) {
            // Every screen must have a view with id home, and clicking it must start MainActivity.
            Activity activity = press(screen, R.id.home);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void audio() {
        press(AudioActivity.class, R.id.mute, R.id.volumedown, R.id.volumeup);
        assertEquals(asList("PICOMMAND:mute", "PICOMMAND:down", "PICOMMAND:up"), appliance.received);
    }

    @Test
    public void flame() {
        press(FlameActivity.class, R.id.nextflame, R.id.previousflame);
        assertEquals(asList("PICOMMAND:nextflame", "PICOMMAND:previousflame"), appliance.received);
    }

    @Test
    public void logs() {
        press(LogsActivity.class, R.id.logheat, R.id.loglight, R.id.logplaypause);
        assertEquals(asList("PICOMMAND:logheat", "PICOMMAND:loglight", "PICOMMAND:logplaypause"), appliance.received);
    }

    @Test
    public void natureSounds() {
        press(NatureSoundsActivity.class, R.id.waves, R.id.rain, R.id.leaves);
        // Button ids and command names differ here: waves sends oceanon, rain sends rainon and
        // leaves sends natureon.
        assertEquals(asList("PICOMMAND:oceanon", "PICOMMAND:rainon", "PICOMMAND:natureon"), appliance.received);
    }

    @Test
    public void powerAndLogPowerToastingTheAppliancesReply() {
        press(PowerActivity.class, R.id.poweroff, R.id.poweron, R.id.logpower);
        assertEquals(asList("PICOMMAND:poweroff", "PICOMMAND:poweron", "PICOMMAND:logpower"), appliance.received);
        // The appliance answers logpower with its power state. poweroff sets it to off and then
        // poweron sets it to on, so the reply is power on, and the last toast shows that reply.
        assertEquals("power on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAndSupportSetTheSleepTimer() {
        List<String> sleep = asList("PICOMMAND:5sleep", "PICOMMAND:15sleep", "PICOMMAND:30sleep");
        press(SettingsActivity.class, R.id.fivemins, R.id.fifteenmins, R.id.thirtymins);
        assertEquals(sleep, appliance.received);
        // received is cleared in place, because it is a final list that the appliance's reader
        // thread keeps adding to.
        appliance.received.clear();
        press(SupportActivity.class, R.id.fivemins, R.id.fifteenmins, R.id.thirtymins);
        assertEquals(sleep, appliance.received);
    }

    @Test
    public void eachPressToastsTheStatusFromBeforeIt() {
        Activity flame = press(FlameActivity.class, R.id.nextflame);
        // The first press toasts the status left by connecting. The second press shows the status
        // the first one set, which stays Sent because the appliance replied in time.
        assertEquals("Connected to raspberrypi", ShadowToast.getTextOfLatestToast());
        flame.findViewById(R.id.previousflame).performClick();
        assertEquals("Sent PICOMMAND:nextflame", ShadowToast.getTextOfLatestToast());
    }
}
