/*
 * ListView adapter that reads the static Splash.runningList on every call instead of holding its
 * own copy, so count and rows follow that list as it is when the list view asks. Rows are recycled
 * and their child views cached in a ViewHolder stored as the row's tag.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Splash;

public class Running_Adaptor extends BaseAdapter {

	LayoutInflater inflater;
	Context context;

	Running_Adaptor(Context context1){
		context = context1;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return Splash.runningList.size();
	}

	@Override
	public RunningItem getItem(int position) {
		return Splash.runningList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only a new row is inflated and looked up; a recycled row brings its holder back through
		// its tag.
		if(convertView == null){
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.running_item_ram, null);  
			holder = new ViewHolder();

			holder.title = convertView.findViewById(R.id.textView5);

			holder.app_size = convertView.findViewById(R.id.sizeTxt);
			holder.icon = convertView.findViewById(R.id.imageView2);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}


		holder.title.setText(Splash.runningList.get(position).getLabel());

		// Size is treated as kilobytes, e.g. 2048 shows as "2 MB".
		holder.app_size.setText(""+Utills.formatSize(Splash.runningList.get(position).getSize()));

		// The icon is set as the image view's background, not its image source.
		holder.icon.setBackgroundDrawable(Splash.runningList.get(position).getIcon());

		return convertView;
	}
	public class ViewHolder{
		private TextView title;
		private TextView app_size;
		private ImageView icon;
	}
}
