/*
 * Drives the results screen through the home screen's buttons against the local server's sample
 * day, and checks its two lists, the date picker, the winner dialog and an error answer. Each test
 * opens the screen and then polls with TestApi.waitFor, because answers come in on Volley's
 * threads and reach the main looper only while it runs.
 */
package com.app.lucky3star.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lucky3star.BottomActivity;
import com.app.lucky3star.HomeScreenActivity;
import com.app.lucky3star.R;
import com.app.lucky3star.TestApi;
import com.app.lucky3star.Util.DatePickerFragment;
import com.app.lucky3star.Util.Shared;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        // Every test starts on the sample date unless it sets its own.
        Shared.DATE = TestApi.DATE;
    }

    /** Clicks a home screen button and opens the results screen that it starts. */
    private BottomActivity open(int button) {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(button).performClick();
        // The click's intent is captured, not run, so the test builds BottomActivity from it;
        // TestApi left CLICKED at 1, so this is the results screen.
        return Robolectric.buildActivity(BottomActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The texts of a list row's views, in layout order. */
    private static String row(ListView list, int position) {
        // Builds a fresh row through the adapter instead of reading an on-screen child, so rows
        // the list has not laid out can be read too.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) texts.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        return texts.toString().trim();
    }

    private static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A missing adapter counts as 0, so a wait can begin before the first answer arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void button1ShowsTheDatesLucky3Draws() throws Exception {
        BottomActivity activity = open(R.id.button1);
        ListView list = activity.findViewById(R.id.listTime);
        TestApi.waitFor(() -> count(list) == 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLucky).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearSuper).getVisibility());
        // A row reads as its position counted from 1, then the time, then the number: the first
        // sample draw is 00:05 with 316, the third 20:30 with 764.
        assertEquals("1 00:05 316", row(list, 0));
        assertEquals("3 20:30 764", row(list, 2));
    }

    @Test
    public void button2ShowsTheDatesSuper4Draws() throws Exception {
        BottomActivity activity = open(R.id.button2);
        ListView list = activity.findViewById(R.id.listTime4);
        TestApi.waitFor(() -> count(list) == 2);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearSuper).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLucky).getVisibility());
        assertEquals("2 20:30 1234 5678 9012 3456", row(list, 1));
    }

    @Test
    public void pickedDateIsShownAndFetched() throws Exception {
        BottomActivity activity = open(R.id.button1);
        ListView list = activity.findViewById(R.id.listTime);
        // Waits for the Super 4 answer too, so that an answer for the first date cannot add to
        // LIST_TIME_4 after the new date is picked.
        TestApi.waitFor(() -> count(list) == 3 && Shared.LIST_TIME_4.size() == 2);
        activity.findViewById(R.id.llDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("Date Picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // The month is zero-based, so 11 is the twelfth month, and the text view must show it as
        // 12.
        dialog.updateDate(2026, 11, 14);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2026-12-14", ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());
        // The list now shows the picked day's two Lucky 3 draws instead of the three from before.
        TestApi.waitFor(() -> count(list) == 2);
        assertEquals("2 20:30 907", row(list, 1));
        TestApi.waitFor(() -> Shared.LIST_TIME_4.size() == 1);
    }

    @Test
    public void todaysListsAreKeptAsTheTodayLists() throws Exception {
        // Today's date, formatted yyyy-MM-dd like the other dates here.
        Shared.DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Shared.TODAY_LIST = new ArrayList<>();
        Shared.TODAY_LIST_4 = new ArrayList<>();
        open(R.id.button1);
        // post writes one Response line per answer, so two lines mean both the Lucky 3 and the
        // Super 4 answers were handled, whatever they held.
        TestApi.waitFor(() -> ShadowLog.getLogsForTag("Response").size() == 2);

        // The same object, not just equal contents: the today lists must be the shared lists
        // themselves.
        assertSame(Shared.LIST_TIME, Shared.TODAY_LIST);
        assertSame(Shared.LIST_TIME_4, Shared.TODAY_LIST_4);
    }

    @Test
    public void getFourNumbersShowsTheWinnerAndDismissesTheDialog() throws Exception {
        BottomActivity activity = open(R.id.button2);
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView winner = new TextView(activity);
        Dialog dialog = new Dialog(activity);
        dialog.show();

        fragment.getFourNumbers(winner, dialog);
        TextView textTime = activity.findViewById(R.id.textTime);
        TestApi.waitFor(() -> winner.getText().length() > 0);

        // The time line joins the four numbers with their labels and the draw time; the winner
        // view gets the same numbers without the prefix and the time.
        assertEquals("Winner Number is No1:1234 No2: 5678 No3: 9012 No4: 3456 For Time 20:30", textTime.getText().toString());
        assertEquals(" No1:1234 No2: 5678 No3: 9012 No4: 3456", winner.getText().toString());
        // Three seconds of looper time after the answer must be enough for the dialog to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorAnswerLeavesTheListsEmpty() throws Exception {
        Shared.DATE = "2026-01-01";
        BottomActivity activity = open(R.id.button1);
        // Both an error answer and a failed request log under the error tag, so two entries mean
        // both calls have finished.
        TestApi.waitFor(() -> ShadowLog.getLogsForTag("error").size() == 2);

        assertEquals(0, count(activity.findViewById(R.id.listTime)));
        assertEquals(0, count(activity.findViewById(R.id.listTime4)));
    }
}
