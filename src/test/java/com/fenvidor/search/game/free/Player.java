/*
 * Test helpers that play the game through its real views: launch Home, pick a level and category,
 * read the letter grid, locate words, dispatch touch drags and press dialog buttons. Each step
 * that can post work ends by idling the main looper so the screen is settled before the caller
 * asserts. Grid helpers rely on the fragment's layout of a vertical list of row layouts over a
 * list of word views.
 */
package com.fenvidor.search.game.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.WordSearchGridFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the game as a player does: starts it, clicks, drags across letters and reads screens. */
public class Player {

    /**
     * The same eight steps the fragment places words along, so find searches every way a word can
     * run.
     */
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};

    /** Starts the launcher activity of the manifest, as the launcher does. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager returns the intent of the manifest's launcher activity; with none it
        // is null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is looked up by name, so the test follows whatever the manifest
        // declares.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume so its views exist and are
        // laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks a level button on Home and opens the MainActivity that it starts. */
    public static MainActivity pickLevel(Activity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        // Pops the intent that the click started; it is null if the button started nothing.
        Intent intent = shadowOf(home).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs tasks already posted to the main looper without moving the clock forward.
        idle(Duration.ZERO);
        return main;
    }

    public static WordSearchGridFragment pickCategory(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list);
        // The item view is built from the adapter and clicked with the position as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(Duration.ZERO);
        // The chosen category's puzzle is expected in the container view.
        return (WordSearchGridFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static ViewGroup grid(WordSearchGridFragment fragment) {
        // Child 0 is the letter grid and child 1 the word list, the order onCreateView adds them
        // in.
        return (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    public static ViewGroup wordList(WordSearchGridFragment fragment) {
        return (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(1);
    }

    public static TextView cell(ViewGroup grid, int row, int col) {
        // A row layout first, then the cell within it.
        return (TextView) ((ViewGroup) grid.getChildAt(row)).getChildAt(col);
    }

    public static char[][] letters(ViewGroup grid) {
        // The grid is square, so the row count serves for both sides.
        char[][] letters = new char[grid.getChildCount()][grid.getChildCount()];
        for (int row = 0; row < letters.length; row++) {
            for (int col = 0; col < letters.length; col++) {
                // Each cell shows exactly one letter.
                letters[row][col] = cell(grid, row, col).getText().charAt(0);
            }
        }
        return letters;
    }

    /** Where word reads in a straight line of the letters: {row, col, row step, col step}, or null. */
    public static int[] find(char[][] letters, String word) {
        for (int row = 0; row < letters.length; row++) {
            for (int col = 0; col < letters.length; col++) {
                for (int[] d : DIRECTIONS) {
                    // i counts the letters matched from (row, col) along d; it reaches the word's
                    // length only on a full match.
                    int i = 0;
                    for (; i < word.length(); i++) {
                        int r = row + i * d[0], c = col + i * d[1];
                        if (r < 0 || c < 0 || r >= letters.length || c >= letters.length || letters[r][c] != word.charAt(i)) {
                            break;
                        }
                    }
                    if (i == word.length()) {
                        // The first match in row-major order and DIRECTIONS order wins, e.g. "CAT"
                        // read leftwards from row 2, col 5 gives {2, 5, 0, -1}.
                        return new int[]{row, col, d[0], d[1]};
                    }
                }
            }
        }
        return null;
    }

    /** Drags a finger from one cell to another and lifts it. */
    public static void drag(ViewGroup grid, int fromRow, int fromCol, int toRow, int toCol) {
        // Cells are added with width and height both set to the fragment's cell size, so the width
        // gives the step between cell centres.
        int size = cell(grid, 0, 0).getLayoutParams().width;
        touch(grid, MotionEvent.ACTION_DOWN, fromRow, fromCol, size);
        touch(grid, MotionEvent.ACTION_MOVE, toRow, toCol, size);
        touch(grid, MotionEvent.ACTION_UP, toRow, toCol, size);
    }

    private static void touch(ViewGroup grid, int action, int row, int col, int size) {
        // Points at the cell's centre, x from the column and y from the row; with size 40, column
        // 2 gives x 100, and 100 / 40 gives column 2 again in the fragment.
        MotionEvent event = MotionEvent.obtain(0, 0, action, (col + 0.5f) * size, (row + 0.5f) * size, 0);
        // Sent straight to the grid so the coordinates are relative to it and its touch listener
        // receives them.
        grid.dispatchTouchEvent(event);
        // Hands the event back to the pool once it has been delivered.
        event.recycle();
    }

    /** Finds every word of the list, the first one dragged backwards. */
    public static void solve(WordSearchGridFragment fragment) {
        ViewGroup grid = grid(fragment), words = wordList(fragment);
        for (int i = 0; i < words.getChildCount(); i++) {
            String word = ((TextView) words.getChildAt(i)).getText().toString();
            int[] at = find(letters(grid), word);
            // The last cell is the first plus length minus one steps, e.g. a 5-letter word at (1,
            // 6) with step (1, -1) ends at (5, 2).
            int endRow = at[0] + (word.length() - 1) * at[2], endCol = at[1] + (word.length() - 1) * at[3];
            if (i == 0) {
                // Dragging from the end reads the letters reversed, so the fragment's backward
                // match is exercised.
                drag(grid, endRow, endCol, at[0], at[1]);
            } else {
                drag(grid, at[0], at[1], endRow, endCol);
            }
        }
    }

    /** All the text that a view and its children show. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        // Hidden views and everything under them are left out.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    public static Dialog dialog() {
        // The dialog most recently shown, as Robolectric tracks it.
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText() {
        return text(dialog().getWindow().getDecorView());
    }

    /** Back asks "Do you want to exit?": NO keeps the activity, YES finishes it. */
    public static void backAsksBeforeLeaving(Activity activity) {
        activity.onBackPressed();
        assertTrue(dialogText().contains("Do you want to exit?"));
        // Button 2 is NO: the dialog must close and the activity keep running.
        press(2);
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Button 1 is YES and must finish the activity.
        press(1);
        assertTrue(activity.isFinishing());
    }

    /** Clicks button 1 or 2 of the open dialog. */
    public static void press(int button) {
        dialog().findViewById(button == 1 ? com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1
                : com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        // Lets work posted by the click run before the caller checks.
        idle(Duration.ZERO);
    }
}
