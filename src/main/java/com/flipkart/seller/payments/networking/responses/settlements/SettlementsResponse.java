/*
 * Wraps one page of settlements deserialized by Gson, together with the paging fields total_count,
 * has_more and next_page_id, and date strings in yyyy-MM-dd form. The date getters do not cache:
 * each call parses the raw strings again through toCalendar. getAvailableDates also filters and
 * orders the parsed dates. toString calls every getter, so printing an instance parses all the
 * dates again.
 */
package com.flipkart.seller.payments.networking.responses.settlements;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettlementsResponse extends FkResponse {

    /**
     * Used for the available, start and end date strings alike.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    @SerializedName("total_count")
    private Integer totalCount;

    @SerializedName("has_more")
    private Boolean hasMoreItems;

    @SerializedName("next_page_id")
    private String nextPageId;

    @SerializedName("settlements")
    private List<SettlementItemResponse> settlements;

    @SerializedName("available_dates")
    private List<String> availableDates;

    @SerializedName("current_start_date")
    private String currentStartDate;

    @SerializedName("current_end_date")
    private String currentEndDate;


    /**
     * Starts the list non-null, so a response with no settlements key gives an empty list; a
     * settlements value present in the JSON replaces it.
     */
    public SettlementsResponse() {
        settlements = new ArrayList<>();
    }

    /* returns the available settlement dates, excluding the current month,
     * sorted in decreasing order; null if no dates were received
     */
    public List<Calendar> getAvailableDates() {
        List<Calendar> datesList = new ArrayList<>();

        if (availableDates != null) {
            // Uses the device clock and default time zone, so which month counts as current
            // depends on where and when this runs.
            Calendar now = Calendar.getInstance();

            for (String dateString : availableDates) {
                Calendar calendar = toCalendar(dateString);
                // Null or unparseable strings are skipped because toCalendar returns null for
                // them. A date is dropped only when both month and year match now. For example, if
                // today falls in month M of year Y, a date in M of Y is dropped, but month M of
                // year Y−1 is kept because the year differs.
                if (calendar != null && (now.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)
                        || now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR))) {
                    // Don't need current month
                    datesList.add(calendar);
                }

            }

            // Calendar.compareTo compares full instants. Collections.sort is stable, so duplicate
            // strings stay as separate adjacent entries rather than being merged.
            Collections.sort(datesList, new Comparator<Calendar>() {
                @Override
                public int compare(Calendar lhs, Calendar rhs) {
                    // Later dates first: an earlier month sorts after a later one.
                    return rhs.compareTo(lhs);
                }
            });

            return datesList;
        }

        // Null rather than an empty list, so a missing available_dates key can be told apart from
        // a list whose dates were all filtered out; callers must check for null.
        return null;
    }

    /**
     * Returns null both for a null input and for a string that fails to parse, and logs only in
     * the second case.
     */
    private Calendar toCalendar(String dateString) {

        if (dateString == null) {
            return null;
        }

        // Created on each call because SimpleDateFormat holds mutable parse state. Locale.US keeps
        // parsing independent of the device locale. parse reads from the start of the string and
        // stops once the pattern is matched, ignoring anything after it. In its default lenient
        // mode, an out-of-range month rolls into the next year instead of failing.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date date = dateFormat.parse(dateString);
            return DateUtils.toCalendar(date);
        } catch (ParseException e) {
            Logger.error(SettlementsResponse.class.getSimpleName(), "unable to parse date " + dateString);
        }

        return null;
    }

    /**
     * Parsed again on each call; returns null when the field is missing or unparseable.
     */
    public Calendar getCurrentEndDate() {
        return toCalendar(currentEndDate);
    }

    public Calendar getCurrentStartDate() {
        return toCalendar(currentStartDate);
    }

    public Boolean getHasMoreItems() {
        return hasMoreItems;
    }

    public String getNextPageId() {
        return nextPageId;
    }

    public List<SettlementItemResponse> getSettlements() {
        return settlements;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the same value as getHasMoreItems. Either may be null when has_more is absent, so
     * unboxing it needs a check.
     */
    public Boolean hasMoreItems() {
        return hasMoreItems;
    }

    @Override
    public String toString() {
        // Calling getAvailableDates and the date getters here means that logging this object
        // reruns every parse and may log parse errors again.
        return "SettlementsResponse(" +
                "totalCount=" + getTotalCount() +
                ", hasMoreItems=" + getHasMoreItems() +
                ", nextPageId=" + getNextPageId() +
                ", settlements=" + getSettlements() +
                ", availableDates=" + getAvailableDates() +
                ", currentStartDate=" + getCurrentStartDate() +
                ", currentEndDate=" + getCurrentEndDate() +
                ")";
    }
}
