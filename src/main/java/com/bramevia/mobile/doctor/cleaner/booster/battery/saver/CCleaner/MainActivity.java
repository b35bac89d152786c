/*
 * Main cleaner screen. It shows storage totals, runs a one-time background scan that fills the
 * static Utility.filesHashMap and sizesHashMap, then lists one row per category with a count, a
 * size and a warning color. Rows open ImagesMainActivity for row 0 or FoldersActivity for the
 * others, using request 100, and a return redraws the rows from the shared lists. A detect button
 * deletes every path in lists 8 and 9, takes them out of all lists and opens MainActivity_circle.
 * Back presses go through the interstitial ad held statically in Splash.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Splash;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library.MainActivity_circle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {
    ListView fileList;
    boolean scanning = true;
    long scanStartTime = 0;
    String[] extensionNames;
    Context context;
    File rootDirectory;
    ImageView backButton;
    TextView analyzeText;
    ProgressBar analyzeProgress;

    /**
     * The bar shows used space, so for example 30 percent free gives a progress of 70.
     */
    private void updateSpace() {
        ((TextView) findViewById(R.id.tv_total_space)).setText(" " + Utility.getExternalTotalSpace());
        ((TextView) findViewById(R.id.tv_available_space)).setText(" " + Utility.getExternalAvailableSpace());
        int freePercentage = Utility.getExternalAvailableSpacePercent();
        ((ProgressBar) findViewById(R.id.pb_storage)).setProgress(100 - freePercentage);
    }
    /**
     * Animates a value from 1 to 0 over 500 ms.
     */
    void playFadeAnimation() {
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        int mDuration = 500; //in millis
        va.setDuration(mDuration);
        va.start();
    }
    /**
     * Row last tapped. Row 8 holds cached folders, whose sizes are computed separately and so must
     * be recomputed after a return.
     */
    int selectedType = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if(selectedType == 8){// update if something is deleted in cached folders
                Utility.getCachedFoldersSize();
            }
            // Counts may have changed in the opened screen, and getView reads the shared lists
            // afresh.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is replaced on each back press while the shared ad exists. When the ad
        // closes, the screen finishes, the ad count rises, the countdown restarts, and a new ad is
        // loaded for the next time.
        if (Splash.interstitial != null) Splash.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                Splash.adCount = Splash.adCount + 1;
                Splash.mCountDownTimer.start();
                Splash.adRequest = new AdRequest.Builder()
                        .addTestDevice("25D5DE4B486D900555B8A25F54FFCE38")
                        .build();

                Splash.interstitial.loadAd(Splash.adRequest);
            }
        });
        // An ad is shown only when the shared ad exists and in two cases: the timer has not
        // completed and no ad has been shown yet, or the timer has completed and at least one ad
        // has been shown. Otherwise the screen finishes at once.
        if (Splash.interstitial != null && ((!Splash.timeCompleted && Splash.adCount == 0) || (Splash.timeCompleted && Splash.adCount > 0))) {

            if (Splash.interstitial != null) {

                // If the ad has not finished loading, the screen closes without it, though the
                // listener set above stays attached.
                if (Splash.interstitial.isLoaded()) {

                    Splash.interstitial.show();

                } else {

                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        } else {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cleaner);
        context = this;
        fileList = findViewById(R.id.lv_files);
        backButton = findViewById(R.id.back_tn);

        detectButton = findViewById(R.id.detectBtn);

        analyzeProgress=findViewById(R.id.progress_analyze);
        analyzeText=findViewById(R.id.text_analyze);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loading state: only the analyze text and progress show until showResult swaps them for
        // the list.
        analyzeText.setVisibility(View.VISIBLE);
        analyzeProgress.setVisibility(View.VISIBLE);
        fileList.setVisibility(View.INVISIBLE);

        // Created before the scan, so getCount reads the map size; while the map is empty the list
        // has no rows.
        adapter = new FilesAdapter();
        rootDirectory = Environment.getExternalStorageDirectory();
        Log.d(Utility.TAG, "rootDirectory = " + rootDirectory);
        // Indexed by row position, so it needs at least as many entries as filesHashMap has lists.
        extensionNames = getResources().getStringArray(R.array.file_extension_summary);
        fileList.setAdapter(adapter);
        // The scan starts here only if access is already granted. Otherwise it starts from
        // onRequestPermissionsResult once request 102 is granted.
        if (Utility.checkSDCardPermissions(this))
            new GetSDCardFilesAsyncTask().execute(new String[0]);
        fileList.setOnItemClickListener(new list_click_class());

        // Stores a random hour from 0 to 23. SDScanningService compares it with the current hour
        // to decide when to send its daily notifications, and each visit to this screen picks a
        // new hour.
        Utility.saveData(context,Utility.NEXT_NOTIFICATION_TIME,String.valueOf(new Random().nextInt(24)));
        Handler handler = new Handler();
        // The detect button appears one second after creation.
        handler.postDelayed(new detectBtn_anima(), 1000);
        detectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lists 8 and 9 exist only once initialFilesHashMap has run in the scan;
                    // before that the tap does nothing.
                    if (Utility.filesHashMap.isEmpty()) return;
                    // Paths are copied out of lists 8 and 9 first, because the loop below removes
                    // them from those same lists, and removing while indexing through them would
                    // skip entries.
                    fileInfos=new ArrayList<FileInfo>();
                    for(int i=0; i<Utility.filesHashMap.get(8).size();i++) {
                        FileInfo cacheFolder = new FileInfo();
                        cacheFolder.setFilePath(Utility.filesHashMap.get(8).get(i));
                        fileInfos.add(cacheFolder);
                    }
                    for(int i=0; i<Utility.filesHashMap.get(9).size();i++) {
                        FileInfo emptyFolder = new FileInfo();
                        emptyFolder.setFilePath(Utility.filesHashMap.get(9).get(i));
                        fileInfos.add(emptyFolder);
                    }

                    deletedIndexes=new ArrayList<Integer>();
                    for (int i=0;i<fileInfos.size();i++){
                        String currentFilePath=fileInfos.get(i).getFilePath();
                        // deleteFile returns a size, which is summed into deletedBytes. The total
                        // is never reset, so it grows across taps.
                        long currentFileSize=Utility.deleteFile(currentFilePath);
                        // Every index is recorded whatever the delete returned.
                        deletedIndexes.add(i);
                        deletedBytes+=currentFileSize;
                        //remove it from the scanned file lists
                        for(int k=0;k<Utility.filesHashMap.size();k++){
                            if(Utility.filesHashMap.get(k).contains(currentFilePath)){
                                Utility.filesHashMap.get(k).remove(currentFilePath);
                                Utility.sizesHashMap.put(k,Utility.sizesHashMap.get(k)-currentFileSize);
                            }
                        }
                    }

                    // Removes from the last recorded index down, so the earlier indexes still
                    // point at their entries. Since every index was recorded, fileInfos ends
                    // empty.
                    for (int i=0;i<deletedIndexes.size();i++){
                        fileInfos.remove(fileInfos.get(deletedIndexes.get(deletedIndexes.size()-i-1)));
                    }

                    // A fresh adapter makes the list redraw with the reduced counts.
                    adapter=new FilesAdapter();
                    fileList.setAdapter(adapter);
                    startActivity(new Intent(getApplicationContext(),MainActivity_circle.class));
                }
            });
    }
    List<FileInfo> fileInfos;
    List<Integer> deletedIndexes;
    long deletedBytes;
    class detectBtn_anima implements Runnable{
        @Override
        public void run() {
            Animation marquee = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomtop);
            // Makes the button visible before starting its bottomtop animation.
            detectButton.setVisibility(View.VISIBLE);
            detectButton.startAnimation(marquee);
        }
    }

    private Button detectButton;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = false;
        switch (item.getItemId()) {
            // Routes this menu id through onBackPressed, so the ad logic applies here too.
            case R.id.back_tn:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
    class list_click_class implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            selectedType = position;
            Intent intent = new Intent(context, FoldersActivity.class);

            // Row 0 is the images category, which first goes through the camera grouping screen.
            if (selectedType == 0) {
                intent = new Intent(context, ImagesMainActivity.class);
            }

            intent.putExtra("item", selectedType);
            // -1 stands for the whole category, unlike the group index 0 to 2 that
            // ImagesMainActivity sends.
            intent.putExtra("item_type", -1);
            startActivityForResult(intent, 100);
        }
    }

    FilesAdapter adapter;

    public class FilesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return Utility.filesHashMap.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated each time, so no view is reused.
            convertView = inflater.inflate(R.layout.row_file, parent, false);
            System.out.println("Position images " + position);
            System.out.println("Position images size " + Utility.filesHashMap.size());
            ImageView image = convertView.findViewById(R.id.iv_file_extension);
            // Icons and names are both indexed by row, so each array must cover every list.
            image.setImageResource(Utility.FILE_EXTENSION_IMAGES[position]);
            TextView tvFileType = convertView.findViewById(R.id.tv_file_type);
            tvFileType.setText(extensionNames[position]);
            TextView tvFileSize = convertView.findViewById(R.id.tv_file_size);
            // Rows below 8 count files with a size, row 8 counts folders with a size, and later
            // rows count folders only.
            if (position < 8) {
                tvFileSize.setText(Utility.filesHashMap.get(position).size() + " " + getResources().getString(R.string.files)+"   " + Utility.fileSizeFormat(Utility.sizesHashMap.get(position)));
            } else if (position == 8) {
                tvFileSize.setText(Utility.filesHashMap.get(position).size() + " " + getResources().getString(R.string.folders)+"   " +Utility.fileSizeFormat(Utility.sizesHashMap.get(position)));
            } else {
                tvFileSize.setText(Utility.filesHashMap.get(position).size() + " " + getResources().getString(R.string.folders));
            }
            // Rows 2 to 6 are colored by bytes: over 1 GiB is red, over 100 MiB dark yellow, over
            // 10 MiB yellow. For example, 150 MiB is dark yellow.
            if (position == 2 || position == 3 || position == 4 || position == 5 || position == 6) {
                if (Utility.sizesHashMap.get(position) > 1024 * 1024 * 1024) {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorRed));
                } else if (Utility.sizesHashMap.get(position) > 100 * 1024 * 1024) {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorDarkYellow));
                } else if (Utility.sizesHashMap.get(position) > 10 * 1024 * 1024) {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorYellow));
                } else {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorTextGray));
                }
            } else if (position == 1 || position == 8 || position == 9) {
                if (position == 1) {
                    // The L suffix keeps the product a long. 10 times 1024 cubed is
                    // 10,737,418,240, which overflows int, while 1024 cubed is 1,073,741,824 and
                    // still fits.
                    if (Utility.sizesHashMap.get(position) > 10L * 1024 * 1024 * 1024) {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (Utility.sizesHashMap.get(position) > 1024 * 1024 * 1024) {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorDarkYellow));
                    } else if (Utility.sizesHashMap.get(position) > 512 * 1024 * 1024) {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorYellow));
                    } else {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorTextGray));
                    }
                } else {
                    // Rows 8 and 9 are colored by folder count: over 40 is red, over 30 dark
                    // yellow, over 20 yellow. For example, 35 folders is dark yellow.
                    if (Utility.filesHashMap.get(position).size() > 40) {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (Utility.filesHashMap.get(position).size() > 30) {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorDarkYellow));
                    } else if (Utility.filesHashMap.get(position).size() > 20) {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorYellow));
                    } else {
                        tvFileSize.setTextColor(getResources().getColor(R.color.colorTextGray));
                    }
                }
            } else if (position == 0) {
                // Row 0 is colored by file count: over 1000 is red, over 750 dark yellow, over 500
                // yellow.
                if (Utility.filesHashMap.get(position).size() > 1000) {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorRed));
                } else if (Utility.filesHashMap.get(position).size() > 750) {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorDarkYellow));
                } else if (Utility.filesHashMap.get(position).size() > 500) {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorYellow));
                } else {
                    tvFileSize.setTextColor(getResources().getColor(R.color.colorTextGray));
                }
            } else {
                // Row 7 and any row past 9 stay gray.
                tvFileSize.setTextColor(getResources().getColor(R.color.colorTextGray));
            }

            return convertView;
        }
    }

    /**
     * Raw AsyncTask. The typed hooks just cast and hand off to scanFiles, updateProgress and
     * showResult.
     */
    public class GetSDCardFilesAsyncTask extends AsyncTask {
        long startTime;
        String progressMessage = "";

        public GetSDCardFilesAsyncTask() {
            // Timing starts when the task is built, not when it runs.
            startTime = System.currentTimeMillis();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return scanFiles((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Void[]) values);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }

        protected String scanFiles(String... params) {
            // Scans only when the map is empty, so reopening the screen reuses earlier results,
            // including those the service refreshed. The order matters: initialFilesHashMap
            // creates the lists that the later steps fill and check.
            if(Utility.filesHashMap.size() == 0) {
                Utility.initialFilesHashMap();
                Utility.readSDFiles(rootDirectory, this);
                Utility.getAllImages(context);
                Utility.verifyFiles();
                Utility.getCachedFoldersSize();
            }
            // Always returns null, so showResult receives null.
            return null;
        }

        protected void updateProgress(Void[] values) {
            super.onProgressUpdate(values);
        }

        public void doProgress(String message) {
            progressMessage = message;
            // publishProgress sends the update to onProgressUpdate on the UI thread.
            publishProgress(new Void[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            scanning = true;
        }

        protected void showResult(String result) {
            super.onPostExecute(result);
            scanning = false;
            long stopTime = System.currentTimeMillis();
            // The timing toast uses this task's startTime. scanStartTime stays 0, so the views
            // below are switched.
            if (startTime != 0) {
                if (stopTime - startTime > 0) {
                    // For example, 2350 ms becomes "2.35", formatted in the default locale.
                    String elapsedSeconds = String.format("%.2f", ((float) (stopTime - startTime) / 1000.0f));
                    Toast.makeText(context, String.format(context.getResources().getString(R.string.finished_in), elapsedSeconds), Toast.LENGTH_SHORT).show();
                }
            }
            playFadeAnimation();
            adapter.notifyDataSetChanged();
            // Stopping and then starting gives the service a fresh instance, so it builds a new
            // thread and new observers.
            Intent intent = new Intent(context, SDScanningService.class);
            stopService(intent);
            startService(intent);
            if (scanStartTime == 0) {
                analyzeText.setVisibility(View.INVISIBLE);
                analyzeProgress.setVisibility(View.INVISIBLE);
                fileList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the storage figures each time the screen returns, for example after files are
        // deleted elsewhere.
        updateSpace();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // 102 is the code checkSDCardPermissions requests with. A denial asks again through it.
        if (requestCode == 102 && grantResults != null && grantResults.length > 0) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same scan as in onCreate, started once access arrives.
                new GetSDCardFilesAsyncTask().execute(new String[0]);
            } else {
                Utility.checkSDCardPermissions(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
