/*
 * Launcher screen with two buttons: one opens PlayVdoActivity to start at the first video, the
 * other opens the message list in ListActivity.
 */
package com.ki.goodnightvideostatus2017.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ki.goodnightvideostatus2017.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position goes as the String "0", not an int, so it has to be read back with
                // getStringExtra.
                startActivity(new Intent(MainActivity.this, PlayVdoActivity.class).putExtra("position", "0"));
            }
        });

        findViewById(R.id.btn_messages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ListActivity.class));
            }
        });
    }
}
