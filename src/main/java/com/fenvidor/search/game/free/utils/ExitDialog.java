/*
 * Builds and shows a styled yes/no exit dialog for one activity on each call to show, wiring the
 * two buttons to finish the activity or just close the dialog.
 */
package com.fenvidor.search.game.free.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fenvidor.search.game.free.R;

/**
 * Asks whether to leave, in the look of the game's other dialogs. YES finishes the activity it
 * belongs to; NO only closes the dialog.
 */
public class ExitDialog {

    private final Activity activity;

    public ExitDialog(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        // The builder comes from the library's getInstance for this activity, and every setting
        // below is applied to it before show.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        // Sets the full-screen flag on the dialog's own window so that opening the dialog keeps
        // the screen full.
        dialogBuilder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Button 1 is YES and button 2 is NO; the test helper Player.press picks buttons by that
        // numbering.
        dialogBuilder.withTitle("Exit")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#FFA700")
                .withMessage("Do you want to exit?")
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#FFA700")
                .withIcon(activity.getResources().getDrawable(R.mipmap.ic_launcher))
                .withDuration(700)
                .withEffect(Effectstype.Slit)
                .withButton1Text("YES")
                .withButton2Text("NO")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before finish so it is not left showing on an
                        // activity that is going away.
                        dialogBuilder.dismiss();
                        activity.finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO only closes the dialog; the activity keeps running.
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }
}
