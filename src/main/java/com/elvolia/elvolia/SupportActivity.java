/*
 * Shows the support screen using the activity_support layout. It wires the same three sleep-timer
 * buttons, with the same IDs and the same PICOMMAND:5sleep, 15sleep and 30sleep commands, as the
 * settings screen, plus a home button to MainActivity. All traffic goes through the shared
 * elvoLiaBTHandler. onCreate registers this activity with the handler and calls connectIfNeeded
 * before any listener is attached, so clicks use the handler's link.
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

public class SupportActivity extends AppCompatActivity {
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
        // Because the same IDs as the settings screen are looked up, activity_support must define
        // home, fivemins, fifteenmins and thirtymins, or setOnClickListener throws on null.
        setContentView(R.layout.activity_support);


        // The handler is pointed at this screen before it connects, so the connect step sees this
        // activity as current.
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
                        // getString is evaluated before sendCommand, so the toast cannot show any
                        // effect of the 5sleep command.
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
                        // Sends 15sleep after the same pre-send toast.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:15sleep");

                    }
                }
        );

        thirtyminsbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        // Sends 30sleep after the same pre-send toast.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:30sleep");

                    }
                }
        );

        // Goes to MainActivity
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Launches a new MainActivity with request code 0; this activity remains beneath
                // it.
                Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });
    }
}
