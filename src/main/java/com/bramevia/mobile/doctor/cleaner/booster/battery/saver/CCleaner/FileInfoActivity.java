/*
 * Shows a dialog-style screen for one file named by the intent extras "filePath" and "item": an
 * icon, the name, path, modified date and size, plus Delete, Open and Share buttons. Delete
 * removes the file through Utility, drops its path from each list in Utility.filesHashMap,
 * subtracts its size from the matching Utility.sizesHashMap total, and returns RESULT_OK with
 * "deleted" set to true. Open and Share build ACTION_VIEW and ACTION_SEND intents with a MIME type
 * looked up from the lowercased extension. Each of the three buttons finishes the activity after
 * acting.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

import java.io.File;
import java.util.Arrays;

public class FileInfoActivity extends Activity{

    /**
     * Defaults let the screen render without extras; item indexes Utility.FILE_EXTENSION_IMAGES.
     */
    String filePath="";
    int item=0;
    private Bitmap thumbImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_info);

        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            filePath = extras.getString("filePath");
            item = extras.getInt("item");
        }



        ImageView iconImageView = findViewById(R.id.file_icon_imageView);
        TextView fileNameTextView = findViewById(R.id.file_name_textView) ;

        // The item-based icon is only a fallback; the extension checks below may replace it.
        iconImageView.setImageResource(Utility.FILE_EXTENSION_IMAGES[item]);
        fileNameTextView.setText( filePath.substring(filePath.lastIndexOf("/")+1));


        // The type checks are independent ifs, not else-ifs, so if an extension is in more than
        // one list, the last matching block decides the icon.
        if(Arrays.asList(Utility.imageExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            Bitmap bitmap=Utility.getImageThumbnailIcon(filePath);
            iconImageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
        if(Arrays.asList(Utility.apkExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageDrawable(Utility.getApkIcon(getPackageManager(), filePath));
        }
        if (Arrays.asList(Utility.videoExtensions).contains(Utility.getFileExtension(filePath.toLowerCase()))){
            // Only videos get the play overlay; the thumbnail is kept in a field rather than a
            // local.
            thumbImage = Utility.getVideoThumbnailIcon(filePath);
            iconImageView.setImageDrawable(new BitmapDrawable(getResources(), thumbImage));
            ((ImageView) findViewById(R.id.iv_file_play)).setVisibility(View.VISIBLE);

        }

        // Document types get a fixed drawable instead of a preview generated from the file.
        if(Arrays.asList(Utility.wordExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageResource(R.drawable.ic_word_svg);
        }
        if(Arrays.asList(Utility.powerPointExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageResource(R.drawable.ic_powerpint_svg);
        }
        if(Arrays.asList(Utility.excelExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageResource(R.drawable.ic_exel_svg);
        }
        if(Arrays.asList(Utility.textExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageResource(R.drawable.ic_text_svg);
        }
        if(Arrays.asList(Utility.pdfExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageResource(R.drawable.ic_picture_as_pdf_white_24dp);
        }
        if(Arrays.asList(Utility.htmlExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageResource(R.drawable.ic_html_svg);
        }
        if(Arrays.asList(Utility.xmlExtensions).contains(Utility.getFileExtension(filePath.toLowerCase())))
        {
            iconImageView.setImageResource(R.drawable.ic_xmlfile_svg);
        }

        TextView filePathTextView = findViewById(R.id.file_path_textView);
        filePathTextView.setText(filePath);
        final File file = new File(filePath);
        if(file!=null) {
            TextView dateTextView = findViewById(R.id.file_date_textView);
            // File.lastModified returns 0 for a path that does not exist, so that value is what
            // Utility.getDate formats then.
            dateTextView.setText(Utility.getDate(file.lastModified()));
        }
        if(file!=null)
            if(file.isDirectory())
            {
                TextView filesizeText = findViewById(R.id.file_size_textView);
                filesizeText.setText(Utility.fileSizeFormat(Utility.getFolderSize(filePath)));
            }
            else
            {
                ((TextView) findViewById(R.id.file_size_textView)).setText(Utility.fileSizeFormat(file.length()));
            }


        // The listeners are inner classes, so they read this activity's filePath; Open and Share
        // also hold the File built above.
        Button deleteButton = findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new delete_class());
        Button openButton = findViewById(R.id.open_button);
        openButton.setOnClickListener(new open_class(file));
        Button shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(new share_class(file));
    }

    class delete_class implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            long deleteFileSize = Utility.deleteFile(filePath);
            // Each index from 0 to size()-1 is looked up as a key, so both maps must be keyed by
            // consecutive ints starting at 0.
            for (int i=0;i<Utility.filesHashMap.size();i++)
            {
                if(Utility.filesHashMap.get(i).contains(filePath)) {
                    Utility.filesHashMap.get(i).remove(filePath);
                    // The category total drops by the returned size; for example, a total of 5000
                    // with a deleted size of 1200 becomes 3800.
                    Utility.sizesHashMap.put(i, Utility.sizesHashMap.get(i) - deleteFileSize );
                }
            }
            // The "deleted" extra tells the calling screen that the file is gone and its list
            // should change.
            Intent intent = new Intent();
            intent.putExtra("deleted",true);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    class open_class implements View.OnClickListener {

        final File file;
        open_class(final File file){
            this.file = file;
        }
        @Override
        public void onClick(View arg0) {
            // Lowercased as in the icon checks: older MimeTypeMaps match only lowercase extensions.
            String extension = Utility.getFileExtension(filePath.toLowerCase());
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // getMimeTypeFromExtension returns null for an extension it does not know, and that
            // null is then passed on as the intent's type.
            String type = mime.getMimeTypeFromExtension(extension);
            Intent myIntent = new Intent();

            myIntent.setAction(Intent.ACTION_VIEW);
            myIntent.setDataAndType(Uri.fromFile(file), type);
            startActivity(myIntent);
            // Finishing right after startActivity closes this dialog, so returning from the viewer
            // goes to the previous screen.
            finish();
        }

    }

    class share_class implements View.OnClickListener {

        final File file;
        share_class(final File file){
            this.file = file;
        }
        @Override
        public void onClick(View arg0) {
            // inserted intent using share.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            String extension = Utility.getFileExtension(filePath.toLowerCase());
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(extension);

            Uri uri = Uri.fromFile(file);
            // Share uses the same extension-based MIME lookup as Open, so both treat the file the
            // same way.
            shareIntent.setType(type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            // A chooser is always shown, titled from the share_to string, instead of sending to a
            // default app.
            startActivity(Intent.createChooser(shareIntent, getResources()
                    .getString(R.string.share_to)));
            finish();
        }

    }

}
