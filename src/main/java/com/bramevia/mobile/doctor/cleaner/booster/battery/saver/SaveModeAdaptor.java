/*
 * Binds the shared SaveMode.savemodeList to card rows, each showing a mode's name, an icon and a
 * radio button that marks the selected mode. The item count and every bind read the static list
 * directly, so SaveMode only has to change or replace that list and notify this adapter. Whether a
 * row's radio is checked comes either from the stored chkPosition index or from the item's own
 * radio flag, and the chkvalueNo preference picks between them. Each row's edit button sends
 * user-made modes to SaveMode_custom through the hosting activity.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SaveModeAdaptor extends RecyclerView.Adapter<SaveModeAdaptor.MyviewHolder> {
    private LayoutInflater mInflater;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Highest position animated so far; starting at -1 lets row 0 animate on its first bind.
     */
    private int lastPosition;
    Context context;

    /**
     * The context must be an Activity, because the edit button casts it in order to start
     * SaveMode_custom for a result.
     */
    public SaveModeAdaptor(Context context) {
        this.lastPosition = -1;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

    }

    @Override
    public SaveModeAdaptor.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied. On Lollipop
        // and later the card gets outline clipping and an elevation of 4 pixels.
        View view = mInflater.inflate(R.layout.custom_row, null);
        final CardView Card_View = view.findViewById(R.id.Card_View);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Card_View.setClipToOutline(true);
            Card_View.setElevation(4);
        }

        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        String listText = SaveMode.savemodeList.get(position).getName();

        // Every branch sets the same drawable, so all rows share one icon.
        if (position == 0) {
            holder.modeImg.setImageResource(R.drawable.mobile_doctor);
        } else if (position == 1) {
            holder.modeImg.setImageResource(R.drawable.mobile_doctor);
        } else if (position == 2) {
            holder.modeImg.setImageResource(R.drawable.mobile_doctor);
        } else {
            holder.modeImg.setImageResource(R.drawable.mobile_doctor);
        }
        holder.nameText.setText(SaveMode.savemodeList.get(position).getName());
        // Both preferences default to 0. When chkvalueNo is 1, only the row equal to chkPosition
        // is checked; for example, chkPosition 2 checks row 2 and clears the rest. Otherwise each
        // item's stored radio text decides, and "true" is matched case-insensitively.
        int chkVal = prefs.getInt("chkPosition", 0);
        int chkvalNo = prefs.getInt("chkvalueNo", 0);

        if (chkvalNo == 1) {
            if (chkVal == position) {
                holder.radiachk.setChecked(true);

            } else {
                // The radio is cleared explicitly because a recycled holder may still be checked
                // from the row it showed before.
                holder.radiachk.setChecked(false);
            }
        } else {
            String value = SaveMode.savemodeList.get(position).getRadioChk();
            if (value.equalsIgnoreCase("true")) {
                holder.radiachk.setChecked(true);
            } else {
                holder.radiachk.setChecked(false);
            }
        }
        setAnimation(holder.itemContainer, position);

        // Item edit button operation
        holder.edit_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fixed-mode rule as the long press in SaveMode. The result returns under
                // code 6 to the hosting activity's onActivityResult, with the bound position as
                // the edit id.
                if (SaveMode.savemodeList.get(position).getId() > Savemode_Database.LAST_FIXED_ID) {
                    Intent edit_ = new Intent(context, SaveMode_custom.class);
                    edit_.putExtra("editid", position);
                    ((Activity) context).startActivityForResult(edit_, 6);
                } else {
                    Toast.makeText(context, context.getString(R.string.itIsFixedMode), Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.listText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so a list reassigned in SaveMode is counted
        // after the next notify.
        return SaveMode.savemodeList.size();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Example: after rows 0 to 4 are bound, lastPosition is 4, so rebinding row 2 while
            // scrolling back does not animate, but binding row 5 does.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    class MyviewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        private RadioButton radiachk;
        private ImageView editButton;

        private Button edit_row;

        private ImageView modeImg;
        FrameLayout itemContainer;
        private RelativeLayout editlay;
        private TextView listText;

        /**
         * nameText and listText both resolve to the same listText view.
         */
        public MyviewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.listText);
            radiachk = itemView.findViewById(R.id.savemode_radio);
            edit_row = itemView.findViewById(R.id.edit_row);
            modeImg = itemView.findViewById(R.id.modeImg);
            listText = itemView.findViewById(R.id.listText);
            itemContainer = itemView.findViewById(R.id.item_layout_container);
        }
    }
}
