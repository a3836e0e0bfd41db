/*
 * Posts form requests to the lottery API through Volley and turns each answer's data array into
 * Shared fields or fragment fields. Every public call goes through post, which sends the date as a
 * form field when one is given and hands the parsed array to a callback. Each callback writes its
 * values first and only then calls the fragment, so setAdapter, refresh, play or configAdd already
 * sees them. Answers are delivered on the main thread, so these writes and the fragment calls run
 * there.
 */
package com.app.lucky3star.API;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.lucky3star.Model.Time;
import com.app.lucky3star.Model.Time4;
import com.app.lucky3star.Util.Shared;
import com.app.lucky3star.ui.home.HomeFragment;
import com.app.lucky3star.ui.notifications.NotificationsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lottery API's calls. Each posts a form and hands the answer's "data" to the screen; an
 * "error" answer or a failed request changes nothing and is logged.
 */
public class API {

    /**
     * Lets the callbacks throw JSONException, which post catches along with its own parse errors,
     * so a missing key in any entry drops the whole answer.
     */
    private interface OnData {
        void onData(JSONArray data) throws JSONException;
    }

    public void makeRequest(final HomeFragment fragment, String date) {
        post(fragment.getActivity(), ApiConstants.ALL_TICKETS, date, data -> {
            // Adds to what LIST_TIME already holds; nothing here clears it first.
            Shared.LIST_TIME.addAll(times(data));
            fragment.setAdapter();
        });
    }

    public void makeRequestForSuper(final HomeFragment fragment, String date) {
        post(fragment.getActivity(), ApiConstants.SUPER_RESULTS, date, data -> {
            Shared.LIST_TIME_4.addAll(times4(data));
            fragment.setAdapterFor4();
        });
    }

    public void makeRequest1(final NotificationsFragment fragment, String date) {
        post(fragment.getActivity(), ApiConstants.ALL_TICKETS, date, data -> {
            List<Time> list = times(data);
            Shared.LIST_TIME.addAll(list);
            // today_list gets only this answer's entries, while LIST_TIME keeps everything added
            // to it.
            fragment.today_list = list;
            fragment.refresh();
        });
    }

    public void makeRequest2(final NotificationsFragment fragment, String date) {
        post(fragment.getActivity(), ApiConstants.SUPER_RESULTS, date, data -> {
            // Fills the fragment's own list, so LIST_TIME_4 is left as it was.
            fragment.today_list_4.addAll(times4(data));
            fragment.refresh();
        });
    }

    public void getTvLink(final NotificationsFragment fragment) {
        post(fragment.getActivity(), ApiConstants.GET_TV_LINK, null, data -> {
            // Takes the link of the first entry only; an empty array makes getJSONObject throw,
            // post catches it, and play is never called.
            Shared.LINK = data.getJSONObject(0).getString("link");
            fragment.play();
        });
    }

    public void getNumber(final NotificationsFragment fragment) {
        post(fragment.getActivity(), ApiConstants.LATEST_TICKETS, null, this::setNumber);
    }

    public void getlatestNumber(final NotificationsFragment fragment) {
        post(fragment.getActivity(), ApiConstants.LATEST_TICKETS, null, data -> {
            setNumber(data);
            fragment.configAdd(true);
        });
    }

    public void getFourNumbers(final NotificationsFragment fragment, String date) {
        post(fragment.getActivity(), ApiConstants.SUPER_RESULTS, date, data -> {
            // Reads the last entry, so with two draws in the answer index 1 is used; an empty
            // array gives index -1, which throws and skips configAdd.
            JSONObject object = data.getJSONObject(data.length() - 1);
            Shared.NUMBER = object.getString("first");
            Shared.NUMBER_2 = object.getString("second1");
            Shared.NUMBER_3 = object.getString("second2");
            Shared.NUMBER_4 = object.getString("second3");
            Shared.TIME = object.getString("time");
            fragment.configAdd(false);
        });
    }

    private void setNumber(JSONArray data) throws JSONException {
        // Keeps only the last entry: for three draws it reads index 2. Both callers rely on NUMBER
        // and TIME being written before they go on.
        JSONObject object = data.getJSONObject(data.length() - 1);
        Shared.NUMBER = object.getString("number");
        Shared.TIME = object.getString("time");
    }

    private List<Time> times(JSONArray data) throws JSONException {
        List<Time> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.getJSONObject(i);
            list.add(new Time(object.getString("time"), object.getString("number")));
        }
        return list;
    }

    /**
     * Works like times for the five-field entries: first becomes number, and second1 to second3
     * become number2 to number4.
     */
    private List<Time4> times4(JSONArray data) throws JSONException {
        List<Time4> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.getJSONObject(i);
            list.add(new Time4(object.getString("time"), object.getString("first"), object.getString("second1"),
                    object.getString("second2"), object.getString("second3")));
        }
        return list;
    }

    /**
     * Sends one POST and routes its outcome: a body with an error key is logged and dropped,
     * otherwise the data array goes to onData, and a network failure or timeout is only logged. A
     * JSONException anywhere, including one thrown by onData, is printed and ends the handling.
     */
    private void post(Context context, String url, final String date, final OnData onData) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Every answer is logged under the Response tag before parsing; the tests
                    // count these entries to know that requests have finished.
                    Log.e("Response", response);
                    JSONObject obj = new JSONObject(response);
                    // The error key is checked first, so an answer that carries both error and
                    // data is still dropped.
                    if (obj.has("error")) {
                        Log.e("error", obj.getString("error"));
                        return;
                    }
                    onData.onData(obj.getJSONArray("data"));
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
                if (date != null) map.put("date", date);
                return map;
            }
        };
        // A new queue for each call; the finished listener below stops it once its single request
        // is done, so its threads do not keep running.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        int socketTimeout = 125000;
        // One attempt with a 125000 ms timeout: zero retries and a zero backoff multiplier, so a
        // slow server is waited on for about two minutes and then reported through the error
        // listener.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
