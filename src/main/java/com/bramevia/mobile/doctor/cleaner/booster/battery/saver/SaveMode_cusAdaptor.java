/*
 * Shows the rows of a custom save mode in a RecyclerView, each as a title and a value text. The
 * constructor replaces the static listitem with the list it is given, so every instance reads the
 * most recently supplied list. After the dialog listeners call notifyDataSetChanged,
 * onBindViewHolder rebinds each row from listitem and colours the value by whether it reads "OFF".
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SaveMode_cusAdaptor extends RecyclerView.Adapter<SaveMode_cusAdaptor.MyviewHolder> {

    /**
     * Because it is static, this list is shared by all instances and reassigned by each
     * constructor call.
     */
    public static ArrayList<SaveMode_custom_item> listitem = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private LayoutInflater mInflater;
    Context context;

    public SaveMode_cusAdaptor(Context context, ArrayList<SaveMode_custom_item> list) {
        this.context = context;
        listitem = list;
        mInflater = LayoutInflater.from(context);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getItemCount() {
        return listitem.size();
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {

        holder.title.setText(listitem.get(position).getTitle());
        holder.onoffText.setText(listitem.get(position).getValue());
        // Only a value equal to "OFF", ignoring case, is drawn in R.color.disable; any other text,
        // such as "ON", "50%" or "Auto", uses colorAccent.
        if (listitem.get(position).getValue().equalsIgnoreCase("OFF")) {

            holder.onoffText.setTextColor(context.getResources().getColor(R.color.disable));
        } else {

            holder.onoffText.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent, unattached, keeps the layout_* attributes on the item's
        // root; the RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.custom_save_item, parent, false);
        return new MyviewHolder(view);
    }

    /**
     * Looks up the three views once per row, so binding needs no findViewById calls.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView onoffText;
        RelativeLayout itemLayout;

        public MyviewHolder(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.title);
            onoffText = convertView.findViewById(R.id.onoffTxt);
            itemLayout = convertView.findViewById(R.id.savemodeitem);
        }
    }
}
