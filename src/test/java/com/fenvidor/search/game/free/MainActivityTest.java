/*
 * Robolectric tests of the game screen: back asks before leaving, the timer counts only while the
 * activity is running and stops once it is finished, and a record set in one mode shows on that
 * mode's next start but not on another's. Players, dialogs and the clock are driven through
 * Player.
 */
package com.fenvidor.search.game.free;

import static com.fenvidor.search.game.free.Player.dialog;
import static com.fenvidor.search.game.free.Player.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.WordSearchGridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Joins the best time and its label with a space, giving e.g. "--:--:-- Best Time" before any
     * record.
     */
    private static String best(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txtbestscore)).getText() + " "
                + ((TextView) main.findViewById(R.id.txtbest)).getText();
    }

    @Test
    public void backOnTheGameAsksBeforeLeaving() throws Exception {
        MainActivity main = Player.pickLevel(Player.launch(), R.id.easy);
        Player.backAsksBeforeLeaving(main);
    }

    @Test
    public void theTimerHoldsWhileTheGameIsAwayAndStopsWhenItIsLeft() throws Exception {
        Activity home = Player.launch();
        home.findViewById(R.id.easy).performClick();
        // Built by hand instead of through Player.pickLevel so the test keeps the
        // ActivityController and can pause, stop, restart and destroy the activity.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Player.pickCategory(game.get(), 0);
        TextView timer = game.get().findViewById(R.id.timertxt);
        // The test expects 00:00:03 after 2.5 s and then 1.5 s of play, with the 10 s spent
        // stopped left out.
        Player.idle(Duration.ofMillis(2500));
        game.pause().stop();
        Player.idle(Duration.ofSeconds(10));
        game.restart().resume();
        Player.idle(Duration.ofMillis(1500));
        assertEquals("00:00:03", timer.getText().toString());

        // Back opens the exit dialog and press(1) is YES, finishing the game.
        game.get().onBackPressed();
        press(1);
        game.pause().stop().destroy();
        // After destroy, 5 s more must leave the last shown time unchanged.
        Player.idle(Duration.ofSeconds(5));
        assertEquals("00:00:03", timer.getText().toString());
    }

    @Test
    public void aRecordShowsForItsModeOnTheNextStart() throws Exception {
        MainActivity main = Player.pickLevel(Player.launch(), R.id.easy);
        WordSearchGridFragment fragment = Player.pickCategory(main, 0);
        assertEquals("--:--:-- Best Time", best(main));
        // 5.5 s of play is expected to be recorded and shown as 00:00:05.
        Player.idle(Duration.ofMillis(5500));
        Player.solve(fragment);
        ((EditText) dialog().findViewById(R.id.input_name)).setText("Ann");
        // Button 1 of the win dialog takes the name typed into input_name.
        press(1);

        // A new Home and game for the easy mode must show the saved time and name.
        main = Player.pickLevel(Player.launch(), R.id.easy);
        Player.pickCategory(main, 0);
        assertEquals("00:00:05 Ann's Time", best(main));
        // The medium mode keeps its own record, which is still unset.
        main = Player.pickLevel(Player.launch(), R.id.medium);
        Player.pickCategory(main, 0);
        assertEquals("--:--:-- Best Time", best(main));
    }
}
