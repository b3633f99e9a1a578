/*
 * Provides the logs screen. Three buttons send PICOMMAND:logheat, PICOMMAND:loglight and
 * PICOMMAND:logplaypause over the shared elvoLiaBTHandler connection, and home goes back to
 * MainActivity. In onCreate the handler is first given this activity and then asked to connect,
 * and only after that are the button listeners attached. No connection state lives in this class;
 * everything a click needs is fetched from the handler singleton at click time.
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

public class LogsActivity extends AppCompatActivity {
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
        // The layout must be set before the ID lookups below. activity_logs has to contain home,
        // logheat, loglight and logplaypause, or the listener setup throws on a null view.
        setContentView(R.layout.activity_logs);

        // setCurrentActivity runs before connectIfNeeded, so the handler already points at this
        // screen when the connect step happens.
        elvoLiaBTHandler.getInstance().setCurrentActivity(this);
        elvoLiaBTHandler.getInstance().connectIfNeeded();

        ImageButton home = findViewById(R.id.home);
        ImageButton logheatbtn = findViewById(R.id.logheat);
        ImageButton loglightbtn = findViewById(R.id.loglight);
        ImageButton logplaypausebtn = findViewById(R.id.logplaypause);

        logheatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows getString as read before sendCommand runs, so it cannot include
                // any effect of the logheat command sent on the next line.
                Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:logheat");
            }
        });

        loglightbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        // Same toast-then-send pattern as logheat, with PICOMMAND:loglight as the
                        // payload.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:loglight");
                    }
                }
        );

        logplaypausebtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        // Sends the logplaypause command; the toast before it again shows the
                        // handler string from before the send.
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:logplaypause");
                    }
                }
        );

        // Goes to MainActivity
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens a new MainActivity with request code 0 without finishing this activity.
                Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });

    }
}
