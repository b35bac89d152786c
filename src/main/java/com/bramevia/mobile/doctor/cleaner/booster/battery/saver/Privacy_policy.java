/*
 * Shows the privacy policy layout, and its back image acts like the system back key.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.StringTokenizer;

public class Privacy_policy extends Activity {
    private StringTokenizer tokenizer;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        backButton = findViewById(R.id.back_tn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By default onBackPressed finishes this activity, returning to the screen that
                // opened it.
                onBackPressed();

            }
        });

    }

}
