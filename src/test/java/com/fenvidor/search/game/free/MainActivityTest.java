package com.fenvidor.search.game.free;

import static com.fenvidor.search.game.free.Player.dialog;
import static com.fenvidor.search.game.free.Player.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.WordSearchGridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void aRecordShowsForItsModeOnTheNextStart() throws Exception {
        MainActivity main = Player.pickLevel(Player.launch(), R.id.easy);
        WordSearchGridFragment fragment = Player.pickCategory(main, 0);
        assertEquals("--:--:-- Best Time", best(main));
        Player.idle(Duration.ofMillis(5500));
        Player.solve(fragment);
        ((EditText) dialog().findViewById(R.id.input_name)).setText("Ann");
        press(1);

        main = Player.pickLevel(Player.launch(), R.id.easy);
        Player.pickCategory(main, 0);
        assertEquals("00:00:05 Ann's Time", best(main));
        main = Player.pickLevel(Player.launch(), R.id.medium);
        Player.pickCategory(main, 0);
        assertEquals("--:--:-- Best Time", best(main));
    }
}
