package datepicker;

public class DatePickerClickListener {}
