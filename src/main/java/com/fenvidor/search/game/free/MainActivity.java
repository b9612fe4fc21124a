/*
 * Runs one word search session: it reads the grid width from the "columns" extra, shows a
 * CategoryFragment first, and on a category choice loadGrid swaps in a WordSearchGridFragment and
 * starts a one-second timer driven by handler. When the grid reports completion, onPuzzleComplete
 * stops the timer and compares time with the best stored in Preferences for the current mode. It
 * then shows a chain of dialogs to save a winner name, retry, or move up a level. The fields time,
 * columns and arrayResId are shared across these steps, and the Preferences keys are the mode
 * string, "Winner" plus mode, and "firstrun" plus mode. onStop holds a running timer and onStart
 * resumes it.
 */
package com.fenvidor.search.game.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fenvidor.search.game.free.fragments.CategoryFragment;
import com.fenvidor.search.game.free.prefs.Preferences;
import com.fenvidor.search.game.free.utils.AdsManager;
import com.fenvidor.search.game.free.utils.Keys;
import com.galnevel.WordSearchGridFragment;

public class MainActivity extends AppCompatActivity implements WordSearchGridFragment.WordSearchListener,
        CategoryFragment.OnCategorySelectedListener, WordSearchGridFragment.OnColorChangeListener {

    /**
     * The timer handler only reacts to INCREASE. DELAY_TIMER is the tick period in milliseconds.
     */
    private static final int INCREASE = 1;
    private static final int DECREASE = 2;
    private static final int DELAY_TIMER = 1000;
    /**
     * These builders are taken once in onCreate and reused for the win, level and hard-mode choice
     * dialogs; noRecordDialogBuilder is fetched only when a finish sets no record.
     */
    private NiftyDialogBuilder dialogBuilder;
    private NiftyDialogBuilder levelDialogBuilder;
    private NiftyDialogBuilder noRecordDialogBuilder;
    private NiftyDialogBuilder mdialogBuilder;
    private Toolbar toolbar;
    private WordSearchGridFragment gridFragment;
    /**
     * Elapsed seconds of the current grid: loadGrid and each retry reset it to 0, and each tick
     * adds one.
     */
    private int time;
    private TextView timerText, bestTime, bestName;
    /**
     * Grid width: 8 until onCreate reads the intent extra, after which only increaseGameMode
     * changes it; getGameMode maps it to a mode key.
     */
    private int columns = 8;
    private TextInputLayout inputLayoutName;
    private EditText inputName;
    private boolean nameSaved;
    /** Set when onStop holds a running timer, so that onStart runs it again. */
    private boolean timerHeld;

    //Handler the Timer....
    private Handler handler = new Handler() {
        // The Handler is built with no looper argument, so it is bound to the main thread that
        // creates the activity, and each tick can update timerText directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INCREASE:
                    time++;
                    timerText.setText(timeToString(time));
                    // Each tick posts the next one, so a single pending message keeps the chain
                    // going; removing pending INCREASE messages ends it, as onPuzzleComplete and
                    // onStop do.
                    sendEmptyMessageDelayed(INCREASE, DELAY_TIMER);
                    break;
            }
        }
    };

    /**
     * String array resource of the chosen category. It stays 0 until onCategorySelected stores
     * one, and loadGrid reads it for the word list, so a grid is loaded only after a category sets
     * it.
     */
    private int arrayResId = 0;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // A missing extra gives 8, the easy width.
        columns = intent.getIntExtra("columns", 8);
        System.out.println("Mode Value : " + getGameMode(columns));

        bestTime = (TextView) findViewById(R.id.txtbestscore);
        bestName = (TextView) findViewById(R.id.txtbest);


        // Each builder's window is set fullscreen before use, so its dialogs open without the
        // status bar.
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        levelDialogBuilder = NiftyDialogBuilder.getInstance(this);
        levelDialogBuilder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mdialogBuilder = NiftyDialogBuilder.getInstance(this);
        mdialogBuilder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdsManager.onCreateAd(MainActivity.this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        timerText = (TextView) findViewById(R.id.timertxt);

        final CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setOnCategorySelectedListener(this);
        // The container starts with the category list; loadGrid later replaces it with the grid,
        // so picking a category moves straight on to play.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, categoryFragment).commit();

    }

    @Override
    public void onPuzzleComplete(final WordSearchGridFragment wordSearchGridFragment) {
        AdsManager.onCreateAd(MainActivity.this);
        // Clearing every pending message freezes time at its finishing value before it is compared
        // with the record.
        handler.removeCallbacksAndMessages(null);

        // The name-entry layout becomes the win dialog's custom view, and inputName is read when
        // SAVE is tapped.
        final View view = View.inflate(this, R.layout.dialog_savename, null);
        View btn = View.inflate(this, R.layout.dialog_verticalbtn, null);
        inputLayoutName = (TextInputLayout) view.findViewById(R.id.input_layout_name);
        inputName = (EditText) view.findViewById(R.id.input_name);
        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                view.getId();
            }
        });
        // The stored best defaults to Integer.MAX_VALUE, so the first finish in a mode always sets
        // a record. The test is strict, so equalling the best (best 90, time 90) takes the
        // no-record branch.
        if (Preferences.getInt(this, getGameMode(columns), Integer.MAX_VALUE) > time) {
            Preferences.putInt(this, getGameMode(columns), time);


            //Winner Logic....

            dialogBuilder.setCancelable(false);
            // The dialog cannot be cancelled and ignores touches outside it, so SAVE is its only
            // way out and always leads on to the next dialog.
            dialogBuilder.withMessage("You Win!!")
                    .withMessageColor("#FFFFFFFF")
                    .withTitle("Word Search")
                    .withTitleColor("#FFFFFF")
                    .withDialogColor("#FFA700")
                    .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                    .withDuration(700)
                    .withEffect(Effectstype.Slit)
                    .withButton1Text("SAVE")
                    .isCancelableOnTouchOutside(false)
                    .setCustomView(view, getApplicationContext())
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            nameSaved = true;
                            System.out.println("Data : " + inputName.getText().toString());
                            // The name is stored under "Winner" plus the mode key, beside the best
                            // time stored under the mode key itself.
                            Preferences.putString(getApplicationContext(),
                                    "Winner" + getGameMode(columns),
                                    inputName.getText().toString());

                            // Easy and medium get a level dialog whose NEXT LEVEL widens the grid;
                            // hard has no higher level, so its NEXT LEVEL button finishes the
                            // activity instead.
                            if (getGameMode(columns) == Keys.MODE_EASY || getGameMode(columns) == Keys.MODE_MEDIUM) {
                                levelDialogBuilder.setCancelable(false);
                                dialogBuilder.dismiss();
                                levelDialogBuilder.withTitle("Word Search")
                                        .withTitleColor("#FFFFFF")
                                        .withDividerColor("#FFA700")
                                        .withMessage("choose Level!!")
                                        .withMessageColor("#FFFFFFFF")
                                        .withDialogColor("#FFA700")
                                        .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                                        .withDuration(700)
                                        .withEffect(Effectstype.Newspager)
                                        .withButton1Text("RETRY")
                                        .withButton2Text("NEXT LEVEL")
                                        .isCancelableOnTouchOutside(true)
                                        .isCancelable(false)
                                        .setButton1Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Retry passes back to the same grid fragment
                                                // through its onPuzzleComplete, then restarts the
                                                // count from 0 with the first tick one second later.
                                                // The handler was cleared at completion, so only one
                                                // tick chain runs.
                                                wordSearchGridFragment.onPuzzleComplete();
                                                time = 0;
                                                handler.sendEmptyMessageDelayed(INCREASE, DELAY_TIMER);
                                                timerText.setText(timeToString(time));
                                                // The label is rebuilt from the saved winner name,
                                                // so a name just saved shows as that name followed
                                                // by "'s Time".
                                                bestName.setText(Preferences.getString(MainActivity.this, "Winner" + getGameMode(columns),
                                                        "Best Time") + "'s Time");
                                                levelDialogBuilder.dismiss();
                                            }
                                        })
                                        .setButton2Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // increaseGameMode changes columns as a side effect,
                                                // so loadGrid builds a wider grid with the same
                                                // category words; for example easy at 8 becomes
                                                // medium at 10.
                                                increaseGameMode(getGameMode(columns));
                                                loadGrid();
                                                levelDialogBuilder.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                dialogBuilder.dismiss();
                                mdialogBuilder.withTitle("Word Search")
                                        .withTitleColor("#FFFFFF")
                                        .withDividerColor("#FFA700")
                                        .withMessage("Choose Your Way!!")
                                        .withMessageColor("#FFFFFFFF")
                                        .withDialogColor("#FFA700")
                                        .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                                        .withDuration(700)
                                        .withEffect(Effectstype.Slit)
                                        .withButton1Text("RETRY")
                                        .withButton2Text("NEXT LEVEL")
                                        .setButton1Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                wordSearchGridFragment.onPuzzleComplete();
                                                time = 0;
                                                handler.sendEmptyMessageDelayed(INCREASE, DELAY_TIMER);
                                                timerText.setText(timeToString(time));
                                                bestName.setText(Preferences.getString(MainActivity.this, "Winner" + getGameMode(columns),
                                                        "Best Time") + "'s Time");
                                                mdialogBuilder.dismiss();
                                            }
                                        })
                                        .setButton2Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mdialogBuilder.dismiss();
                                                // In hard mode there is no wider grid, so leaving
                                                // closes this puzzle screen.
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        }
                    })
                    .show();
        } else {
            // Fetched here, only for a finish that sets no record.
            noRecordDialogBuilder = NiftyDialogBuilder.getInstance(this);
            noRecordDialogBuilder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            noRecordDialogBuilder.withTitle("Word Search")
                    .withTitleColor("#FFFFFF")
                    .withDividerColor("#FFA700")
                    .withMessage("OOPS!!")
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#FFA700")
                    .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                    .withDuration(700)
                    .withEffect(Effectstype.Newspager)
                    .withButton1Text("OK")
                    .isCancelableOnTouchOutside(true)
                    .isCancelable(false)
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            noRecordDialogBuilder.dismiss();
                            // After OK, the same level choice as the win path follows: easy and
                            // medium may go up a level, while hard may retry or leave.
                            if (getGameMode(columns) == Keys.MODE_EASY || getGameMode(columns) == Keys.MODE_MEDIUM) {
                                levelDialogBuilder.setCancelable(false);
                                dialogBuilder.dismiss();
                                levelDialogBuilder.withTitle("Word Search")
                                        .withTitleColor("#FFFFFF")
                                        .withDividerColor("#FFA700")
                                        .withMessage("choose Level!!")
                                        .withMessageColor("#FFFFFFFF")
                                        .withDialogColor("#FFA700")
                                        .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                                        .withDuration(700)
                                        .withEffect(Effectstype.Newspager)
                                        .withButton1Text("RETRY")
                                        .withButton2Text("NEXT LEVEL")
                                        .isCancelableOnTouchOutside(true)
                                        .isCancelable(false)
                                        .setButton1Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                wordSearchGridFragment.onPuzzleComplete();
                                                time = 0;
                                                handler.sendEmptyMessageDelayed(INCREASE, DELAY_TIMER);
                                                timerText.setText(timeToString(time));
                                                bestName.setText(Preferences.getString(MainActivity.this, "Winner" + getGameMode(columns),
                                                        "Best Time") + "'s Time");
                                                levelDialogBuilder.dismiss();
                                            }
                                        })
                                        .setButton2Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                increaseGameMode(getGameMode(columns));
                                                loadGrid();
                                                levelDialogBuilder.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                // Only the hard-mode no-record path shows this toast before its
                                // choice dialog.
                                Toast.makeText(getApplicationContext(), "No move", Toast.LENGTH_SHORT).show();
                                mdialogBuilder.withTitle("Word Search")
                                        .withTitleColor("#FFFFFF")
                                        .withDividerColor("#FFA700")
                                        .withMessage("Choose your Way!!")
                                        .withMessageColor("#FFFFFFFF")
                                        .withDialogColor("#FFA700")
                                        .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                                        .withDuration(700)
                                        .withEffect(Effectstype.Slit)
                                        .withButton1Text("RETRY")
                                        .withButton2Text("NEXT LEVEL")
                                        .setButton1Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                wordSearchGridFragment.onPuzzleComplete();
                                                time = 0;
                                                handler.sendEmptyMessageDelayed(INCREASE, DELAY_TIMER);
                                                timerText.setText(timeToString(time));
                                                bestName.setText(Preferences.getString(MainActivity.this, "Winner" + getGameMode(columns),
                                                        "Best Time") + "'s Time");
                                                mdialogBuilder.dismiss();
                                            }
                                        })
                                        .setButton2Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mdialogBuilder.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        }
                    })
                    .show();
        }

        // Dialogs show without blocking, so these labels refresh straight away from the stored
        // values, before any button is tapped. The best shown is either the new record or the
        // older, faster time.
        bestTime.setText(timeToString(Preferences.getInt(this, getGameMode(columns), Integer.MAX_VALUE)));
        // Clearing the first-run flag makes later loadGrid calls in this mode show the stored time
        // instead of the placeholder.
        Preferences.putBoolean(this, "firstrun" + getGameMode(columns), false);
        bestName.setText(Preferences.getString(MainActivity.this, "Winner" + getGameMode(columns),
                "Best Time") + "'s Time");
    }

    @Override
    public void onCategorySelected(int arrayResId) {
        AdsManager.onCreateAd(MainActivity.this);
        // The category must be stored before loadGrid, which reads arrayResId for the word list.
        this.arrayResId = arrayResId;
        loadGrid();
    }

    private void loadGrid() {

        // The first-run flag defaults to true, so a mode with no finished grid shows the
        // placeholder time. The name also shows without the "'s Time" suffix, which gives the bare
        // "Best Time" default when no name was saved.
        if (Preferences.getBoolean(this, "firstrun" + getGameMode(columns), true)) {
            bestName.setText(Preferences.getString(MainActivity.this, "Winner" + getGameMode(columns),
                    "Best Time"));
            bestTime.setText("--:--:--");
        } else {
            bestTime.setText(timeToString(
                    Preferences.getInt(this, getGameMode(columns), Integer.MAX_VALUE)));
            bestName.setText(Preferences.getString(MainActivity.this, "Winner" + getGameMode(columns),
                    "Best Time") + "'s Time");
        }

        // The side lines become visible only once a grid is loaded.
        LinearLayout leftline = (LinearLayout) findViewById(R.id.leftline);
        LinearLayout rightline = (LinearLayout) findViewById(R.id.rightline);
        leftline.setVisibility(View.VISIBLE);
        rightline.setVisibility(View.VISIBLE);

        gridFragment = new WordSearchGridFragment();

        // The fragment receives the width and the chosen category's word list as arguments under
        // the keys "columns" and "mWordList".
        Bundle args = new Bundle();
        args.putInt("columns", columns);
        args.putStringArray("mWordList", getResources().getStringArray(arrayResId));
        gridFragment.setArguments(args);

        gridFragment.setWordSearchListener(this);
        gridFragment.setOnColorChangeListener(this);

        // Replacing the container removes the category list or the previous grid.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, gridFragment).commit();

        // Time resets to 0 and the first tick comes one second later, so the label reads 00:00:00
        // until then.
        time = 0;
        handler.sendEmptyMessageDelayed(INCREASE, DELAY_TIMER);
        timerText.setText(timeToString(time));
    }

    @Override
    public void onColorChanged(int color) {
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 01:02:05. Hours are not capped at
     * two digits, so the Integer.MAX_VALUE default would read 596523:14:07.
     */
    private String timeToString(int time) {
        return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }

    /**
     * Maps the width to its mode key: 8 is easy, 10 is medium, 12 is hard, and any other width is
     * easy. The key also names the Preferences entries for best time, winner and first run.
     */
    public String getGameMode(int columns) {
        String gameMode;
        switch (columns) {
            case 8:
                gameMode = Keys.MODE_EASY;
                break;
            case 10:
                gameMode = Keys.MODE_MEDIUM;
                break;
            case 12:
                gameMode = Keys.MODE_HARD;
                break;
            default:
                gameMode = Keys.MODE_EASY;
                break;
        }
        return gameMode;
    }

    /**
     * Moves columns up one level as a side effect and returns the new width: easy goes to 10,
     * medium to 12, hard stays at 12, and an unknown key resets to 8. The callers in this class
     * rely on the updated columns field rather than on the return value.
     */
    public int increaseGameMode(String gameMode) {
        int newColumns;
        switch (gameMode) {
            case Keys.MODE_EASY:
                newColumns = 10;
                columns = 10;
                break;
            case Keys.MODE_MEDIUM:
                newColumns = 12;
                columns = 12;
                break;
            case Keys.MODE_HARD:
                newColumns = 12;
                columns = 12;
                break;
            default:
                newColumns = 8;
                columns = 8;
                break;
        }
        return newColumns;
    }

    @Override
    public void onBackPressed() {
        // A new exit dialog is built on each back press. YES finishes the activity; NO dismisses
        // the dialog and calls onResume, which refreshes the ad again.
        final NiftyDialogBuilder bckdialogBuilder = NiftyDialogBuilder.getInstance(this);
        bckdialogBuilder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bckdialogBuilder.withTitle("Exit")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#FFA700")
                .withMessage("Do you want to exit?")
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#FFA700")
                .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                .withDuration(700)
                .withEffect(Effectstype.Slit)
                .withButton1Text("YES")
                .withButton2Text("NO")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bckdialogBuilder.dismiss();
                        finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bckdialogBuilder.dismiss();
                        onResume();
                    }
                })
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only a timer that was running at onStop is restarted. Time keeps its value, so the count
        // resumes where it stopped, after one more second.
        if (timerHeld) {
            timerHeld = false;
            handler.sendEmptyMessageDelayed(INCREASE, DELAY_TIMER);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer holds while the game is away and stops for good once it is left.
        timerHeld = handler.hasMessages(INCREASE);
        handler.removeMessages(INCREASE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // R.id.adView names the ad container in this activity's layout, which AdsManager fills on
        // each resume.
        AdsManager.onResumeAd(MainActivity.this, R.id.adView);
    }

}
