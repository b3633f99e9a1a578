/*
 * Builds the home screen. Once the layout is set, it registers itself with the shared Bluetooth
 * handler and asks it to connect, then wires each of seven image buttons to start its screen. The
 * handler must know the current activity before connecting, because connectIfNeeded starts the
 * enable-Bluetooth request from that activity when the adapter is off.
 */
package com.elvolia.elvolia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

/**
 * Home screen: one button for each of the seven screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registration comes first. connectIfNeeded returns at once while a socket is open, so
        // coming back to home reuses the existing link instead of connecting twice.
        elvoLiaBTHandler.getInstance().setCurrentActivity(this);
        elvoLiaBTHandler.getInstance().connectIfNeeded();

        opens(findViewById(R.id.audio), AudioActivity.class);
        opens(findViewById(R.id.flame), FlameActivity.class);
        opens(findViewById(R.id.logs), LogsActivity.class);
        opens(findViewById(R.id.naturesounds), NatureSoundsActivity.class);
        opens(findViewById(R.id.power), PowerActivity.class);
        opens(findViewById(R.id.settings), SettingsActivity.class);
        opens(findViewById(R.id.support), SupportActivity.class);
    }

    // Opens the given screen, the way each screen's home button opens this one.
    private void opens(ImageButton button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), screen);
                startActivityForResult(myIntent, 0);
            }
        });
    }
}
