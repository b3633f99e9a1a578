/*
 * Runs the nature-sounds screen. It registers with elvoLiaBTHandler, lets the handler connect if
 * needed, and then binds three sound buttons and a home button. The waves, rain and leaves buttons
 * send PICOMMAND:oceanon, PICOMMAND:rainon and PICOMMAND:natureon respectively. The button IDs
 * differ from the command words, so the mapping is fixed inside each listener. Every sound button
 * shows a long toast of the handler's current string before it sends.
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

public class NatureSoundsActivity extends AppCompatActivity {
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
        // activity_naturesounds must define home, waves, rain and leaves; the layout is set first
        // so these lookups can succeed.
        setContentView(R.layout.activity_naturesounds);

        // Registration comes before connectIfNeeded so the handler's current-activity reference is
        // this screen during the connect step.
        elvoLiaBTHandler.getInstance().setCurrentActivity(this);
        elvoLiaBTHandler.getInstance().connectIfNeeded();
        ImageButton home = findViewById(R.id.home);
        ImageButton wavesbtn = findViewById(R.id.waves);
        ImageButton rainbtn = findViewById(R.id.rain);
        ImageButton leavesbtn = findViewById(R.id.leaves);

        wavesbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getString is read before the send, so the toast reflects the state from before
                // this press. The waves button maps to the oceanon command rather than a
                // waves-named one.
                Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:oceanon");
            }
        });

        rainbtn.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        // The rain button sends rainon after the same pre-send toast.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:rainon");
                    }
                }
        );

        leavesbtn.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        // The leaves button maps to the natureon command; its toast again precedes
                        // the send.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:natureon");
                    }
                }
        );

        // Goes to MainActivity
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Launches a new MainActivity with request code 0, leaving this screen on the back
                // stack.
                Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });
    }

}
