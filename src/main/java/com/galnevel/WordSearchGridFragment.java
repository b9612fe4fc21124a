package com.galnevel;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * A word-search puzzle: a square grid of "columns" letters a side with the words of "mWordList"
 * hidden in straight lines, above the list of words to find. The player drags across the letters
 * to mark a word.
 */
public class WordSearchGridFragment extends Fragment implements View.OnTouchListener {

    public interface WordSearchListener {
        void onPuzzleComplete(WordSearchGridFragment wordSearchGridFragment);
    }

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    /**
     * Row and column steps of the eight ways a word may run: across, down and the diagonals,
     * forwards and backwards.
     */
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};
    /** Random positions tried for a word before it is left out of the puzzle. */
    private static final int TRIES = 200;
    /** Highlight colours, taken in turn for each word found. */
    private static final int[] COLORS = {0xFF81C784, 0xFF64B5F6, 0xFFFFB74D, 0xFFE57373, 0xFFBA68C8, 0xFF4DD0E1};

    private WordSearchListener wordSearchListener;
    private OnColorChangeListener onColorChangeListener;
    private final Random random = new Random();
    private int columns;
    private String[] words;
    private char[][] letters;
    private List<String> placed;
    private List<String> found;
    /** The colour that each cell of a found word is marked in, 0 where none. */
    private int[][] marks;
    private TextView[][] cells;
    private LinearLayout gridView;
    private GridLayout wordsView;
    private int cellSize;
    private int colorIndex;
    private int startRow, startCol;

    public void setWordSearchListener(WordSearchListener listener) {
        wordSearchListener = listener;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        columns = getArguments().getInt("columns", 8);
        words = getArguments().getStringArray("mWordList");

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView = new LinearLayout(getActivity());
        gridView.setOrientation(LinearLayout.VERTICAL);
        gridView.setOnTouchListener(this);
        layout.addView(gridView);
        wordsView = new GridLayout(getActivity());
        wordsView.setColumnCount(3);
        layout.addView(wordsView);

        onPuzzleComplete();
        return layout;
    }

    /**
     * Starts the puzzle again in place: a new grid from the same words and size, nothing found,
     * the first colour again.
     */
    public void onPuzzleComplete() {
        placed = new ArrayList<>();
        letters = makeGrid(words, columns, random, placed);
        found = new ArrayList<>();
        marks = new int[columns][columns];
        colorIndex = 0;

        // One cell to spare across the screen width leaves room for the side lines.
        cellSize = ScreenDensity.getWidth(getActivity()) / (columns + 1);
        float textSize = Math.min(ScreenDensity.getDensityText(10, getActivity()), cellSize * 0.6f);
        gridView.removeAllViews();
        cells = new TextView[columns][columns];
        for (int row = 0; row < columns; row++) {
            LinearLayout line = new LinearLayout(getActivity());
            for (int col = 0; col < columns; col++) {
                TextView cell = new TextView(getActivity());
                cell.setText(String.valueOf(letters[row][col]));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                cell.setTextColor(Color.BLACK);
                cell.setGravity(Gravity.CENTER);
                line.addView(cell, cellSize, cellSize);
                cells[row][col] = cell;
            }
            gridView.addView(line);
        }

        wordsView.removeAllViews();
        for (String word : placed) {
            TextView wordView = new TextView(getActivity());
            wordView.setText(word);
            wordView.setTextColor(Color.BLACK);
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            wordView.setPadding(cellSize / 4, cellSize / 8, cellSize / 4, cellSize / 8);
            wordsView.addView(wordView);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int row = Math.max(0, Math.min(columns - 1, (int) (event.getY() / cellSize)));
        int col = Math.max(0, Math.min(columns - 1, (int) (event.getX() / cellSize)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRow = row;
                startCol = col;
                paint(line(row, col));
                break;
            case MotionEvent.ACTION_MOVE:
                paint(line(row, col));
                break;
            case MotionEvent.ACTION_UP:
                release(line(row, col));
                break;
            default:
                paint(null);
                break;
        }
        return true;
    }

    /**
     * The cells from where the drag started to (row, col), or null when they are not on one row,
     * column or diagonal.
     */
    private int[][] line(int row, int col) {
        int dRow = row - startRow, dCol = col - startCol;
        if (dRow != 0 && dCol != 0 && Math.abs(dRow) != Math.abs(dCol)) {
            return null;
        }
        int[][] line = new int[Math.max(Math.abs(dRow), Math.abs(dCol)) + 1][];
        for (int i = 0; i < line.length; i++) {
            line[i] = new int[]{startRow + i * Integer.signum(dRow), startCol + i * Integer.signum(dCol)};
        }
        return line;
    }

    /** Shows the found words' marks, and the line being dragged in the current colour. */
    private void paint(int[][] line) {
        for (int row = 0; row < columns; row++) {
            for (int col = 0; col < columns; col++) {
                cells[row][col].setBackgroundColor(marks[row][col]);
            }
        }
        if (line != null) {
            for (int[] cell : line) {
                cells[cell[0]][cell[1]].setBackgroundColor(COLORS[colorIndex % COLORS.length]);
            }
        }
    }

    /**
     * Keeps a released line that spells a word not yet found, read either way, and moves on to
     * the next colour; any other line is cleared.
     */
    private void release(int[][] line) {
        String word = null;
        if (line != null) {
            StringBuilder text = new StringBuilder();
            for (int[] cell : line) {
                text.append(letters[cell[0]][cell[1]]);
            }
            String reversed = new StringBuilder(text).reverse().toString();
            for (String candidate : placed) {
                if (!found.contains(candidate) && (candidate.contentEquals(text) || candidate.equals(reversed))) {
                    word = candidate;
                    break;
                }
            }
        }
        if (word != null) {
            int color = COLORS[colorIndex % COLORS.length];
            for (int[] cell : line) {
                marks[cell[0]][cell[1]] = color;
            }
            found.add(word);
            TextView wordView = (TextView) wordsView.getChildAt(placed.indexOf(word));
            wordView.setPaintFlags(wordView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            wordView.setBackgroundColor(color);
            colorIndex++;
            if (onColorChangeListener != null) {
                onColorChangeListener.onColorChanged(COLORS[colorIndex % COLORS.length]);
            }
        }
        paint(null);
        if (word != null && found.size() == placed.size() && wordSearchListener != null) {
            wordSearchListener.onPuzzleComplete(this);
        }
    }

    /**
     * Places each word in a straight line of a size-by-size grid, crossing others only where the
     * letters agree, then fills every other cell with a random letter A-Z. The words placed are
     * added to placed, in capitals; a word that finds no room is left out.
     */
    static char[][] makeGrid(String[] words, int size, Random random, List<String> placed) {
        char[][] grid = new char[size][size];
        for (String word : words) {
            word = word.toUpperCase(Locale.US);
            for (int i = 0; i < TRIES; i++) {
                int[] direction = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
                int row = random.nextInt(size), col = random.nextInt(size);
                if (fits(grid, word, row, col, direction)) {
                    for (int j = 0; j < word.length(); j++) {
                        grid[row + j * direction[0]][col + j * direction[1]] = word.charAt(j);
                    }
                    placed.add(word);
                    break;
                }
            }
        }
        for (char[] line : grid) {
            for (int col = 0; col < size; col++) {
                if (line[col] == 0) {
                    line[col] = (char) ('A' + random.nextInt(26));
                }
            }
        }
        return grid;
    }

    private static boolean fits(char[][] grid, String word, int row, int col, int[] direction) {
        for (int j = 0; j < word.length(); j++) {
            int r = row + j * direction[0], c = col + j * direction[1];
            if (r < 0 || c < 0 || r >= grid.length || c >= grid.length || (grid[r][c] != 0 && grid[r][c] != word.charAt(j))) {
                return false;
            }
        }
        return true;
    }
}
