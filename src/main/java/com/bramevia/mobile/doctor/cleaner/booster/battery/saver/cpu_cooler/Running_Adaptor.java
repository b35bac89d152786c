package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

/**
 * One row per entry of MainActivity.runningList, in list order (CoolingActivity toggles entries by
 * row position): icon, label, size and the checked state. The list is read on every call.
 */
public class Running_Adaptor extends BaseAdapter {

    private LayoutInflater inflater;

    public Running_Adaptor(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return MainActivity.runningList.size();
    }

    @Override
    public RunningItem getItem(int position) {
        return MainActivity.runningList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.running_item_cpu, parent, false);
        }
        RunningItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.appIcon)).setImageDrawable(item.getIcon());
        ((TextView) convertView.findViewById(R.id.appLabel)).setText(item.getLabel());
        // size is total PSS in kB, which is what formatSize starts from.
        ((TextView) convertView.findViewById(R.id.appSize)).setText(Utills.formatSize(item.getSize()));
        ((CheckBox) convertView.findViewById(R.id.appChk)).setChecked(item.isChk());
        return convertView;
    }
}
