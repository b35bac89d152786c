/*
 * Splits the scanned image paths in Utility.filesHashMap list 0 into three groups by matching each
 * path against camera folder paths, counting files and summing sizes per group. The groups become
 * the rows of a list, each with an icon chosen by row position. Tapping a row opens
 * FoldersActivity for that group with request code 100. When that screen returns, the groups are
 * recomputed from the shared lists, so deletions made there show up in the counts.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

import java.util.ArrayList;
import java.util.List;

public class ImagesMainActivity extends Activity {
    /**
     * Replaced by a new list on every load; the adapter reads whichever list is current.
     */
    List<ImageInfo> imageInfos;
    TextView titleView;
    ImageView backButton;
    Context context;

    /**
     * Read from the "item" extra and 0 when absent. It picks the title, the first camera path to
     * match, and is passed on to FoldersActivity.
     */
    int selectedItem = 0;

    /**
     * Each path lands in exactly one group because the tests run in order. A path matching both
     * camera paths counts in group 0 only, and anything unmatched goes to group 2. Matching
     * ignores case on both sides.
     */
    void loadFolderInfos(){

        // The rows come from this array, but the counts have three slots, so image_folders must
        // have at most three entries.
        String[] folderNames=getResources().getStringArray(R.array.image_folders);
        long[] fileNumbers={0,0,0};
        long[] folderSizes={0,0,0};
        imageInfos=new ArrayList<ImageInfo>();
        for(int index=0;index<Utility.filesHashMap.get(0).size();index++){
            String currentFilePath=Utility.filesHashMap.get(0).get(index);
            if(currentFilePath.toLowerCase().contains(Utility.cameraFolderPaths[selectedItem].toLowerCase())){
                fileNumbers[0]++;
                folderSizes[0]+= Utility.getFolderSize(currentFilePath);
            }else if(currentFilePath.toLowerCase().contains(Utility.cameraFolderPaths[1].toLowerCase()) || currentFilePath.toLowerCase().contains("Captured Images/".toLowerCase())){
                fileNumbers[1]++;
                folderSizes[1]+= Utility.getFolderSize(currentFilePath);
            }else {
                fileNumbers[2]++;
                folderSizes[2]+= Utility.getFolderSize(currentFilePath);
            }
        }
        // The group at index i is paired with folder name i.
        for(int i=0;i<folderNames.length;i++) {
            ImageInfo info = new ImageInfo();
            info.setFolderName(folderNames[i]);
            info.setFileNumber(fileNumbers[i]);
            info.setFileSize(folderSizes[i]);
            imageInfos.add(info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This reload relies on FoldersActivity changing the same static lists that are read here.
        if(requestCode==100){//Update the folder info from another activity result
            loadFolderInfos();
            // A new imageInfos list was just built, so the adapter must be told to redraw from it.
            filesAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_folders);

        Bundle b = getIntent().getExtras();
        if(b != null){
            selectedItem = b.getInt("item");
        }

        titleView=findViewById(R.id.textview_title);
        backButton=findViewById(R.id.back_tn);

        // The same array labels the category rows in MainActivity, so this title matches the row
        // that was tapped there.
        titleView.setText(getResources().getStringArray(R.array.file_extension_summary)[selectedItem]);

        context=this;
        // Must run before the adapter is attached, because getCount reads imageInfos and would
        // fail on null.
        loadFolderInfos();

        ListView fileList=findViewById(R.id.lv_files);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        filesAdapter =new FilesAdapter();
        fileList.setAdapter(filesAdapter);
        fileList.setOnItemClickListener(new list_click_class());
    }

    FilesAdapter filesAdapter;
    public class FilesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageInfos.size();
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
            // A new row is inflated on every call, so convertView is never reused.
            convertView= inflater.inflate(R.layout.row_file, parent,false);
            ImageView image=convertView.findViewById(R.id.iv_file_extension);
            // The icon follows the fixed group order: camera, then front camera and captured
            // images, then everything else.
            if(position==0){
                image.setImageResource(R.drawable.ic_camera_alt_white_24dp);
            }else if(position==1){
                image.setImageResource(R.drawable.ic_camera_front_black_24dp);
            }else {
                image.setImageResource(R.drawable.ic_photo_library_white_24dp);
            }

            TextView tvFileType=convertView.findViewById(R.id.tv_file_type);
            TextView tvFileSize=convertView.findViewById(R.id.tv_file_size);
            tvFileType.setText(imageInfos.get(position).getFolderName() );
            // Shows the count, the files string, three spaces, then the size as formatted by
            // Utility.fileSizeFormat.
            tvFileSize.setText(imageInfos.get(position).getFileNumber()+" "+ getResources().getString(R.string.files)+"   " + Utility.fileSizeFormat(imageInfos.get(position).getFileSize()));

            return convertView;
        }
    }
    class list_click_class implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                Intent intent=new Intent(context,FoldersActivity.class);
                intent.putExtra("item",selectedItem);
                // The row index 0 to 2 tells FoldersActivity which group to show, while "item"
                // keeps the category.
                intent.putExtra("item_type",position);
                startActivityForResult(intent,100);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        switch (item.getItemId()) {
            // The home button closes the screen directly.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
