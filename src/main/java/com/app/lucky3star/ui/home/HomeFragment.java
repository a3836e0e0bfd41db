/*
 * Shows draw results for a chosen date in two lists, one of single-number draws and one of
 * four-number draws, and lets the user pick another date. onCreateView binds views in config; then
 * data sets DATE to today if the shared value is empty, starts the load and shows one panel
 * according to TYPE. makeRequest empties the shared lists, attaches fresh adapters and passes this
 * fragment and DATE to API's two request methods, and the date-picker callback takes the same
 * path. The other methods run a short pre-draw countdown, show a video dialog and POST for the
 * latest winning numbers.
 */
package com.app.lucky3star.ui.home;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.lucky3star.API.API;
import com.app.lucky3star.API.ApiConstants;
import com.app.lucky3star.Adapter.Time4Adapter;
import com.app.lucky3star.Adapter.TimeAdapter;
import com.app.lucky3star.R;
import com.app.lucky3star.Util.DatePickerFragment;
import com.app.lucky3star.VideoActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.app.lucky3star.Util.Shared.DATE;
import static com.app.lucky3star.Util.Shared.LIST_TIME;
import static com.app.lucky3star.Util.Shared.LIST_TIME_4;
import static com.app.lucky3star.Util.Shared.TODAY_LIST;
import static com.app.lucky3star.Util.Shared.TODAY_LIST_4;
import static com.app.lucky3star.Util.Shared.TYPE;

public class HomeFragment extends Fragment {

    ListView listView, listView4;
    LinearLayout rl;
    TextView tvDate;

    /**
     * Captured when the fragment object is built; data() uses it only to default DATE when the
     * shared value is empty.
     */
    final Calendar myCalendar = Calendar.getInstance();

    LinearLayout linearSuper, linearLucky;

    TextView textTime;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // config must run before data, because data writes to tvDate and the two panels, and
        // makeRequest attaches adapters to the list views that config binds.
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        config(v);
        data();
        return v;
    }

    private void config(View v) {
        textTime = v.findViewById(R.id.textTime);
        // The font file must exist under assets/font or createFromAsset fails at runtime; the
        // lookup repeats on every view creation.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/zorque.ttf");
        textTime.setTypeface(font);

        listView = v.findViewById(R.id.listTime);
        listView4 = v.findViewById(R.id.listTime4);
        rl = v.findViewById(R.id.llDate);
        tvDate = v.findViewById(R.id.tvDate);

        linearSuper = v.findViewById(R.id.linearSuper);
        linearLucky = v.findViewById(R.id.linearLucky);
    }

    private void data() {
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device language, so DATE
        // matches the string setAdapter compares against to detect today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // DATE is static, so a date picked earlier survives the fragment being recreated; only an
        // empty value falls back to today.
        if (TextUtils.isEmpty(DATE)) {
            DATE = sdf.format(myCalendar.getTime());
        }
        tvDate.setText(DATE);

        makeRequest();

        rl.setOnClickListener(v -> showDatePicker());
        // A TYPE of "2" shows the lucky panel and hides the super one; any other value does the
        // reverse.
        if (TYPE == "2") {
            linearLucky.setVisibility(View.VISIBLE);
            linearSuper.setVisibility(View.GONE);
        } else {
            linearLucky.setVisibility(View.GONE);
            linearSuper.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Clearing the shared lists and attaching fresh adapters before the requests go out makes the
     * previous date's rows disappear at once; both API calls receive this fragment and the same
     * DATE.
     */
    public void makeRequest() {
        API api = new API();
        LIST_TIME.clear();
        LIST_TIME_4.clear();
        setAdapter();
        setAdapterFor4();
        api.makeRequest(HomeFragment.this, DATE);
        api.makeRequestForSuper(HomeFragment.this, DATE);
    }


    /**
     * Wraps the shared list itself, not a copy, so rows added to LIST_TIME show once the adapter
     * is notified or replaced.
     */
    public void setAdapter() {
        TimeAdapter adapter = new TimeAdapter(LIST_TIME, getActivity());
        listView.setAdapter(adapter);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String str = simpleDateFormat.format(new Date());

        // On today's date TODAY_LIST becomes the same object as LIST_TIME, so the clear in
        // makeRequest also empties it.
        if (DATE.equals(str)) {
            TODAY_LIST = LIST_TIME;
        }
    }

    /**
     * Works like setAdapter for the four-number list and points TODAY_LIST_4 at LIST_TIME_4 when
     * DATE is today.
     */
    public void setAdapterFor4() {
        Time4Adapter adapter = new Time4Adapter(LIST_TIME_4, getActivity());
        listView4.setAdapter(adapter);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String str = simpleDateFormat.format(new Date());

        if (DATE.equals(str)) {
            TODAY_LIST_4 = LIST_TIME_4;
        }
    }


    /**
     * Stores the picked date in the shared DATE, shows it, and reloads both lists through
     * makeRequest.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            DATE = getDateString(year, monthOfYear, dayOfMonth);
            tvDate.setText(DATE);
            makeRequest();
        }
    };

    private void showDatePicker() {
        // The picker always opens on the current day, not on DATE, because its arguments come from
        // a fresh Calendar.
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);

        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");

    }

    public String getDateString(int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so one is added: month 0 and day 5 give the suffix
        // -01-05, the same yyyy-MM-dd shape that data() writes.
        month += 1;
        return String.valueOf(year) + "-" + String.format("%02d", month) + "-"
                + String.format("%02d", dayOfMonth);
    }

    /**
     * Starts a per-second countdown only when timeDiff reports 1 to 5 minutes and opens
     * VideoActivity when it ends; any other result hides textTime.
     */
    private void startLuckyStartTimer() {
        int min = timeDiff("13:15", "13:14");
        if (min > 0 && min <= 5) {
            // The duration is min minutes in milliseconds: min 3 gives 180000 ms, ticking about
            // once a second.
            new CountDownTimer(min * 60 * 1000, 1000) {
                @Override
                public void onTick(long millis) {
                    try {
                        // For millis 125000 the elapsed time is 125 s, so seconds is 5 and minutes
                        // is 2, shown as "2:5" because seconds are not padded.
                        int seconds = (int) (millis / 1000) % 60;
                        long minutes = ((millis / 1000) - seconds) / 60;
                        textTime.setText("Next draw will start in " + minutes + ":" + seconds);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // Building the Intent needs an attached activity; if getActivity() is null
                        // it throws, the catch logs it, and textTime stays visible.
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        startActivity(intent);
                        textTime.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            textTime.setVisibility(View.GONE);
        }
    }

    private void startSuparStartTimer() {
        // getCurrentTime is 24-hour, so only the 14 and 20 hours are checked, against 14:30 and
        // 20:30; in every other hour min stays -1.
        String time = getCurrentTime();
        int min = -1;
        if (time.startsWith("14:")) {
            min = timeDiff("14:30", time);
        } else if (time.startsWith("20:")) {
            min = timeDiff("20:30", time);
        }

        // Only a gap of 1 to 5 minutes starts a countdown; 0, negatives, the -1 from another hour
        // and the 10 from a parse failure all hide textTime.
        if (min > 0 && min <= 5) {
            new CountDownTimer(min * 60 * 1000, 1000) {
                @Override
                public void onTick(long millis) {
                    try {
                        int seconds = (int) (millis / 1000) % 60;
                        long minutes = ((millis / 1000) - seconds) / 60;
                        textTime.setText("Next draw will start in " + minutes + ":" + seconds);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // Here the label is hidden before the activity starts, so it disappears
                        // even if the launch throws.
                        textTime.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            textTime.setVisibility(View.GONE);
        }
    }

    /**
     * Neither field is zero-padded, so 14:05 is returned as "14:5"; callers only test the "14:" or
     * "20:" prefix and pass the string to timeDiff.
     */
    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        return hours + ":" + minutes;
    }

    // Minutes from dateStop to dateStart when they lie in the same hour, otherwise -1
    private int timeDiff(String dateStart, String dateStop) {

        try {

            // No date fields are parsed, so both values land on the same default day and the
            // difference is pure clock time.
            SimpleDateFormat format = new SimpleDateFormat("hh:mm");
            Date d1 = format.parse(dateStart);
            Date d2 = format.parse(dateStop);

            //in milliseconds
            long diff = d1.getTime() - d2.getTime();

            // The milliseconds are split into days, hours and leftover minutes: 14:30 minus 14:27
            // is 180000 ms, giving 0 hours and 3 minutes, while the reverse order gives -3.
            int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
            long rest = diff - diffDays * (24 * 60 * 60 * 1000);
            int diffHours = (int) (rest / (60 * 60 * 1000));
            int diffMinutes = (int) (rest - (60 * 60 * 1000) * diffHours) / (60 * 1000);

            if (diffHours == 0) {
                return diffMinutes;
            }
            return -1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws; 10 lies outside 1..5, so both timers then hide
        // textTime.
        return 10;
    }

    /**
     * Shows a non-cancelable dialog playing the bundled raw video and, 14 s after it is built,
     * fetches the latest result into the dialog's second text view.
     */
    private void playVideo() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_video);
        dialog.setCancelable(false);
        VideoView videoView = dialog.findViewById(R.id.videoView);
        TextView textView2 = dialog.findViewById(R.id.textView2);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/zorque.ttf");
        textView2.setTypeface(font);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // TYPE "2", in any case, asks for the latest single number; anything else asks
                    // for the four-number result for DATE.
                    if (TYPE.equalsIgnoreCase("2")) {
                        getlatestNumber(textView2, dialog);
                    } else {
                        getFourNumbers(textView2, dialog);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 14000);

        videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.youtube));
        videoView.start();

        dialog.show();
        // The window background is set after show(), which makes the area around the layout
        // transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(android.R.color.transparent)));
    }

    /**
     * POSTs with no parameters to the latest-ticket endpoint and writes each "data" entry into
     * both textTime and the dialog text, so the last entry wins; the dialog is dismissed 3 s after
     * a parsed response.
     */
    public void getlatestNumber(TextView textView, Dialog dialog) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConstants.LATEST_TICKETS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Response", response);
                    JSONObject obj = new JSONObject(response);
                    try {
                        // getString never returns null: a present "error" key ends processing
                        // here, while a missing one throws and falls through to the data.
                        if (obj.getString("error") != null) return;
                    } catch (JSONException e) {
                        // no "error" key: go on with the data
                    }

                    JSONArray jsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String number = object.getString("number");
                        String time = object.getString("time");
                        try {
                            textTime.setVisibility(View.VISIBLE);
                            // Selecting the label is what lets a marquee-ellipsized TextView
                            // scroll.
                            textTime.setSelected(true);
                            textTime.setText("Winner Number is " + number + " For Time " + time);
                            textView.setText(number);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.dismiss();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }, 3000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        };
        // Each call makes its own queue, and the finished listener stops it after this one request
        // so its dispatcher threads end.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        int socketTimeout = 125000;
        // A 125 s socket timeout with no retries and no backoff multiplier gives a slow server a
        // single attempt.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as getlatestNumber, but against the four-number results endpoint: it posts DATE
     * and reads first, second1, second2, second3 and time from each entry.
     */
    public void getFourNumbers(TextView textView, Dialog dialog) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConstants.SUPER_RESULTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Response", response);
                    JSONObject obj = new JSONObject(response);
                    try {
                        // As above, a present "error" key stops processing here; a missing one
                        // throws, is logged, and parsing continues.
                        if (obj.getString("error") != null) return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray jsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String first = object.getString("first");
                        String second1 = object.getString("second1");
                        String second2 = object.getString("second2");
                        String second3 = object.getString("second3");
                        String time = object.getString("time");
                        try {
                            textTime.setVisibility(View.VISIBLE);
                            textTime.setSelected(true);
                            textTime.setText("Winner Number is No1:" + first + " No2: " + second1 + " No3: " + second2 + " No4: " + second3 + " For Time " + time);
                            textView.setText(" No1:" + first + " No2: " + second1 + " No3: " + second2 + " No4: " + second3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.dismiss();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }, 3000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Volley calls getParams when it builds the body at send time, so DATE is read
                // then, not when the request object is created.
                map.put("date", DATE);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        int socketTimeout = 125000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0f);
        stringRequest.setRetryPolicy(policy);
        // Stops this per-call queue once its single request finishes, whatever the outcome.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
