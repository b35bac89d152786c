/*
 * Builds two pick-one dialogs for editing a custom save mode, and applies a stored save mode to
 * the device. BrightnessDialog and TimeOutDialog inflate a layout, tick the box whose label equals
 * the current value, and attach one listener to each row. Each row listener ticks its box, closes
 * the dialog, writes its label into SaveMode_custom.customList (slot 1 for brightness, slot 2 for
 * timeout) and refreshes the SaveMode_cusAdaptor. set_button_click marks one entry of
 * SaveMode.savemodeList as chosen, saves that choice to preferences, reads the entry's settings
 * from Savemode_Database and applies each one through Utils. The labels the listeners write are
 * the same strings that the pre-checks and the apply steps look for.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Holds only static members, the two dialog builders and static nested listener classes, so
 * nothing here needs an instance.
 */
public class SaveModeDialog {
    public static int ch = 0;
    /**
     * The delete, edit and cancel listeners clear this before cancelling their dialog; because it
     * is static, one flag is shared by every dialog those listeners close.
     */
    static boolean dialogOpen = false;

    /**
     * percent is the row's current brightness label and must be non-null, since equalsIgnoreCase
     * is called on it; a value that matches none of the eight labels leaves every box unticked.
     */
    public static void BrightnessDialog(final Context context, final SaveMode_cusAdaptor adaptor, String percent) {
        final Dialog dialog = new Dialog(context);
        // This must run before setContentView below, because a window refuses feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with a null root, and setContentView later makes it the dialog's
        // whole content.
        final View layout = LayoutInflater.from(context).inflate(R.layout.brightness_dialog, null);
        RelativeLayout rlbr10 = layout.findViewById(R.id.rlbr10);
        RelativeLayout rlbr20 = layout.findViewById(R.id.rlbr20);
        RelativeLayout rlbr30 = layout.findViewById(R.id.rlbr30);
        RelativeLayout rlbr40 = layout.findViewById(R.id.rlbr40);
        RelativeLayout rlbr50 = layout.findViewById(R.id.rlbr50);
        RelativeLayout rlbr60 = layout.findViewById(R.id.rlbr60);
        RelativeLayout rlbr100 = layout.findViewById(R.id.rlbr100);
        RelativeLayout rlbrauto = layout.findViewById(R.id.rlbrauto);

        final CheckBox tb10 = layout.findViewById(R.id.tb10);
        final CheckBox tb20 = layout.findViewById(R.id.tb20);
        final CheckBox tb30 = layout.findViewById(R.id.tb30);
        final CheckBox tb40 = layout.findViewById(R.id.tb40);
        final CheckBox tb50 = layout.findViewById(R.id.tb50);
        final CheckBox tb60 = layout.findViewById(R.id.tb60);
        final CheckBox tb100 = layout.findViewById(R.id.tb100);
        final CheckBox tbauto = layout.findViewById(R.id.tbauto);

        // The match is exact apart from case, so "10%" ticks tb10, while "10" or "10 %" ticks
        // nothing; the labels all differ, so at most one box ends up ticked.
        if (percent.equalsIgnoreCase("10%")) {
            tb10.setChecked(true);
        } else {
            if (percent.equalsIgnoreCase("20%")) {
                tb20.setChecked(true);
            } else {
                if (percent.equalsIgnoreCase("30%")) {
                    tb30.setChecked(true);
                } else {
                    if (percent.equalsIgnoreCase("40%")) {
                        tb40.setChecked(true);
                    } else {
                        if (percent.equalsIgnoreCase("50%")) {
                            tb50.setChecked(true);
                        } else {
                            if (percent.equalsIgnoreCase("60%")) {
                                tb60.setChecked(true);
                            } else {
                                if (percent.equalsIgnoreCase("100%")) {
                                    tb100.setChecked(true);
                                } else {
                                    if (percent.equalsIgnoreCase("Auto")) {
                                        tbauto.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // The row, not its checkbox, receives the click; the listener is given that row's checkbox
        // to tick, the dialog to close and the adaptor to refresh.
        rlbr10.setOnClickListener(new bright10_class(tb10, dialog, adaptor));

        rlbr20.setOnClickListener(new bright20_class(tb20, dialog, adaptor));

        rlbr30.setOnClickListener(new bright30_class(tb30, dialog, adaptor));

        rlbr40.setOnClickListener(new bright40_class(tb40, dialog, adaptor));

        rlbr50.setOnClickListener(new bright50_class(tb50, dialog, adaptor));

        rlbr60.setOnClickListener(new bright60_class(tb60, dialog, adaptor));

        rlbr100.setOnClickListener(new bright100_class(tb100, dialog, adaptor));

        // This row also gets the context, which its listener keeps; it stores the literal "Auto"
        // that the pre-check above and the apply steps match.
        rlbrauto.setOnClickListener(new bright_auto_class(tbauto, dialog, context, adaptor));

        // Content is set before show(), so the dialog first appears with the pre-ticked box
        // already in place.
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Follows the same pattern as BrightnessDialog with six rows; timeout must be non-null and is
     * compared to each label exactly, ignoring case.
     */
    public static void TimeOutDialog(final Context context, final SaveMode_cusAdaptor adaptor, String timeout) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View layout = LayoutInflater.from(context).inflate(R.layout.time_out_dialog, null);
        final RelativeLayout rlsto15sec = layout.findViewById(R.id.rlsto15sec);
        final RelativeLayout rlsto30sec = layout.findViewById(R.id.rlsto30sec);
        final RelativeLayout rlsto1min = layout.findViewById(R.id.rlsto1min);
        final RelativeLayout rlsto2min = layout.findViewById(R.id.rlsto2min);
        final RelativeLayout rlsto10min = layout.findViewById(R.id.rlsto10min);
        final RelativeLayout rlsto30min = layout.findViewById(R.id.rlsto30min);

        final CheckBox tb15s = layout.findViewById(R.id.tb15s);
        final CheckBox tb30s = layout.findViewById(R.id.tb30s);
        final CheckBox tb1min = layout.findViewById(R.id.tb1min);
        final CheckBox tb2min = layout.findViewById(R.id.tb2min);
        final CheckBox tb10min = layout.findViewById(R.id.tb10min);
        final CheckBox tb30min = layout.findViewById(R.id.tb30min);

        // The labels for 2, 10 and 30 minutes are plural (for example "2 Mins"); the apply step
        // still finds them because it searches with contains("2 Min").
        if (timeout.equalsIgnoreCase("15 Secs")) {
            tb15s.setChecked(true);
        } else {
            if (timeout.equalsIgnoreCase("30 Secs")) {
                tb30s.setChecked(true);
            } else {
                if (timeout.equalsIgnoreCase("1 Min")) {
                    tb1min.setChecked(true);
                } else {
                    if (timeout.equalsIgnoreCase("2 Mins")) {
                        tb2min.setChecked(true);
                    } else {
                        if (timeout.equalsIgnoreCase("10 Mins")) {
                            tb10min.setChecked(true);
                        } else {
                            if (timeout.equalsIgnoreCase("30 Mins")) {
                                tb30min.setChecked(true);
                            }
                        }
                    }
                }
            }
        }


        // Every timeout listener writes to slot 2 of SaveMode_custom.customList, while the
        // brightness listeners write to slot 1.
        rlsto15sec.setOnClickListener(new time15sec_class(tb15s, dialog, adaptor));

        rlsto30sec.setOnClickListener(new time30sec_class(tb30s, dialog, adaptor));

        rlsto1min.setOnClickListener(new time1min_class(tb1min, dialog, adaptor));

        rlsto2min.setOnClickListener(new time2min_class(tb2min, dialog, adaptor));

        rlsto10min.setOnClickListener(new time10min_class(tb10min, dialog, adaptor));

        rlsto30min.setOnClickListener(new time30min_class(tb30min, dialog, adaptor));


        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Clears dialogOpen and then cancels the dialog held in its field; the class declares no
     * constructor, so the creator must assign dialog before the first click.
     */
    static class delete_btn_click implements View.OnClickListener {
        Dialog dialog;

        @Override
        public void onClick(View v) {
            dialogOpen = false;
            dialog.cancel();
        }
    }

    /**
     * Behaves like delete_btn_click: it resets the flag, then cancels the dialog in its field.
     */
    static class edit_btn_click implements View.OnClickListener {
        Dialog dialog;

        @Override
        public void onClick(View v) {
            dialogOpen = false;
            dialog.cancel();
        }
    }

    /**
     * Behaves like the two listeners above; dialog must be assigned before a click.
     */
    static class cancel_btn_click implements View.OnClickListener {
        Dialog dialog;

        @Override
        public void onClick(View v) {
            dialogOpen = false;
            dialog.cancel();
        }
    }

    /**
     * Applies the save mode at position when clicked. There is no constructor, so every field must
     * be set beforehand, and position is used as an index into both SaveMode.savemodeList and
     * items.
     */
    static class set_button_click implements View.OnClickListener {
        Context context;
        Dialog dialog;
        /**
         * This is a raw list; the entry at position is cast to SavemodeItm, so any other element
         * type fails at that cast.
         */
        ArrayList items;
        int position;
        SaveModeAdaptor adaptor;
        /**
         * Writes are saved with commit(), which blocks until the preferences are stored.
         */
        SharedPreferences.Editor editor;

        @Override
        public void onClick(View v) {

            // The radio flags are strings rather than booleans; every entry is first set to
            // "false" so that, after the next step, only the entry at position reads "true".
            for (int i = 0; i < SaveMode.savemodeList.size(); i++) {
                SaveMode.savemodeList.get(i).setRadioChk("false");
            }

            SaveMode.savemodeList.get(position).setRadioChk("true");

            // Rebinds the list rows so they reflect the new "true"/"false" flags.
            adaptor.notifyDataSetChanged();

            // chkPosition records the selected entry and chkvalueNo is stored as 1 next to it;
            // commit() writes both before any device setting changes.
            editor.putInt("chkPosition", position);
            editor.putInt("chkvalueNo", 1);
            editor.commit();

            // Reloads the mode from the database by its id, so the stored row, not the in-memory
            // item, decides what gets applied.
            Savemode_Database db = new Savemode_Database(context);
            // Only the first row is used; an empty result makes every get(0) below throw.
            ArrayList<SavemodeItm> updativeList = db.getitemfordialog("" + ((SavemodeItm) items.get(position)).getId());


            //update modes
            if (updativeList.get(0).getWifi().contains("ON"))
                Utils.wifiOn(context, true);
            else Utils.wifiOn(context, false);

            //update modes
            if (updativeList.get(0).getBluetooth().contains("ON"))
                Utils.bluetoothOn();
            else Utils.bluetoothOff();


            //update modes
            if (updativeList.get(0).getHepticfeedback().contains("ON"))
                Utils.hepticFeedbackOnOff(context, 1);
            else Utils.hepticFeedbackOnOff(context, 0);


            //update modes
            if (updativeList.get(0).getSound().contains("ON"))
                Utils.normal(context);
            else Utils.silent(context);


            //update modes
            if (updativeList.get(0).getSync().contains("ON"))
                Utils.syncOnOff(true);
            else Utils.syncOnOff(false);


            //update modes
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Airplane mode is applied only below API 17 (JELLY_BEAN_MR1), so on newer
                // releases the stored value is ignored; this test, like the ones above it, uses
                // contains("ON"), which is case-sensitive, unlike the dialogs' equalsIgnoreCase.
                if (updativeList.get(0).getAirplane().contains("ON"))
                    Utils.airplanOnOff(context, true, 1);
                else Utils.airplanOnOff(context, false, 0);
            }


            //update modes
            if (updativeList.get(0).getBrightness().contains("10%")) {
                // When AutoBrightnessCheck returns 1, ManualBrightnessCheck is called first and
                // the fixed level is set afterwards; every percentage branch repeats this step.
                if (Utils.AutoBrightnessCheck(context) == 1)
                    Utils.ManualBrightnessCheck(context);

                // Each level passes a fixed int and float pair to brightness1; both rise with the
                // percentage, from 35 and 0.15f here to 255 and 0.99f at 100%.
                Utils.brightness1(35, 0.15f, context);
            } else {
                // Branches are tried in order and stop at the first hit; "100%" is tested late,
                // but it contains none of "10%" through "60%", so it still reaches its own branch.
                if (updativeList.get(0).getBrightness().contains("20%")) {
                    if (Utils.AutoBrightnessCheck(context) == 1)
                        Utils.ManualBrightnessCheck(context);

                    Utils.brightness1(59, 0.25f, context);
                } else {
                    if (updativeList.get(0).getBrightness().contains("30%")) {
                        if (Utils.AutoBrightnessCheck(context) == 1)
                            Utils.ManualBrightnessCheck(context);

                        Utils.brightness1(84, 0.35f, context);
                    } else {
                        if (updativeList.get(0).getBrightness().contains("40%")) {
                            if (Utils.AutoBrightnessCheck(context) == 1)
                                Utils.ManualBrightnessCheck(context);

                            Utils.brightness1(108, 0.45f, context);
                        } else {
                            if (updativeList.get(0).getBrightness().contains("50%")) {
                                if (Utils.AutoBrightnessCheck(context) == 1)
                                    Utils.ManualBrightnessCheck(context);

                                Utils.brightness1(133, 0.55f, context);
                            } else {
                                if (updativeList.get(0).getBrightness().contains("60%")) {
                                    if (Utils.AutoBrightnessCheck(context) == 1)
                                        Utils.ManualBrightnessCheck(context);

                                    Utils.brightness1(158, 0.75f, context);
                                } else {
                                    if (updativeList.get(0).getBrightness().contains("100%")) {
                                        if (Utils.AutoBrightnessCheck(context) == 1)
                                            Utils.ManualBrightnessCheck(context);

                                        Utils.brightness1(255, 0.99f, context);
                                    } else {
                                        // "Auto" calls setAutoBrightness and passes no level; a
                                        // value that matches no branch leaves brightness
                                        // unchanged.
                                        if (updativeList.get(0).getBrightness().contains("Auto")) {
                                            Utils.setAutoBrightness(context);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


            //update modes
            if (updativeList.get(0).getTimeout().contains("15 Secs")) {
                // Timeouts are passed in milliseconds: 15000 is 15 s, 60000 is 1 min, 600000 is 10
                // min and 1800000 is 30 min.
                Utils.timeOut(15000, context);
            } else {
                if (updativeList.get(0).getTimeout().contains("30 Secs")) {
                    Utils.timeOut(30000, context);
                } else {
                    if (updativeList.get(0).getTimeout().contains("1 Min")) {
                        Utils.timeOut(60000, context);
                    } else {
                        // contains("2 Min") matches the stored label "2 Mins"; the earlier "1 Min"
                        // test cannot catch "10 Mins" or "30 Mins", because the character before "
                        // Min" there is "0".
                        if (updativeList.get(0).getTimeout().contains("2 Min")) {
                            Utils.timeOut(120000, context);
                        } else {
                            if (updativeList.get(0).getTimeout().contains("10 Min")) {
                                Utils.timeOut(600000, context);
                            } else {
                                if (updativeList.get(0).getTimeout().contains("30 Min")) {
                                    Utils.timeOut(1800000, context);
                                }
                            }
                        }
                    }
                }
            }


            // The toast text joins the mode name and two string resources, separated by spaces.
            Toast.makeText(context, updativeList.get(0).getName() + " " + context.getString(R.string.mode) + " " + context.getString(R.string.selected), Toast.LENGTH_SHORT).show();

            // The dialog is cancelled only after the choice is saved and every setting has been
            // applied.
            dialog.cancel();
        }
    }

    /**
     * The timeout listeners differ only in the label they write. Ticking this box leaves the other
     * boxes untouched, but the next open inflates a fresh layout, so only the pre-check decides
     * what is ticked then.
     */
    static class time15sec_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        time15sec_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            // Slot 2 is the timeout row; the written label must equal one of TimeOutDialog's
            // pre-check strings to show as ticked the next time the dialog opens.
            SaveMode_custom.customList.get(2).setValue("15 Secs");
            // Makes the adaptor rebind, so the row's value text shows the new label.
            adaptor.notifyDataSetChanged();
        }
    }

    static class time30sec_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        time30sec_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(2).setValue("30 Secs");
            adaptor.notifyDataSetChanged();
        }
    }

    static class time1min_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        time1min_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(2).setValue("1 Min");
            adaptor.notifyDataSetChanged();
        }
    }

    static class time2min_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        time2min_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            // The plural "2 Mins" matches the pre-check string exactly and is found by the apply
            // step's contains("2 Min").
            SaveMode_custom.customList.get(2).setValue("2 Mins");
            adaptor.notifyDataSetChanged();
        }
    }

    static class time10min_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        time10min_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(2).setValue("10 Mins");
            adaptor.notifyDataSetChanged();
        }
    }

    static class time30min_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        time30min_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(2).setValue("30 Mins");
            adaptor.notifyDataSetChanged();
        }
    }

    /**
     * Stores the literal "Auto", the label the dialog and the apply steps match in any language.
     */
    static class bright_auto_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final Context context;
        final SaveMode_cusAdaptor adaptor;

        bright_auto_class(CheckBox checkBox, Dialog dialog, Context context, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.context = context;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            // Slot 1 is the brightness row; "Auto" is the label that the apply chain tests last.
            SaveMode_custom.customList.get(1).setValue("Auto");
            adaptor.notifyDataSetChanged();
        }
    }

    static class bright100_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        bright100_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(1).setValue("100%");
            adaptor.notifyDataSetChanged();
        }
    }

    static class bright60_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        bright60_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(1).setValue("60%");
            adaptor.notifyDataSetChanged();
        }
    }

    static class bright50_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        bright50_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(1).setValue("50%");
            adaptor.notifyDataSetChanged();
        }
    }

    static class bright40_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        bright40_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(1).setValue("40%");
            adaptor.notifyDataSetChanged();
        }
    }

    static class bright30_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        bright30_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(1).setValue("30%");
            adaptor.notifyDataSetChanged();

        }
    }

    static class bright20_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        bright20_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            SaveMode_custom.customList.get(1).setValue("20%");
            adaptor.notifyDataSetChanged();

        }
    }

    /**
     * Has the same shape as the other brightness listeners, with "10%" as its label.
     */
    static class bright10_class implements View.OnClickListener {
        final CheckBox checkBox;
        final Dialog dialog;
        final SaveMode_cusAdaptor adaptor;

        bright10_class(CheckBox checkBox, Dialog dialog, SaveMode_cusAdaptor adaptor) {
            this.checkBox = checkBox;
            this.dialog = dialog;
            this.adaptor = adaptor;
        }

        public void onClick(View v) {
            checkBox.setChecked(true);
            dialog.cancel();
            // "10%" is the first label the apply chain tests, and no other brightness label
            // contains it.
            SaveMode_custom.customList.get(1).setValue("10%");
            adaptor.notifyDataSetChanged();
        }
    }
}
