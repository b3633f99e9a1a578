package com.elvolia.elvolia;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The one Bluetooth link to the appliance, shared by every screen: each screen registers itself,
 * asks for a connection, then sends "PICOMMAND:" lines through it.
 */
public class elvoLiaBTHandler {
    // The name under which the appliance is paired.
    static final String DEVICE_NAME = "raspberrypi";
    // Serial port profile.
    static final UUID SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // How long sendCommand waits for the appliance's reply, in milliseconds.
    static final long REPLY_TIMEOUT = 1000;

    private static final elvoLiaBTHandler instance = new elvoLiaBTHandler();

    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    // Replies received so far; sendCommand waits for it to grow.
    int counter;
    Activity currentActivity;
    volatile String status = "Not connected";
    volatile String returnData = "";

    public static elvoLiaBTHandler getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public synchronized void connectIfNeeded() {
        if (mmSocket != null) {
            return;
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            status = "This device has no Bluetooth";
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            status = "Bluetooth is off: please switch it on";
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            currentActivity.startActivityForResult(enableBluetooth, 0);
            return;
        }
        mmDevice = null;
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            if (DEVICE_NAME.equals(device.getName())) {
                mmDevice = device;
            }
        }
        if (mmDevice == null) {
            status = DEVICE_NAME + " is not paired";
            return;
        }
        try {
            BluetoothSocket socket = mmDevice.createRfcommSocketToServiceRecord(SERIAL_UUID);
            socket.connect();
            mmOutputStream = socket.getOutputStream();
            mmInputStream = socket.getInputStream();
            mmSocket = socket;
        } catch (IOException e) {
            status = "Could not connect to " + DEVICE_NAME + ": " + e.getMessage();
            return;
        }
        status = "Connected to " + DEVICE_NAME;
        beginListenForData(mmInputStream);
    }

    // Writes the command as one line, then waits up to REPLY_TIMEOUT for the appliance's reply.
    public synchronized void sendCommand(String command) {
        if (mmSocket == null) {
            status = "Not connected: " + command + " was not sent";
            return;
        }
        int before = counter;
        try {
            mmOutputStream.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            mmOutputStream.flush();
        } catch (IOException e) {
            dropLink(mmInputStream);
            status = "Could not send " + command + ": " + e.getMessage();
            return;
        }
        status = "Sent " + command;
        long end = System.currentTimeMillis() + REPLY_TIMEOUT;
        try {
            for (long left = REPLY_TIMEOUT; counter == before && left > 0; left = end - System.currentTimeMillis()) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (counter == before) {
            status = "No reply to " + command;
        }
    }

    public String getString() {
        return status;
    }

    public String getReturnData() {
        return returnData;
    }

    // Reads the appliance's replies, one per line, until the link ends.
    void beginListenForData(final InputStream input) {
        readBuffer = new byte[1024];
        readBufferPosition = 0;
        workerThread = new Thread(new Runnable() {
            public void run() {
                try {
                    for (int b = input.read(); b != -1; b = input.read()) {
                        if (b != '\n') {
                            if (readBufferPosition < readBuffer.length) {
                                readBuffer[readBufferPosition++] = (byte) b;
                            }
                            continue;
                        }
                        synchronized (elvoLiaBTHandler.this) {
                            returnData = new String(readBuffer, 0, readBufferPosition, StandardCharsets.UTF_8);
                            readBufferPosition = 0;
                            counter++;
                            elvoLiaBTHandler.this.notifyAll();
                        }
                    }
                } catch (IOException e) {
                    // The link broke; it is dropped below.
                }
                dropLink(input);
            }
        });
        workerThread.setDaemon(true);
        workerThread.start();
    }

    // Forgets the link that reads from input, if it is still the current one, so that the next
    // connectIfNeeded connects again.
    synchronized void dropLink(InputStream input) {
        if (mmSocket == null || mmInputStream != input) {
            return;
        }
        BluetoothSocket socket = mmSocket;
        mmSocket = null;
        status = "Link to " + DEVICE_NAME + " lost";
        try {
            mmOutputStream.close();
            mmInputStream.close();
            socket.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
