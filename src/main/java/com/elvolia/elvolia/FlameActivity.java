/*
 * Drives the flame screen with two buttons and a home button. The two buttons step the flame
 * forward or back by sending PICOMMAND:nextflame or PICOMMAND:previousflame through the shared
 * elvoLiaBTHandler. Home returns to MainActivity. onCreate hands this activity to the handler and
 * calls connectIfNeeded before any listener exists, so each click uses whatever link the handler
 * holds at that moment.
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

public class FlameActivity extends AppCompatActivity {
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
        // Must run before the findViewById lookups; the home, nextflame and previousflame IDs have
        // to be present in activity_flame, or setOnClickListener is called on null.
        setContentView(R.layout.activity_flame);

        // Order matters: the handler learns about this screen before it is asked to connect.
        elvoLiaBTHandler.getInstance().setCurrentActivity(this);
        elvoLiaBTHandler.getInstance().connectIfNeeded();
        ImageButton home = findViewById(R.id.home);
        ImageButton nextflamebtn = findViewById(R.id.nextflame);
        ImageButton previousflamebtn = findViewById(R.id.previousflame);

        nextflamebtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast text is read before the command is sent, so it shows the
                        // handler's string as it stood before this press.
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:nextflame");
                    }
                }
        );

        previousflamebtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), elvoLiaBTHandler.getInstance().getString(), Toast.LENGTH_LONG).show();
                        elvoLiaBTHandler.getInstance().sendCommand("PICOMMAND:previousflame");
                    }
                }
        );

        // Goes to MainActivity
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Starts a fresh MainActivity with request code 0 while leaving this activity on
                // the back stack.
                Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });
    }
}
