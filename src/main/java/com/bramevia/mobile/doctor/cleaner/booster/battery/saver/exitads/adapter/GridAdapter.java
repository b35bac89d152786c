/*
 * Fills a grid with one cell per AdsData entry, showing the app name and an icon. getView reuses
 * or inflates a grid_item cell and sets its name. It then picks the icon by type. When the first
 * entry has no phone icon path, it uses bundled drawables chosen by position. Otherwise each cell
 * loads its own icon path as a URI. Type 0 also attaches a tilt animation, and types other than 0,
 * 1 and 2 leave the image as it is.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.data.AdsData;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

    /**
     * Kept by reference as passed in, so the cell count follows the list's current size.
     */
    ArrayList<AdsData> adsList;
    Context context;
    /**
     * Icon style: 0 uses nine numbered drawables with animation, 1 uses six "ll" drawables, and 2
     * repeats a single drawable.
     */
    int type;
    private Animation tiltAnimation;

    public GridAdapter(Context context, ArrayList<AdsData> adsList, int type) {
        super();
        this.context = context;
        this.adsList = adsList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return adsList.size();
    }

    /**
     * No item object or stable id is exposed; cell content comes only from getView reading
     * adsList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loaded again for every cell, so each animated image gets its own Animation instance.
        tiltAnimation = AnimationUtils.loadAnimation(context, R.anim.rtilt);
        // A new cell is inflated only when the grid offers no recycled one. A recycled cell keeps
        // its old image unless a branch below sets a new one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.grid_text);
        ImageView img = convertView.findViewById(R.id.grid_image);
        title.setText(adsList.get(position).getAppName());
        title.setGravity(Gravity.CENTER);
        if (type == 0) {
            img.setAnimation(tiltAnimation);
            // The first entry's path decides for the whole list. If it is null, every cell uses
            // bundled drawables, even entries that have a path. Positions 9 and beyond get no
            // image here.
            if (adsList.get(0).getPhonePathForAppIcon() == null) {
                if (position == 0)
                    img.setImageResource(R.drawable.e1);
                else if (position == 1)
                    img.setImageResource(R.drawable.e2);
                else if (position == 2)
                    img.setImageResource(R.drawable.e3);
                else if (position == 3)
                    img.setImageResource(R.drawable.e4);
                else if (position == 4)
                    img.setImageResource(R.drawable.e5);
                else if (position == 5)
                    img.setImageResource(R.drawable.e6);
                else if (position == 6)
                    img.setImageResource(R.drawable.e7);
                else if (position == 7)
                    img.setImageResource(R.drawable.e8);
                else if (position == 8)
                    img.setImageResource(R.drawable.e9);
            } else {
                // Each entry's own path string is parsed into a URI and loaded into its cell.
                img.setImageURI(Uri.parse(adsList.get(position)
                        .getPhonePathForAppIcon()));
            }

        } else if (type == 1) {
            // Six bundled icons cover positions 0 to 5; position 6 or later gets no bundled image.
            if (adsList.get(0).getPhonePathForAppIcon() == null) {
                if (position == 0)
                    img.setImageResource(R.drawable.ll1);
                else if (position == 1)
                    img.setImageResource(R.drawable.ll2);
                else if (position == 2)
                    img.setImageResource(R.drawable.ll3);
                else if (position == 3)
                    img.setImageResource(R.drawable.ll4);
                else if (position == 4)
                    img.setImageResource(R.drawable.ll5);
                else if (position == 5)
                    img.setImageResource(R.drawable.ll6);
            } else {
                img.setImageURI(Uri.parse(adsList.get(position)
                        .getPhonePathForAppIcon()));
            }

        } else if (type == 2) {
            // Positions 0 to 5 all get the same e1 drawable, and no animation is attached for this
            // type.
            if (adsList.get(0).getPhonePathForAppIcon() == null) {
                if (position == 0)
                    img.setImageResource(R.drawable.e1);
                else if (position == 1)
                    img.setImageResource(R.drawable.e1);
                else if (position == 2)
                    img.setImageResource(R.drawable.e1);
                else if (position == 3)
                    img.setImageResource(R.drawable.e1);
                else if (position == 4)
                    img.setImageResource(R.drawable.e1);
                else if (position == 5)
                    img.setImageResource(R.drawable.e1);
            } else {
                img.setImageURI(Uri.parse(adsList.get(position)
                        .getPhonePathForAppIcon()));
            }

        }
        return convertView;
    }
}
