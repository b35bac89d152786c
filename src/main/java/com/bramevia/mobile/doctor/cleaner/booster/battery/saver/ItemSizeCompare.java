/*
 * Orders MonitorItem values by getSize from largest to smallest; equal sizes compare as 0.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import java.util.Comparator;

public class ItemSizeCompare implements Comparator<MonitorItem>
{
    @Override
    public int compare(MonitorItem e1, MonitorItem e2) {
        return e1.getSize() == e2.getSize()? 0 : e1.getSize() < e2.getSize()? 1 : -1;

    }
}
