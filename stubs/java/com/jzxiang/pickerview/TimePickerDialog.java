// Stand-in for TimePickerDialog (com.jzxiang.pickerview), written from its callers: wheels of a date (year, month, day as the Type asks; and time for Type.ALL) that offer only the min..max the caller sets, and hand the time they show in milliseconds to the listener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Uses Android's own date and time pickers in an alert dialog, where the library draws its own
 * wheel views.
 */
public class TimePickerDialog extends DialogFragment {
    private Builder b;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar cal = Calendar.getInstance();
        // The wheels open on the current time, brought into the range they offer.
        cal.setTimeInMillis(Math.max(b.min, Math.min(b.max, b.current)));
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        // Spinner mode: wheels of year, month and day that offer only min..max, as the library's.
        final DatePicker date = new DatePicker(getActivity(), null, 0, android.R.style.Widget_DatePicker);
        date.setCalendarViewShown(false);
        date.setMinDate(b.min);
        date.setMaxDate(b.max);
        date.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        if (b.type == Type.YEAR_MONTH || b.type == Type.YEAR) {
            wheel(date, "day").setVisibility(View.GONE);
        }
        if (b.type == Type.YEAR) {
            wheel(date, "month").setVisibility(View.GONE);
        }
        box.addView(date);
        final TimePicker time = new TimePicker(getActivity(), null, 0, 0);
        time.setIs24HourView(true);
        time.setHour(cal.get(Calendar.HOUR_OF_DAY));
        time.setMinute(cal.get(Calendar.MINUTE));
        if (b.type == Type.ALL) {
            box.addView(time);
            // On the first and last day the hour and minute wheels stop at min and max too.
            TimePicker.OnTimeChangedListener inRange = new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hour, int minute) {
                    Calendar at = picked(date, time);
                    Calendar bound = Calendar.getInstance();
                    bound.setTimeInMillis(at.getTimeInMillis() < b.min ? b.min : at.getTimeInMillis() > b.max ? b.max : at.getTimeInMillis());
                    if (bound.getTimeInMillis() != at.getTimeInMillis()) {
                        time.setHour(bound.get(Calendar.HOUR_OF_DAY));
                        time.setMinute(bound.get(Calendar.MINUTE));
                    }
                }
            };
            time.setOnTimeChangedListener(inRange);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(b.title)
                .setView(box)
                .setNegativeButton(b.cancel, null)
                .setPositiveButton(b.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // What the wheels show is what is handed over.
                        if (b.callBack != null) {
                            b.callBack.onDateSet(TimePickerDialog.this, picked(date, b.type == Type.ALL ? time : null).getTimeInMillis());
                        }
                    }
                })
                .create();
    }

    /** The date of the wheels; hidden wheels count as the first month or day, no time as midnight. */
    private Calendar picked(DatePicker date, TimePicker time) {
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(date.getYear(), b.type == Type.YEAR ? 0 : date.getMonth(),
                b.type == Type.YEAR || b.type == Type.YEAR_MONTH ? 1 : date.getDayOfMonth(),
                time == null ? 0 : time.getHour(), time == null ? 0 : time.getMinute());
        return at;
    }

    private static View wheel(DatePicker date, String name) {
        return date.findViewById(date.getResources().getIdentifier(name, "id", "android"));
    }

    public static class Builder {
        private String title;
        private String sure;
        private String cancel;
        private long min;
        private long max = Long.MAX_VALUE;
        private long current = System.currentTimeMillis();
        private Type type = Type.ALL;
        private OnDateSetListener callBack;

        public Builder setCancelStringId(String left) {
            cancel = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            sure = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        /**
         * This and the other unit texts below are ignored; the library adds them to its wheel
         * items.
         */
        public Builder setYearText(String year) {
            return this;
        }

        public Builder setMonthText(String month) {
            return this;
        }

        public Builder setDayText(String day) {
            return this;
        }

        public Builder setHourText(String hour) {
            return this;
        }

        public Builder setMinuteText(String minute) {
            return this;
        }

        /**
         * Ignored: these pickers stop at their ends, while the library's wheels can wrap around.
         */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            min = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            max = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            current = millseconds;
            return this;
        }

        /**
         * The theme colour, and the wheel text colours and size below, are ignored; the library
         * paints its dialog with them.
         */
        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.b = this;
            return dialog;
        }
    }
}
