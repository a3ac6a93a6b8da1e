package datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a date picker on click and writes the chosen date into the clicked TextView in the given
 * format; the picker starts at the date the view shows, else today.
 */
public class DatePickerClickListener implements View.OnClickListener {

    private final Context context;
    private final SimpleDateFormat format;

    public DatePickerClickListener(Context context, String pattern) {
        this.context = context;
        this.format = new SimpleDateFormat(pattern, Locale.getDefault());
    }

    @Override
    public void onClick(View view) {
        final TextView textView = (TextView) view;
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException ignored) {
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                calendar.set(year, month, day);
                textView.setText(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
