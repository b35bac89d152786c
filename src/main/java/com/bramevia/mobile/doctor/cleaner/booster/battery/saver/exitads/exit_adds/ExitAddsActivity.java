/*
 * Exit prompt screen that fills a grid with the ads list read through FrontActivity and opens an
 * ad's store link when a cell is tapped. Each exit button stores a result code and then finishes,
 * so the caller reads the choice in its activity-result callback.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.exit_adds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.FrontActivity;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.adapter.GridAdapter;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.data.AdsData;

import java.util.ArrayList;

/**
 * Exit screen FrontActivity opens on Back (request code 10). Shows the front screen's ads list as
 * the exit grid and asks to exit: Yes returns RESULT_OK, so FrontActivity finishes too; No returns
 * RESULT_CANCELED.
 */
public class ExitAddsActivity extends Activity {

	/**
	 * Kept as a field so the click listener indexes the same list the adapter draws, with a grid
	 * position mapping straight to a list index.
	 */
	ArrayList<AdsData> adsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_adds);

		// Read once per creation, and shared by the adapter and the click handler below.
		adsList = FrontActivity.getAdsList(getApplicationContext());

		GridView gridView = findViewById(R.id.exitGridView);
		gridView.setAdapter(new GridAdapter(getApplicationContext(), adsList, 0));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The tapped position indexes adsList directly, and the stored link is parsed as a
				// URI for whichever app handles ACTION_VIEW.
				intent.setData(Uri.parse(adsList.get(position).getAppPlayStoreLink()));
				startActivity(intent);
			}
		});

		Button yesBtn = findViewById(R.id.yesBtn);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result must be set before finish for the caller to receive it; the No button
				// below follows the same order.
				setResult(RESULT_OK);
				finish();
			}
		});

		Button noBtn = findViewById(R.id.noBtn);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
