/*
 * Offers sleep-timer choices. The fivemins, fifteenmins and thirtymins buttons send
 * PICOMMAND:5sleep, PICOMMAND:15sleep and PICOMMAND:30sleep through the shared elvoLiaBTHandler,
 * and home returns to MainActivity. The number in each command matches the button's minute count,
 * for example the thirty-minute button sends 30sleep. onCreate registers the activity with the
 * handler and calls connectIfNeeded before attaching the listeners.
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

public class SettingsActivity extends AppCompatActivity {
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
        // activity_settings must contain home, fivemins, fifteenmins and thirtymins for the
        // lookups below to return non-null views.
        setContentView(R.layout.activity_settings);

        // Setting the current activity before connectIfNeeded keeps the handler's reference on
        // this screen during the connect step.
        elvoLiaBTHandler.getInstance().setCurrentActivity(this);
        elvoLiaBTHandler.getInstance().connectIfNeeded();
        ImageButton home = findViewById(R.id.home);
        ImageButton fiveminsbtn = findViewById(R.id.fivemins);
        ImageButton fifteenminsbtn = findViewById(R.id.fifteenmins);
        ImageButton thirtyminsbtn = findViewById(R.id.thirtymins);

        fiveminsbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast reads getString before the 5sleep command goes out, so it
                        // reflects the handler's state from before this press.
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:5sleep");

                    }
                }
        );

        fifteenminsbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        // Fifteen-minute choice: same pre-send toast, then 15sleep.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:15sleep");

                    }
                }
        );

        thirtyminsbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        // Thirty-minute choice: same pre-send toast, then 30sleep.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:30sleep");

                    }
                }
        );

        // Goes to MainActivity
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Starts a new MainActivity with request code 0 and keeps this activity on the
                // back stack.
                Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });
    }
}
