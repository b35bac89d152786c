package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library.component.finish.FinishedOkView;

/**
 * Result screen the cleaner opens after deleting caches and empty folders: a finished (tick)
 * circle, a line of text and a Done button that closes it.
 */
public class MainActivity_circle extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_circle);

        // FinishedView takes its sizes in px: a 160 dp circle with a 4 dp border and the tick
        // 16 dp inside it.
        float density = getResources().getDisplayMetrics().density;
        FinishedOkView finishedView = new FinishedOkView(this, (int) (160 * density), (int) (4 * density),
                (int) (16 * density), (int) (16 * density));
        LinearLayout circleLay = findViewById(R.id.circleLay);
        circleLay.addView(finishedView);

        Button doneBtn = findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
