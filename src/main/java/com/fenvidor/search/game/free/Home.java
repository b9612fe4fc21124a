/*
 * Start screen that offers three difficulty buttons and opens MainActivity with a "columns" extra
 * of 8, 10 or 12, depending on the button tapped. onCreate wires the buttons and starts their
 * entry animations, and onRestart plays them again when the user comes back. The back key opens
 * ExitDialog rather than closing the screen, and each resume passes the ad view id to AdsManager.
 */
package com.fenvidor.search.game.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.fenvidor.search.game.free.utils.AdsManager;
import com.fenvidor.search.game.free.utils.ExitDialog;

public class Home extends Activity implements View.OnClickListener {

    /**
     * The easy and hard buttons share one translate animation object; the medium button uses the
     * rotate animation.
     */
    private Animation animTranslate, animRotate;
    private ImageButton easy, medium, hard;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Animations
        animTranslate = AnimationUtils.loadAnimation(this, R.anim.translate);
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);

        easy = (ImageButton) findViewById(R.id.easy);
        easy.setOnClickListener(this);
        easy.startAnimation(animTranslate);

        medium = (ImageButton) findViewById(R.id.medium);
        medium.setOnClickListener(this);
        medium.startAnimation(animRotate);

        hard = (ImageButton) findViewById(R.id.hard);
        hard.setOnClickListener(this);
        hard.startAnimation(animTranslate);
    }

    @Override
    public void onClick(View v) {

        // Maps the tapped button to the grid width sent as the "columns" extra, which MainActivity
        // turns into a mode: 8 for easy, 10 for medium, 12 for hard.
        switch (v.getId()) {
            case R.id.easy:
                startActivity(new Intent(this, MainActivity.class).putExtra("columns", 8));
                break;
            case R.id.medium:
                startActivity(new Intent(this, MainActivity.class).putExtra("columns", 10));
                break;
            case R.id.hard:
                startActivity(new Intent(this, MainActivity.class).putExtra("columns", 12));
                break;
            default:
                // Any other view id falls back to the easy width of 8.
                startActivity(new Intent(this, MainActivity.class).putExtra("columns", 8));
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        easy.startAnimation(animTranslate);
        medium.startAnimation(animRotate);
        hard.startAnimation(animTranslate);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the start screen directly; the exit choice is left to ExitDialog.
        new ExitDialog(this).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.onResumeAd(Home.this, R.id.adView);
    }

}
