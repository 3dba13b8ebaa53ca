/*
 * Dialog for picking a date from now through seven days ahead and a time on a 24-hour clock. The
 * constructor seeds both pickers from the given Date and sets the date range. Pressing OK calls
 * DateTimeSetListener.onDateTimeSet with values read straight from the pickers plus the request
 * code; Cancel only dismisses. The picker values survive recreation through onSaveInstanceState
 * and onRestoreInstanceState.
 */
package jp.drasavan.werewolfonline.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.drasavan.werewolfonline.R;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private final DatePicker datePicker;
    private final DateTimeSetListener listener;
    private final TimePicker timePicker;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Returned unchanged in onDateTimeSet, so one listener can tell apart dialogs opened with
     * different codes.
     */
    private int requestCode;

    public DateTimePickerDialog(Context context,
                                DateTimeSetListener listener, int requestCode, String title, Date date) {
        super(context);

        this.listener = listener;
        this.requestCode = requestCode;

        Calendar now = Calendar.getInstance();
        Calendar maxCal = Calendar.getInstance();
        // Upper bound for the date picker: seven days after the current moment.
        maxCal.add(Calendar.DATE, 7);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        year = cal.get(GregorianCalendar.YEAR);
        // Calendar months are zero-based. DatePicker.init takes them and getMonth returns them the
        // same way, so onDateTimeSet also receives a zero-based month.
        month = cal.get(GregorianCalendar.MONTH);
        day = cal.get(GregorianCalendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs from 0 to 23, matching the 24-hour time picker set below.
        hour = cal.get(GregorianCalendar.HOUR_OF_DAY);
        minute = cal.get(GregorianCalendar.MINUTE);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (OnClickListener) null);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_picker_dialog, null);
        setView(view);
        datePicker = view.findViewById(R.id.date_picker);
        datePicker.init(year, month, day, this);
        datePicker.setMinDate(now.getTimeInMillis());
        datePicker.setMaxDate(maxCal.getTimeInMillis());

        timePicker = view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setOnTimeChangedListener(this);

        setTitle(title);
    }

    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // Clearing focus first makes a value still being typed into the picker commit before
            // getYear and the other getters read it.
            datePicker.clearFocus();
            listener.onDateTimeSet(requestCode, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute());
        }
    }

    public void onDateChanged(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // These keys must match the ones read in onRestoreInstanceState.
        state.putInt("year", datePicker.getYear());
        state.putInt("month", datePicker.getMonth());
        state.putInt("day", datePicker.getDayOfMonth());
        state.putInt("hourOfDay", timePicker.getCurrentHour());
        state.putInt("minute", timePicker.getCurrentMinute());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        int hour = savedInstanceState.getInt("hourOfDay");
        int minute = savedInstanceState.getInt("minute");
        // init, rather than a plain date update, registers this dialog again as the date listener
        // together with the restored date.
        datePicker.init(year, month, day, this);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        hour = hourOfDay;
        this.minute = minute;
    }

    public interface DateTimeSetListener {
        void onDateTimeSet(int requestCode, int year, int month, int day, int hour, int minute);
    }
}
