/*
 * Builds the audio screen. After loading its layout, it registers itself with the shared
 * elvoLiaBTHandler singleton and asks that handler to connect. It then wires four image buttons.
 * Mute, volume down and volume up each show a long toast of the handler's getString value and then
 * send a fixed PICOMMAND string through sendCommand. Home opens MainActivity. The activity opens
 * no connection of its own, so every press relies on the handler state that onCreate prepares.
 */
package com.elvolia.elvolia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Screen of mute and volume buttons; each press goes through the shared elvoLiaBTHandler as a
 * "PICOMMAND:" string.
 */
public class AudioActivity extends AppCompatActivity {
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    int counter;
    volatile boolean stopWorker;
    EditText myTextbox;
    TextView myLabel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below. Each ID must exist in
        // activity_audio; otherwise the lookup returns null and the matching setOnClickListener
        // call throws.
        setContentView(R.layout.activity_audio);

        // Registering this screen first means the handler's current-activity reference already
        // points here when connectIfNeeded runs, rather than at the previously open screen.
        elvoLiaBTHandler.getInstance().setCurrentActivity(this);
        elvoLiaBTHandler.getInstance().connectIfNeeded();

        ImageButton home = findViewById(R.id.home);
        ImageButton mutebtn = findViewById(R.id.mute);
        ImageButton volumedown = findViewById(R.id.volumedown);
        ImageButton volumeup = findViewById(R.id.volumeup);

        mutebtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getString is evaluated before sendCommand, so the toast reflects the
                        // handler's state from before this press. Volume down and volume up keep
                        // the same toast-then-send order with their own command strings.
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:mute");
                    }
                }
        );

        volumedown.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:down");
                    }
                }
        );

        volumeup.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:up");
                    }
                }
        );

        // Goes to MainActivity
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each press starts a new MainActivity with request code 0 and does not finish
                // this activity, so it stays on the back stack beneath the new one.
                Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });
    }
}
