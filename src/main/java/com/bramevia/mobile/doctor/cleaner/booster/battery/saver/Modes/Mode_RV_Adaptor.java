/*
 * Backs a RecyclerView list of modes. Each row shows a modeModel's title, description and icon,
 * plus a radio button that is checked for the index stored under "mode_selected" in Pref_DB, or
 * for row 0 when that value is -1. Taps on a row or on its edit icon go through ModeViewHolder to
 * one static OnItemClickListener, which SetOnItemClickListener must set before the first click.
 * RecyclerTouchListener is a separate, optional touch hook that turns gestures into ClickListener
 * taps and long presses.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Modes;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.modeModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Pref_DB;

import java.util.List;

public class Mode_RV_Adaptor extends RecyclerView.Adapter<Mode_RV_Adaptor.ModeViewHolder> {
    /**
     * Rows are read from this list by position on every bind. The list is held, not copied, so
     * later changes to it show only after the adapter is notified.
     */
    List<modeModel> modes;
     /**
      * Static, so one listener serves every adapter instance and every holder, and setting it on
      * any adapter replaces it for all of them.
      */
     static OnItemClickListener itemClickListener;
    /**
     * Only used to open Pref_DB on each bind.
     */
    Context context;

    Mode_RV_Adaptor(List<modeModel> modes, Context context) {
        this.modes = modes;
        this.context = context;
    }

    public static class ModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CardView cardView;
        TextView titleText;
        TextView descriptionText;
        ImageView iconImage;
        ImageView editImage;
        RadioButton modeRadioButton;

        ModeViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mode_cv);

            titleText = itemView.findViewById(R.id.mode_icon_Text);
            descriptionText = itemView.findViewById(R.id.mode_icon_text1);

            iconImage = itemView.findViewById(R.id.mode_icon_photo);
            editImage = itemView.findViewById(R.id.mode_editImg);
            modeRadioButton = itemView.findViewById(R.id.mode_radiobutton);

            // The whole row and the edit icon report to the same onClick, so the listener tells
            // them apart by the View it receives.
            itemView.setOnClickListener(this);
            editImage.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update is
            // still pending.
            itemClickListener.onItemClick(view,getAdapterPosition());
        }
    }

    /**
     * Callbacks used only by RecyclerTouchListener and separate from OnItemClickListener; the
     * position comes from getChildAdapterPosition and can be -1.
     */
    public  static  interface  ClickListener{
        public void onClick(View view, int position);
        public void onLongClick(View view, int position);
    }

    public  static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
    {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The gesture listener gets the same RecyclerView and ClickListener, so long presses
            // are reported from inside the detector while taps are reported in
            // onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new RecyclerClickGestureListener(recyclerView, clickListener));
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {


        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuiting, the detector only sees events that land on a child
            // while a listener is set. It returns true for the event that completes a single tap,
            // because onSingleTapUp returns true, so onClick fires once per tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes over the gesture, so the row's own click handlers and
            // scrolling keep working.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        class RecyclerClickGestureListener extends GestureDetector.SimpleOnGestureListener {

            final RecyclerView recyclerView;
            final ClickListener clickListener;

            RecyclerClickGestureListener(RecyclerView recyclerView, ClickListener clickListener) {
                this.recyclerView = recyclerView;
                this.clickListener = clickListener;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes gestureDetector.onTouchEvent report the tap back to
                // onInterceptTouchEvent.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The pressed row is found from the press coordinates, the same way
                // onInterceptTouchEvent finds the row for taps.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
            }
        }

    }


    public  void SetOnItemClickListener(final OnItemClickListener itemClickListener)
    { Mode_RV_Adaptor.itemClickListener=itemClickListener; }


   @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(Mode_RV_Adaptor.ModeViewHolder modeViewHolder, int position)
    {
        // Marks the holder as non-recyclable, so a scrolled-off row is not handed to another
        // position with the visibility changes below still applied.
        modeViewHolder.setIsRecyclable(false);
        // Read again on every bind, so a new value saved under "mode_selected" shows once the list
        // rebinds; -1 is treated as no stored choice.
        int itemPos = new Pref_DB(context).getInt("mode_selected");

        if(itemPos!=-1)
        {
            // Example: a stored value of 2 checks only row 2, and a stored -1 checks only row 0.
            if(itemPos==position) modeViewHolder.modeRadioButton.setChecked(true);
            else  modeViewHolder.modeRadioButton.setChecked(false);
        }
           else
        {
            if(position==0) modeViewHolder.modeRadioButton.setChecked(true);
            else modeViewHolder.modeRadioButton.setChecked(false);
        }

        modeViewHolder.titleText.setText(modes.get(position).getTitle());
        modeViewHolder.descriptionText.setText(modes.get(position).getDes());
        modeViewHolder.iconImage.setImageResource(modes.get(position).getIconlink());


        // Only row 3 shows the edit icon. Rows past 3 hide their description and leave the edit
        // icon as inflated, and rows 0 to 2 hide the edit icon.
        if(position==3) {modeViewHolder.editImage.setVisibility(View.VISIBLE); }
        else if(position>3){ modeViewHolder.descriptionText.setVisibility(View.GONE); }
        else{ modeViewHolder.editImage.setVisibility(View.GONE); }



    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_main_mode, viewGroup, false);
        return new ModeViewHolder(view);
    }


}
