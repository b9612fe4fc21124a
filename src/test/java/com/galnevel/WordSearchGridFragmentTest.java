/*
 * Robolectric tests of the word-search fragment inside the game: marking words by drags, colours
 * and strike-through, the win and level dialogs, retry and next level, sizes at one screen
 * density, and word placement by makeGrid. Most tests drive it through Player on the real screens;
 * the last calls makeGrid directly with a seeded Random.
 */
package com.galnevel;

import static com.fenvidor.search.game.free.Player.cell;
import static com.fenvidor.search.game.free.Player.dialog;
import static com.fenvidor.search.game.free.Player.dialogText;
import static com.fenvidor.search.game.free.Player.drag;
import static com.fenvidor.search.game.free.Player.find;
import static com.fenvidor.search.game.free.Player.grid;
import static com.fenvidor.search.game.free.Player.idle;
import static com.fenvidor.search.game.free.Player.letters;
import static com.fenvidor.search.game.free.Player.press;
import static com.fenvidor.search.game.free.Player.wordList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.search.game.free.MainActivity;
import com.fenvidor.search.game.free.Player;
import com.fenvidor.search.game.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WordSearchGridFragmentTest {

    /**
     * The category list position whose words the tests check against WORDS_ANIMALS.
     */
    private static final int ANIMALS = 7;

    /**
     * The words shown under the grid, in the order they were placed.
     */
    private static List<String> words(WordSearchGridFragment fragment) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < wordList(fragment).getChildCount(); i++) {
            words.add(((TextView) wordList(fragment).getChildAt(i)).getText().toString());
        }
        return words;
    }

    /**
     * The strike-through flag is set on a word's view when that word is found.
     */
    private static boolean struck(WordSearchGridFragment fragment, int index) {
        return (((TextView) wordList(fragment).getChildAt(index)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private static int color(ViewGroup grid, int row, int col) {
        // A cell never painted has no background and reads as 0; painted cells hold a
        // ColorDrawable, whose colour is 0 when unmarked.
        return cell(grid, row, col).getBackground() == null ? 0 : ((ColorDrawable) cell(grid, row, col).getBackground()).getColor();
    }

    /** Marks a word where it lies and returns its first cell. */
    private static int[] mark(ViewGroup grid, String word) {
        // Drags from the first letter to the last in the direction find reports.
        int[] at = find(letters(grid), word);
        drag(grid, at[0], at[1], at[0] + (word.length() - 1) * at[2], at[1] + (word.length() - 1) * at[3]);
        return at;
    }

    @Test
    public void findingWordsMarksThemAndTheLastOneFinishesThePuzzle() throws Exception {
        MainActivity main = Player.pickLevel(Player.launch(), R.id.easy);
        WordSearchGridFragment fragment = Player.pickCategory(main, ANIMALS);
        ViewGroup grid = grid(fragment);
        List<String> words = words(fragment);
        // The easy level gives 8 rows.
        assertEquals(8, grid.getChildCount());
        assertTrue(Arrays.asList(main.getResources().getStringArray(R.array.WORDS_ANIMALS)).containsAll(words));
        idle(Duration.ofMillis(3500));
        assertEquals("00:00:03", ((TextView) main.findViewById(R.id.timertxt)).getText().toString());

        // Two cells spell no word: the line is cleared and nothing is marked.
        drag(grid, 0, 0, 0, 1);
        // With nothing found yet the cell's mark stays 0 once the unmatched line is cleared.
        assertEquals(0, color(grid, 0, 0));
        assertTrue(!struck(fragment, 0));

        int[] first = mark(grid, words.get(0));
        assertTrue(struck(fragment, 0));
        assertNotEquals(0, color(grid, first[0], first[1]));
        // The second word, dragged from its end, takes the next colour.
        String second = words.get(1);
        int[] at = find(letters(grid), second);
        int endRow = at[0] + (second.length() - 1) * at[2], endCol = at[1] + (second.length() - 1) * at[3];
        // Dragged from the last letter to the first, so the letters read reversed.
        drag(grid, endRow, endCol, at[0], at[1]);
        assertTrue(struck(fragment, 1));
        // Each found word moves the colour on, so the second mark differs from the first.
        assertNotEquals(color(grid, first[0], first[1]), color(grid, endRow, endCol));

        // Marking the remaining words completes the puzzle.
        for (String word : words.subList(2, words.size())) {
            mark(grid, word);
        }
        // A first finish is expected to open the win dialog with a field for the player's name.
        assertTrue(dialogText().contains("You Win!!"));
        assertNotNull(dialog().findViewById(R.id.input_name));
        // The best time shown is the 3 s the puzzle took.
        assertEquals("00:00:03", ((TextView) main.findViewById(R.id.txtbestscore)).getText().toString());
    }

    @Test
    public void retryStartsAFreshGridAndNextLevelAGreaterOne() throws Exception {
        MainActivity main = Player.pickLevel(Player.launch(), R.id.easy);
        WordSearchGridFragment fragment = Player.pickCategory(main, ANIMALS);
        List<String> words = words(fragment);
        Player.solve(fragment);
        // Closes the win dialog; the next dialog offers the level choice, where button 1 retries.
        press(1);
        assertTrue(dialogText().contains("choose Level!!"));
        press(1);
        // Retry keeps the same fragment and only rebuilds its grid, so no word is struck and the
        // timer reads zero again.
        assertSame(fragment, main.getSupportFragmentManager().findFragmentById(R.id.container));
        for (int i = 0; i < wordList(fragment).getChildCount(); i++) {
            assertTrue(!struck(fragment, i));
        }
        assertEquals("00:00:00", ((TextView) main.findViewById(R.id.timertxt)).getText().toString());

        idle(Duration.ofSeconds(2));
        Player.solve(fragment);
        // A slower second round is expected to get the OOPS!! dialog instead of a win.
        assertTrue(dialogText().contains("OOPS!!"));
        press(1);
        // Button 2 of the level dialog goes to the next level, which puts a new fragment with 10
        // rows in the container.
        press(2);
        fragment = (WordSearchGridFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(10, grid(fragment).getChildCount());
        assertTrue(Arrays.asList(main.getResources().getStringArray(R.array.WORDS_ANIMALS)).containsAll(words(fragment)));
    }

    @Test
    @Config(qualifiers = "400dpi")
    public void at400DpiSizesLieBetweenThoseOf320And480Dpi() throws Exception {
        MainActivity main = Player.pickLevel(Player.launch(), R.id.easy);
        // The letter size is the smaller of ScreenDensity's text size and 0.6 of the cell width,
        // so either may set it.
        float letter = cell(grid(Player.pickCategory(main, ANIMALS)), 0, 0).getTextSize();
        assertTrue(letter + " px", letter > 30 && letter < 35);
        float image = ScreenDensity.getDensityImage(10, main);
        assertTrue(image + " px", image > 45 && image < 50);
    }

    @Test
    public void everyPlacedWordReadsInAStraightLine() {
        String[] words = {"tiger", "lion", "horse", "rabbit", "monkey", "zebra", "snake", "eagle", "whale", "donkey", "elephant", "crocodile"};
        // A fixed seed makes the 150 grids below the same on every run.
        Random random = new Random(1);
        // Sizes 8, 10 and 12, the column counts of the three levels.
        for (int size = 8; size <= 12; size += 2) {
            for (int round = 0; round < 50; round++) {
                List<String> placed = new ArrayList<>();
                // At size 8 "crocodile", 9 letters long, fits no line and is always left out of
                // placed.
                char[][] grid = WordSearchGridFragment.makeGrid(words, size, random, placed);
                assertTrue(!placed.isEmpty());
                for (String word : placed) {
                    // Every placed word must read in a straight line, as find checks in all eight
                    // directions.
                    assertNotNull(word, Player.find(grid, word));
                }
                for (char[] line : grid) {
                    for (char letter : line) {
                        // Every cell not holding a word letter has been filled, so no zero char is
                        // left.
                        assertTrue(letter >= 'A' && letter <= 'Z');
                    }
                }
            }
        }
    }
}
