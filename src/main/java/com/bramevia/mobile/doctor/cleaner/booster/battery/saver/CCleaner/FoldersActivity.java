/*
 * Lists the files of one category from Utility.filesHashMap, lets the user tick them and deletes
 * the ticked ones. The "item" extra picks the category, and "item_type" further filters it by
 * camera folder. onCreate builds fileInfos through loadFiles and then starts two worker threads.
 * One fills in missing sizes and signals UpdateHandler, which sorts by size and only then attaches
 * the adapter. The other preloads icons for the first 50 entries. Deletion goes from a confirm
 * dialog to DeleteFilesAsyncTask, which updates the shared filesHashMap and sizesHashMap and then
 * refreshes the list, title and button count.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FoldersActivity extends Activity {

    Button deleteButton;
    FilesAdapter adapter;
    ListView listView;
    List<FileInfo> fileInfos;
    TextView titleView,emptyView;
    ImageView backButton;
    Context context;
    PackageManager packageManager;
    String emptyMessage;
    /**
     * Index into Utility.filesHashMap, the file_extension_summary array and
     * Utility.FILE_EXTENSION_IMAGES; stays 0 when the intent has no extras.
     */
    int itemIndex = 0;
    /**
     * -1 keeps every file of the category; 0 or 1 keep only paths containing
     * cameraFolderPaths[itemType]; any other value keeps paths containing neither camera path.
     * When itemIndex is 0 it also indexes imageFolderNames for the title.
     */
    int itemType = -1;
    /**
     * Row last opened in FileInfoActivity, so onActivityResult knows which entry to drop.
     */
    int selectedPosition = 0;
    /**
     * Serves as both the menu icon and the toggle state: checkbox96 means the next tap unticks
     * everything, uncheckbox96 means it ticks everything.
     */
    int selectIconRes = R.drawable.checkbox96;
    String[] imageFolderNames, extensionSummaries;
    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch views.
     */
    Handler updateHandler = new UpdateHandler();
    ProgressDialog progressDialog;


    @SuppressLint("ResourceType")
    private void deleteConfirm(){

        // Yes starts DeleteFilesAsyncTask through ConfirmDeleteListener; No only dismisses the
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.delete_files))
                .setMessage(context.getResources().getString(R.string.delete_files_message))
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener())
                .setNegativeButton(android.R.string.no, new CancelDeleteListener())
                .setIcon(R.drawable.alert_mark)
                .show();

    }

    /**
     * Counts ticked entries on every call; e.g. 3 ticked out of 10 gives the R.string.delete text
     * followed by " (3)".
     */
    private void updateDeleteButton(){

        int count = 0;

        for (int i = 0; i < fileInfos.size(); i++){
            if(fileInfos.get(i).isChecked()){
                count ++;
            }
        }

        deleteButton.setText(getResources().getString(R.string.delete) + " (" + count + ")");
    }

    private void updateFileIcon(){
        new UpdateFileIconThread().start();
    }

    private void updateFileSize(){
        new UpdateFileSizeThread().start();
    }

    /**
     * Default ticks: categories 8 and 9 tick every file, while other categories tick all files
     * only when the category holds fewer than 20 paths. For example, 19 paths are all ticked and
     * 20 are all unticked. The size tested is the whole category, not the filtered list.
     */
    void loadFiles(){

        imageFolderNames = getResources().getStringArray(R.array.image_folders);
        // Synchronized because the worker threads read it while the main thread may remove
        // entries; UpdateFileIconThread locks on this same object.
        fileInfos = Collections.synchronizedList(new ArrayList<FileInfo>());

        for (int i = 0; i < Utility.filesHashMap.get(itemIndex).size(); i++){
            FileInfo fileInfo = new FileInfo();
            String filePath = Utility.filesHashMap.get(itemIndex).get(i);
            fileInfo.setFilePath(filePath);
            if(itemIndex == 8 || itemIndex == 9){
                fileInfo.setIsChecked(true);
            }else{
                if(Utility.filesHashMap.get(itemIndex).size() <20){
                    fileInfo.setIsChecked(true);
                }else{
                    fileInfo.setIsChecked(false);
                }
            }

            if(itemType == -1){
                fileInfos.add(fileInfo);
            }else if(itemType == 0 || itemType == 1){
                if(filePath.toLowerCase().contains(Utility.cameraFolderPaths[itemType].toLowerCase())){
                    fileInfos.add(fileInfo);
                }
                // For itemType 1, paths under "Captured Images/" are kept as well, compared
                // case-insensitively.
                if (itemType == 1 && filePath.toLowerCase().contains("Captured Images/".toLowerCase())) {
                    fileInfos.add(fileInfo);
                }

            }else{

                // Case-insensitive substring tests, so any path that contains either camera folder
                // path anywhere is left out.
                if(!filePath.toLowerCase().contains(Utility.cameraFolderPaths[0].toLowerCase()) && !filePath.toLowerCase().contains(Utility.cameraFolderPaths[1].toLowerCase())){
                    fileInfos.add(fileInfo);
                }

            }

        }
        // Uses the same 20-path rule as the default ticks so the menu icon agrees with the tick
        // state; invalidateOptionsMenu makes onCreateOptionsMenu run again with the new icon.
        if(itemIndex != 8 && itemIndex!=9){
            if(Utility.filesHashMap.get(itemIndex).size()>=20){
                selectIconRes = R.drawable.uncheckbox96;
                this.invalidateOptionsMenu();
            }
        }

        // Image categories are titled by folder name from itemType, others by extension summary;
        // the count is the filtered list size.
        if(itemIndex == 0){
            titleView.setText(imageFolderNames[itemType] + " (" + fileInfos.size() + ")");
        }else{
            titleView.setText(extensionSummaries[itemIndex] + " (" + fileInfos.size() + ")");
        }

    }

    /**
     * Sets every entry, then redraws rows and the button count.
     */
    void setAllChecked(boolean isChecked){
        for (int i = 0; i < fileInfos.size(); i++){
            fileInfos.get(i).setIsChecked(isChecked);
        }

        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used when a row is clicked.
        if(requestCode == 0){

            if(resultCode == RESULT_OK){
                if (data.getBooleanExtra("deleted",false)){
                    // Removes the entry at the clicked position; the redraw, title and count are
                    // refreshed 250 ms later by ActivityResultRunnable.
                    fileInfos.remove(fileInfos.get(selectedPosition));
                    Handler handler = new Handler();
                    handler.postDelayed(new ActivityResultRunnable(), 250);

                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders);

        titleView = findViewById(R.id.textview_title);
        listView = findViewById(R.id.lv_files);
        emptyView = findViewById(R.id.empty_tv);

        context = this;

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            itemIndex = bundle.getInt("item");
            itemType = bundle.getInt("item_type");
            // Temporary title; loadFiles replaces it with the version that carries the count.
            titleView.setText(getResources().getStringArray(R.array.file_extension_summary)[itemIndex]);
        }

        // Must be loaded before loadFiles, which reads it to build the title.
        extensionSummaries = getResources().getStringArray(R.array.file_extension_summary);

        loadFiles();

        // Needed for APK icons, so it has to be set before updateFileIcon starts the icon thread
        // and before any row is drawn.
        packageManager = getPackageManager();

    emptyView.setText("No " + getResources().getStringArray(R.array.file_extension_summary)[itemIndex] + " available in your phone");
        listView.setEmptyView(emptyView);

        backButton = findViewById(R.id.back_tn);
        // Created here but not attached; UpdateHandler attaches it once sizes are known and the
        // list is sorted.
        adapter = new FilesAdapter();
        deleteButton = findViewById(R.id.btn_delete);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the list size is checked, not how many entries are ticked; an empty list
                // shows a toast and disables the button.
                if(fileInfos.size() == 0){
                    Toast.makeText(context,"No files to be deleted",Toast.LENGTH_SHORT).show();
                    deleteButton.setEnabled(false);
                }else{
                    deleteButton.setEnabled(true);
                    deleteConfirm();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Remembered so that, if the detail screen reports a deletion, onActivityResult
                // removes this row.
                selectedPosition = position;
                Intent intent = new Intent(context, FileInfoActivity.class);
                intent.putExtra("filePath", fileInfos.get(position).getFilePath());
                intent.putExtra("item", itemIndex);
                startActivityForResult(intent, 0);
            }
        });

        // The size and icon threads run concurrently with each other and with the main thread; the
        // button count is set at once from the default ticks.
        updateFileSize();
        updateFileIcon();
        updateDeleteButton();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_select, menu);
        MenuItem item = menu.findItem(R.id.action_select);
        // Reflects selectIconRes each time the menu is rebuilt after invalidateOptionsMenu.
        item.setIcon(selectIconRes);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();


        switch (id) {
            case R.id.action_select:
                // Flips the state: checkbox96 unticks all and shows uncheckbox96, otherwise ticks
                // all and shows checkbox96.
                if(selectIconRes == R.drawable.checkbox96){
                    selectIconRes = R.drawable.uncheckbox96;
                    setAllChecked(false);
                }else{
                    selectIconRes = R.drawable.checkbox96;
                    setAllChecked(true);
                }
                this.invalidateOptionsMenu();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Row view over fileInfos; item ids are simply positions, so they shift after removals or
     * sorting.
     */
    public class FilesAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return fileInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return fileInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View rowView = mInflater.inflate(R.layout.row_folders, parent, false);
            ImageView extensionIconIV = rowView.findViewById(R.id.iv_file_extension);
            extensionIconIV.setImageResource(Utility.FILE_EXTENSION_IMAGES[itemIndex]);

            TextView nameTV = rowView.findViewById(R.id.tv_folder_name);

            String file = fileInfos.get(position).getFilePath();
            // Keeps the text after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg"; a path with no
            // slash gives -1 + 1 = 0 and stays whole.
            String path = file.substring(file.lastIndexOf("/") + 1);

            nameTV.setText(path);

            if(Arrays.asList(Utility.imageExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_photo_library_white_24dp);
                if(fileInfos.get(position).getFileDrawable() == null){
                    // A task starts on every draw while the drawable is still null, so one row can
                    // have several tasks in flight.
                    new GetFileInfoAsyncTask(position).execute(new String[0]);
                }else{
                    extensionIconIV.setImageDrawable(fileInfos.get(position).getFileDrawable());
                }

                emptyMessage = "No images available in your mobile";
            }
            if(Arrays.asList(Utility.apkExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_apk_svg);
                if(fileInfos.get(position).getFileDrawable() == null){
                    new GetFileInfoAsyncTask(position).execute(new String[0]);
                }else{
                    extensionIconIV.setImageDrawable(fileInfos.get(position).getFileDrawable());
                }
                emptyMessage = "No apks available in your mobile";
            }
            if(Arrays.asList(Utility.audioExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_library_music_white_24dp);
                emptyMessage = "No audio files are available in your mobile";
            }

            ImageView playIV = rowView.findViewById(R.id.iv_file_play);
            playIV.setVisibility(View.GONE);
            if(Arrays.asList(Utility.videoExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_video_library_white_24dp);
                playIV.setVisibility(View.VISIBLE);
                if(fileInfos.get(position).getFileDrawable() == null){
                    new GetFileInfoAsyncTask(position).execute(new String[0]);
                }else{
                    extensionIconIV.setImageDrawable(fileInfos.get(position).getFileDrawable());
                }
                emptyMessage = "No videos available in your mobile";
            }
            if(Arrays.asList(Utility.wordExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_word_svg);
                emptyMessage = "No documents available in your mobile";
            }
            if(Arrays.asList(Utility.powerPointExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_powerpint_svg);
                emptyMessage = "No images available in your mobile";
            }
            if(Arrays.asList(Utility.excelExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_exel_svg);
            }

            if(Arrays.asList(Utility.textExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_text_svg);
            }

            if(Arrays.asList(Utility.pdfExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_picture_as_pdf_white_24dp);
            }

            if(Arrays.asList(Utility.htmlExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_html_svg);
            }

            if(Arrays.asList(Utility.xmlExtensions).contains(Utility.getFileExtension(file.toLowerCase()))){
                extensionIconIV.setImageResource(R.drawable.ic_xmlfile_svg);
            }

            TextView pathTV = rowView.findViewById(R.id.tv_folder_path);
            // Shows the external storage root as "/sdcard", e.g. the root plus "/DCIM/x.jpg"
            // becomes "/sdcard/DCIM/x.jpg".
            pathTV.setText(file.replace(Environment.getExternalStorageDirectory().toString(), "/sdcard"));

            TextView sizeTV = rowView.findViewById(R.id.tv_folder_size);
            // A negative size marks it as not yet computed, the same marker UpdateFileSizeThread
            // checks; here it is computed on the main thread if the row is drawn first.
            if(fileInfos.get(position).getSize() < 0){
                fileInfos.get(position).setSize(Utility.getFolderSize(file));
            }
            sizeTV.setText(Utility.fileSizeFormat(fileInfos.get(position).getSize()));

            CheckBox checkBox = rowView.findViewById(R.id.cb_select);
            checkBox.setChecked(fileInfos.get(position).isChecked());
            // The tag carries the position so the shared listener knows which entry to update.
            checkBox.setTag(position);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int cbPosition = (int)v.getTag();
                    boolean isChecked = ((CheckBox)v).isChecked();

                    // Stores the tick in the entry so it survives redraws; the button count is
                    // then recomputed.
                    fileInfos.get(cbPosition).setIsChecked(isChecked);
                    notifyDataSetChanged();

                    updateDeleteButton();
                }
            });

            return rowView;
        }
    }


    /**
     * Loads one row's thumbnail or APK icon off the main thread and redraws the list afterwards.
     */
    public class GetFileInfoAsyncTask extends AsyncTask {
        int position = 0;

        public GetFileInfoAsyncTask(int position){
            this.position = position;
        }

        protected String loadFileInfo(String... paths) {

            // The list may have shrunk since the task was created, so the position is
            // bounds-checked; it then refers to whatever entry sits there now.
            if(position < fileInfos.size()){

                if(Arrays.asList(Utility.apkExtensions).contains(Utility.getFileExtension(fileInfos.get(position).getFilePath().toLowerCase()))){
                    fileInfos.get(position).setFileDrawable(Utility.getApkIcon(packageManager, fileInfos.get(position).getFilePath()));
                }
                if(Arrays.asList(Utility.imageExtensions).contains(Utility.getFileExtension(fileInfos.get(position).getFilePath().toLowerCase()))){
                    fileInfos.get(position).setFileDrawable(new BitmapDrawable(getResources(), Utility.getImageThumbnailIcon(fileInfos.get(position).getFilePath())));
                }

                if(Arrays.asList(Utility.videoExtensions).contains(Utility.getFileExtension(fileInfos.get(position).getFilePath().toLowerCase()))){
                    fileInfos.get(position).setFileDrawable(new BitmapDrawable(getResources(), Utility.getVideoThumbnailIcon(fileInfos.get(position).getFilePath())));
                }

            }


            return null;
        }

        protected void onFileInfoLoaded(String result) {
            super.onPostExecute(result);

            adapter.notifyDataSetChanged();
        }
        @Override
        protected Object doInBackground(Object[] params) {
            // execute is called with new String[0], so the params array is a String[] and the cast
            // holds.
            return loadFileInfo((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is always null; it only triggers the adapter refresh.
            onFileInfoLoaded((String)result);
        }
    }



    /**
     * onPreExecute shows a progress dialog, doInBackground deletes ticked files and updates the
     * shared maps, and onPostExecute removes the entries from fileInfos. The refresh and toast run
     * 250 ms later.
     */
    public class DeleteFilesAsyncTask extends AsyncTask {

        /**
         * Entries deleted in this run; used to remove them from the list and as the count in the
         * toast.
         */
        List<FileInfo> deletedFiles = new ArrayList<>();
        /**
         * Sum of the sizes returned by Utility.deleteFile for each ticked file.
         */
        long totalDeletedSize = 0;

        /**
         * Runs off the main thread. For each checked file it deletes it and records its entry. It
         * then removes the path from every category in filesHashMap that holds it and lowers that
         * category's total by the deleted size. For example, a 2 MB file listed under categories 3
         * and 8 lowers both totals by 2 MB.
         */
        protected String deleteSelectedFiles(String... path) {

            for (int i = 0; i < fileInfos.size(); i++){
                if(fileInfos.get(i).isChecked()){
                    String filePath = fileInfos.get(i).getFilePath();
                    long deletedSize = Utility.deleteFile(filePath);

                    deletedFiles.add(fileInfos.get(i));
                    totalDeletedSize += deletedSize;

                    // Category keys are walked as 0 to size()-1.
                    for(int j = 0; j < Utility.filesHashMap.size(); j++){

                        if(Utility.filesHashMap.get(j).contains(filePath)){

                            Utility.filesHashMap.get(j).remove(filePath);
                            long size = Utility.sizesHashMap.get(j) - deletedSize;
                            Utility.sizesHashMap.put(j, size);
                        }
                    }

                }
            }

            return null;
        }

        protected void onDeleteFinished(String result) {
            super.onPostExecute(result);

            // Entries are removed from the last recorded one back to the first.
            for(int i = 0; i < deletedFiles.size(); i++){
                // deletedFiles holds the deleted entries themselves, so a sort since the
                // deletion cannot make other entries go.
                fileInfos.remove(deletedFiles.get(deletedFiles.size() - i-1));
            }

            Handler handler = new Handler();
            handler.postDelayed(new DeleteFinishedRunnable(), 250);

        }
        @Override
        protected Object doInBackground(Object[] params) {
            return deleteSelectedFiles((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDeleteFinished((String)result);
        }

        class DeleteFinishedRunnable implements Runnable{

            @Override
            public void run() {

                // The dialog was created and stored in onPreExecute of this same task.
                progressDialog.dismiss();

                adapter.notifyDataSetChanged();

                updateDeleteButton();

                if(itemIndex == 0){
                    titleView.setText(imageFolderNames[itemType] + " (" + fileInfos.size() + ")");
                }else{
                    titleView.setText(extensionSummaries[itemIndex] + " (" + fileInfos.size() + ")");
                }

                // Category 9 reports only a count with the folder notice; every other category
                // reports the count and the formatted total size.
                if(itemIndex == 9){
                    Toast.makeText(context, String.format(context.getString(R.string.folder_deleted_notice),deletedFiles.size()),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, String.format(context.getString(R.string.file_deleted_notice),deletedFiles.size(),Utility.fileSizeFormat(totalDeletedSize)),Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept in an activity field so DeleteFinishedRunnable can dismiss it.
            progressDialog = new ProgressDialog(FoldersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.delete_processing));
            progressDialog.show();
        }
    }

    class ConfirmDeleteListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The empty String array becomes the params that doInBackground casts to String[].
            new DeleteFilesAsyncTask().execute(new String[0]);
        }
    }

    class CancelDeleteListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

            dialogInterface.dismiss();
        }
    }

    /**
     * Refreshes rows, the title count and the button count after a single entry has been removed
     * by onActivityResult.
     */
    class ActivityResultRunnable implements Runnable{

        @Override
        public void run() {

            adapter.notifyDataSetChanged();

            if(itemIndex == 0){
                titleView.setText(imageFolderNames[itemType] + " (" + fileInfos.size() + ")");
            }else{
                titleView.setText(extensionSummaries[itemIndex] + " (" + fileInfos.size() + ")");
            }

            updateDeleteButton();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Computes sizes for entries still at the negative marker, then signals UpdateHandler; rows
     * drawn earlier may already have filled some in.
     */
    class UpdateFileSizeThread extends Thread{

        @Override
        public void run() {

            for (int i = 0; i < fileInfos.size(); i++){
                if(fileInfos.get(i).getSize() < 0){
                    fileInfos.get(i).setSize(Utility.getFolderSize(fileInfos.get(i).getFilePath()));
                }
            }

            // The message carries no data; only its arrival matters.
            updateHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Preloads icons into the entries but does not redraw the list; rows pick up the cached
     * drawable the next time they are drawn.
     */
    class UpdateFileIconThread extends Thread{

        @Override
        public void run() {

            // The cap is fixed at the start, e.g. 120 files gives 50 and 30 files gives 30; the
            // check inside the loop covers later shrinking.
            final int maxFiles = fileInfos.size()>50 ? 50 : fileInfos.size();

            for (int i = 0; i < maxFiles; i++){
                // The main thread can delete entries while an icon loads, so each entry is taken
                // once, under the list's lock.
                FileInfo fileInfo;
                synchronized (fileInfos) {
                    if (i >= fileInfos.size()) break;
                    fileInfo = fileInfos.get(i);
                }
                if(fileInfo.getFileDrawable() == null){
                    if(Arrays.asList(Utility.apkExtensions).contains(Utility.getFileExtension(fileInfo.getFilePath().toLowerCase()))){
                        fileInfo.setFileDrawable(Utility.getApkIcon(packageManager, fileInfo.getFilePath()));
                    }
                    if(Arrays.asList(Utility.imageExtensions).contains(Utility.getFileExtension(fileInfo.getFilePath().toLowerCase()))){
                        fileInfo.setFileDrawable(new BitmapDrawable(getResources(), Utility.getImageThumbnailIcon(fileInfo.getFilePath())));
                    }

                    if(Arrays.asList(Utility.videoExtensions).contains(Utility.getFileExtension(fileInfo.getFilePath().toLowerCase()))){
                        fileInfo.setFileDrawable(new BitmapDrawable(getResources(), Utility.getVideoThumbnailIcon(fileInfo.getFilePath())));
                    }
                }
            }
        }


    }

    /**
     * Sorts fileInfos by FileInfo.SizeComparator before attaching the adapter, so the list first
     * appears already ordered, and then hides the progress bar.
     */
    class UpdateHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {

            Collections.sort(fileInfos, new FileInfo.SizeComparator());
            listView.setAdapter(adapter);

            ProgressBar progressBar = findViewById(R.id.pb_progress);
            progressBar.setVisibility(View.GONE);
        }
    }
}
