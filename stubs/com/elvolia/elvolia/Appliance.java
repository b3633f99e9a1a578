// Stand-in for the Bluetooth appliance, a device that can't be had here. It plays the paired
// device over Robolectric's Bluetooth shadows: it switches the adapter on, pairs itself as
// "raspberrypi", and answers each line that the app writes to the link with one line.
package com.elvolia.elvolia;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Appliance {
    static final List<String> COMMANDS = Arrays.asList("mute", "down", "up", "nextflame",
            "previousflame", "logheat", "loglight", "logplaypause", "oceanon", "rainon", "natureon",
            "logpower", "poweron", "poweroff", "5sleep", "15sleep", "30sleep");

    // Every line received, in order.
    public final List<String> received = new CopyOnWriteArrayList<>();
    // While set, lines are kept but not answered, like an appliance that hangs.
    public volatile boolean silent;
    private final OutputStream replies;
    private final Thread reader;
    private String power = "off";

    public static Appliance pair() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("B8:27:EB:00:00:01");
        shadowOf(device).setName("raspberrypi");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return new Appliance(shadowOf(device.createRfcommSocketToServiceRecord(null)));
    }

    private Appliance(ShadowBluetoothSocket socket) {
        replies = socket.getInputStreamFeeder();
        final BufferedReader lines = new BufferedReader(
                new InputStreamReader(socket.getOutputStreamSink(), StandardCharsets.UTF_8));
        reader = new Thread(new Runnable() {
            public void run() {
                try {
                    for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                        received.add(line);
                        if (!silent) {
                            replies.write((answer(line) + "\n").getBytes(StandardCharsets.UTF_8));
                            replies.flush();
                        }
                    }
                } catch (IOException e) {
                    // The app's side is gone.
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    private String answer(String line) {
        String command = line.startsWith("PICOMMAND:") ? line.substring(10) : "";
        if (!COMMANDS.contains(command)) {
            return "ERR " + line;
        }
        if (command.equals("logpower")) {
            return "power " + power;
        }
        if (command.startsWith("power")) {
            power = command.substring(5);
        }
        return "OK " + line;
    }

    // Closes the appliance's side of the link and waits until the app has closed its own.
    public void close() throws IOException, InterruptedException {
        replies.close();
        reader.join(2000);
    }
}
