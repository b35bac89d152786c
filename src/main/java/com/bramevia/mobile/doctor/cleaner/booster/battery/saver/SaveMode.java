/*
 * Shows the saved battery modes in a list, loading them from Savemode_Database into the static
 * savemodeList that SaveModeAdaptor reads directly. A tap on a row opens a dialog whose set button
 * is handled by SaveModeDialog. A long press on a user-made mode offers edit, which starts
 * SaveMode_custom with request code 6, or delete, which removes the mode from the list and the
 * database. The add button starts SaveMode_custom with request code 5, and the list is reloaded
 * when either editor returns. The selected mode's row index is kept in default shared preferences
 * under "chkPosition", so deletes must keep that index aligned with the list.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.fab.FloatingActionButton;

import java.util.ArrayList;

public class SaveMode extends Activity {

    Context context;
    /**
     * Static so the nested listeners and the result handler reach the adapter that onCreate
     * installs; it is null until onCreate has run.
     */
    static SaveModeAdaptor adapter;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * SaveModeAdaptor reads this field on every bind and count, so reloading by assigning a new
     * list here is enough, as long as the adapter is notified afterwards.
     */
    public static ArrayList<SavemodeItm> savemodeList = new ArrayList<SavemodeItm>();
    private RecyclerView recyclerView;
    FloatingActionButton fab;
    private RelativeLayout backLay;


    /**
     * Removes the row at the given index and tells the adapter that only this one item left, so
     * the rows below shift up with the removal animation instead of a full rebind.
     */
    public void delete(int possition) {
        savemodeList.remove(possition);
        adapter.notifyItemRemoved(possition);
    }

    /**
     * Replaces the shared list with the database's current rows without notifying the adapter, so
     * a caller whose list is already showing must notify it itself.
     */
    public void getItem() {
        Savemode_Database db = new Savemode_Database(context);
        savemodeList = db.getmodeState();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 comes from the add button and 6 from the edit actions; either way the database
        // may have changed, so the whole list is reloaded and rebound. The result code is ignored,
        // so this also runs when the editor is cancelled.
        if (requestCode == 5) {
            Savemode_Database db = new Savemode_Database(context);
            savemodeList = db.getmodeState();
            adapter.notifyDataSetChanged();
        } else if (requestCode == 6) {
            Savemode_Database db = new Savemode_Database(context);
            savemodeList = db.getmodeState();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started explicitly with the same
        // slide-right transition the back layout's click handler uses.
        super.onBackPressed();
        Intent i = new Intent(context, MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_mode);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        fab = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.saveList);
        backLay = findViewById(R.id.modeBackLay);

        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list must be loaded before the adapter is attached, because getItemCount reads the
        // shared list's size as soon as the RecyclerView lays out.
        getItem();
        fab.attachToRecyclerView(recyclerView);
        adapter = new SaveModeAdaptor(context);

        recyclerView.setAdapter(adapter);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, SaveMode_custom.class), 5);
            }

        });

        // A tap offers to apply the row's mode; a long press offers to edit or delete it.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new row_click()));

    }


    /**
     * Receives the tap and long-press callbacks that RecyclerTouchListener derives from its
     * gesture detector, together with the adapter position of the row under the finger.
     */
    class row_click implements ClickListener {

        @Override
        public void onClick(View view, int position) {
            // The set button applies the row's saved settings and checks its radio.
            AlertDialog dial = new AlertDialog.Builder(context)
                    .setTitle(savemodeList.get(position).getName() + " " + getString(R.string.mode))
                    .setPositiveButton("Set", null).setNegativeButton(android.R.string.cancel, null).show();
            // The buttons are wired only after show(), because AlertDialog creates them there.
            // Replacing the positive button's listener stops the dialog from closing on its own,
            // so the handler is given the dialog along with the list, position, adapter and
            // preferences editor.
            SaveModeDialog.set_button_click set = new SaveModeDialog.set_button_click();
            set.context = context;
            set.dialog = dial;
            set.items = savemodeList;
            set.position = position;
            set.adaptor = adapter;
            set.editor = editor;
            dial.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(set);
            SaveModeDialog.cancel_btn_click cancel = new SaveModeDialog.cancel_btn_click();
            cancel.dialog = dial;
            dial.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(cancel);
        }

        @Override
        public void onLongClick(View view, int position) {
            // Only modes whose id is above the database's last fixed id can be edited or deleted;
            // built-in modes only show a toast.
            if (savemodeList.get(position).getId() > Savemode_Database.LAST_FIXED_ID) {
                final Dialog dial = new Dialog(context);
                dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater factory = LayoutInflater.from(context);
                final View textEntryView = factory.inflate(R.layout.delete_dialog, null);
                TextView titleDelete = textEntryView.findViewById(R.id.titleDelete);
                String mode = savemodeList.get(position).getName();
                titleDelete.setText(mode + " " + getString(R.string.mode));
                RelativeLayout editbtn = textEntryView.findViewById(R.id.editlay);
                RelativeLayout deletelay = textEntryView.findViewById(R.id.deletelay);
                deletelay.setOnClickListener(new deletelay_click(position, mode, dial));
                editbtn.setOnClickListener(new editbtn_click(position, dial));
                dial.setContentView(textEntryView);
                dial.show();
            } else {
                Toast.makeText(context, getString(R.string.itIsFixedMode), Toast.LENGTH_SHORT).show();

            }
        }

        /**
         * Delete handler for one long-pressed row; it holds the row index, display name and dialog
         * captured when the dialog was built.
         */
        class deletelay_click implements View.OnClickListener {
            final int position;
            final String mode;
            final Dialog dial;

            deletelay_click(int position, String mode, Dialog dial) {
                this.position = position;
                this.mode = mode;
                this.dial = dial;
            }

            @Override
            public void onClick(View v) {
                // The row stored as selected, which defaults to 0, cannot be deleted: a toast is
                // shown and the dialog stays open.
                int chkValue = prefs.getInt("chkPosition", 0);
                if (chkValue == position) {
                    Toast.makeText(context, getString(R.string.notdelteted), Toast.LENGTH_SHORT).show();
                } else {
                    Savemode_Database db = new Savemode_Database(context);
                    // The entry is taken out of the list first, so its id is at hand for the
                    // database delete.
                    SavemodeItm s = savemodeList.remove(position);
                    db.deletePak(s.getId());
                    // A row above the selected one moves the selected mode up a position.
                    if (position < chkValue) editor.putInt("chkPosition", chkValue - 1).commit();
                    // Example: with chkPosition 3, deleting row 1 stores 2, so the same mode stays
                    // selected; deleting row 5 leaves it at 3.
                    adapter.notifyItemRemoved(position);
                    Toast.makeText(context, mode + " " + getString(R.string.isdeleted), Toast.LENGTH_SHORT).show();
                    dial.cancel();
                }
            }
        }

        /**
         * Edit handler; it passes the row index, not the mode's database id, as the "editid"
         * extra, and uses request code 6 so onActivityResult reloads the list.
         */
        class editbtn_click implements View.OnClickListener {
            final int position;
            final Dialog dial;

            editbtn_click(int position, Dialog dial) {
                this.position = position;
                this.dial = dial;
            }

            @Override
            public void onClick(View v) {
                Intent edit_ = new Intent(context, SaveMode_custom.class);
                edit_.putExtra("editid", position);
                startActivityForResult(edit_, 6);
                dial.cancel();
            }
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the RecyclerView into ClickListener calls: taps are caught in
     * onInterceptTouchEvent, and long presses in the gesture listener's own callback.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new gestureDetector_class(recyclerView, clickListener));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // The null check comes first, so the detector is fed only events that land on a row.
            // It returns true only for the up event of a single tap, because onSingleTapUp returns
            // true.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes the gesture from the RecyclerView, so scrolling and the
            // rows' own buttons keep working, and onTouchEvent below is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        class gestureDetector_class extends GestureDetector.SimpleOnGestureListener {
            final RecyclerView recyclerView;
            final ClickListener clickListener;

            gestureDetector_class(RecyclerView recyclerView, ClickListener clickListener) {
                this.recyclerView = recyclerView;
                this.clickListener = clickListener;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes GestureDetector.onTouchEvent report the tap back to
                // onInterceptTouchEvent.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses come from the detector's timer, not through onInterceptTouchEvent,
                // so the row is looked up again from the press coordinates.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            }
        }
    }
}
