/*
 * Controls power from one screen. Buttons for log power, power on and power off send PICOMMAND
 * strings through the shared elvoLiaBTHandler, and home returns to MainActivity. Unlike the other
 * buttons in this file, logpower and poweron also toast the handler's getReturnData. Logpower
 * shows it right after sendCommand returns, while poweron shows it before sending. As on the other
 * screens, onCreate registers the activity with the handler and calls connectIfNeeded before
 * wiring listeners.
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

public class PowerActivity extends AppCompatActivity {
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
        // Sets the layout before lookups; activity_power has to contain home, logpower, poweron
        // and poweroff, or a null view fails at setOnClickListener.
        setContentView(R.layout.activity_power);

        // The handler is told about this screen before it is asked to connect.
        elvoLiaBTHandler.getInstance().setCurrentActivity(this);
        elvoLiaBTHandler.getInstance().connectIfNeeded();
        ImageButton home = findViewById(R.id.home);
        ImageButton logpowerbtn = findViewById(R.id.logpower);
        ImageButton poweronbtn = findViewById(R.id.poweron);
        ImageButton poweroffbtn = findViewById(R.id.poweroff);

        logpowerbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:logpower");
                        // Read on the UI thread immediately after sendCommand returns, so the
                        // toast shows whatever getReturnData holds at that instant. Two long
                        // toasts are queued per press: getString first, then this one.
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getReturnData(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        poweronbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here getReturnData is read before the poweron command is sent, so it
                        // shows data left from an earlier exchange, followed by the getString
                        // toast.
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getReturnData(), Toast.LENGTH_LONG).show();
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:poweron");

                    }
                }
        );

        poweroffbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same toast-then-send order as the other screens, with no return-data
                        // toast for poweroff.
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:poweroff");

                    }
                }
        );

        // Goes to MainActivity
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens a new MainActivity with request code 0; this activity is not finished.
                Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });
    }
}
