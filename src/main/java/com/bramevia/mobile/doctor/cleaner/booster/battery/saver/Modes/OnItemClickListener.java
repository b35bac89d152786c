/*
 * Callback that receives the clicked View and its adapter position from Mode_RV_Adaptor rows.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Modes;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view,int position);
}
