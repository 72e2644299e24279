/*
 * Groups the visits of one calendar day and gives the day's title for the history list. Callers
 * compare a visit's day with compareDay to decide which group it belongs to.
 */
package com.tencent.mtt.browser.history;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qb.res.Strings;

/**
 * The visits of one day, with the day's title for the history list.
 */
public class HistoryDayGroup {
    public List<History> histories = new ArrayList<History>();
    private final Calendar day;

    public HistoryDayGroup(Calendar day) {
        this.day = day;
    }

    public void add(History history) {
        histories.add(history);
    }

    /**
     * 0 for the same day, below 0 when this group's day is earlier, above 0 when it is later.
     */
    public int compareDay(Calendar other) {
        // The year difference decides on its own when it is nonzero. Only within the same year are
        // the days of the year subtracted. For example, day 40 against day 38 of the same year
        // gives 2.
        int byYear = day.get(Calendar.YEAR) - other.get(Calendar.YEAR);
        return byYear != 0 ? byYear : day.get(Calendar.DAY_OF_YEAR) - other.get(Calendar.DAY_OF_YEAR);
    }

    public String getTitle() {
        // Today and yesterday get fixed words, and every other day gets its formatted date with
        // the surrounding spaces removed.
        switch (CommonUtils.getDateType(day)) {
            case CommonUtils.DATE_TYPE_TODAY:
                return ResourceUtils.getString(Strings.today);
            case CommonUtils.DATE_TYPE_YESTERDAY:
                return ResourceUtils.getString(Strings.yesterday);
            default:
                return CommonUtils.getDateString(day).trim();
        }
    }
}
