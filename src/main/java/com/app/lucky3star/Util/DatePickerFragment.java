/*
 * Builds a new DatePickerDialog each time the fragment creates its dialog, from its arguments
 * bundle and the listener set beforehand.
 */
package com.app.lucky3star.Util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A date picker that starts at the "year", "month" and "day" arguments and reports the picked
 * date to the listener given to setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener ondateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // setArguments and setCallBack must come before the dialog is shown, and a missing key
        // reads as 0. The month is zero-based, as DatePickerDialog takes it, so 11 opens the
        // twelfth month.
        return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
