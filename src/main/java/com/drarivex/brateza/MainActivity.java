/*
 * Hosts the app's single fragment frame. On start it sets up the StartApp SDK, shows
 * LanguageFragment, and counts launches to decide whether to show a rating dialog. Fragments call
 * back through HostCallbacks: navigate reads the integer under "INTRACTION" and then pushes the
 * next screen, plays a sound, requests the record-audio permission, or closes the activity. Two
 * SharedPreferences files are used: "apprater" holds the launch count and first-launch time, and
 * "ANTH_SHARED_PREF" holds string values that fragments store and read by key. Back and home-key
 * events go to a showing GameFragment or EndFragment through GameEventListener.
 */
package com.drarivex.brateza;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import app.brateza.ui.CharacterListFragment;
import app.brateza.ui.EndFragment;
import app.brateza.ui.GameEventListener;
import app.brateza.ui.GameFragment;
import app.brateza.ui.HostCallbacks;
import app.brateza.ui.LanguageFragment;
import app.brateza.ui.RulesFragment;

import rating.LaterClickListener;
import rating.NeverClickListener;
import rating.RateClickListener;

public class MainActivity extends AppCompatActivity implements HostCallbacks {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         //startapp
        try {
            // Any exception from SDK setup is caught and ignored, so the layout and first fragment
            // are still shown.
            StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID",false);
            StartAppAd.disableSplash();
        }catch (Exception e){

        }
        setContentView(R.layout.activity_main);
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();

        // LanguageFragment is the first screen and is not put on the back stack, so back from it
        // falls through to the default handling.
        LanguageFragment languageFragment = new LanguageFragment();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.mainFrameLayout, languageFragment);
        fragmentTransaction.commit();
        // The package name is handed to RateClickListener for the rating button.
        String packageName = getPackageName();
        // Get shared preferences
        SharedPreferences prefs = getSharedPreferences("apprater", 0);

        // If the dont show again box is checked, it will return true and exit the
        // method here instead
        if (prefs.getBoolean("dontshowagain", false)) { return ; }


        // Increment launch counter by 1
        SharedPreferences.Editor editor = prefs.edit();
        // The early return above also skips this count, so the counter stops once "dontshowagain"
        // is true. Example: a stored count of 3 becomes 4 on this launch, which meets the
        // threshold below.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        //Get date of first launch

        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch was recorded yet. The current time is then saved once
        // and kept on later launches.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        //Condition if the launch count is at least 4, then the dialog will show
        if (launch_count >= 4) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (0)) {

                // From the fourth launch on, the dialog appears on every launch until
                // "dontshowagain" is set. Tapping outside cannot dismiss it, and the same editor
                // is passed to NeverClickListener.
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(this, R.style.AppRate_Theme);
                //Setting the Dialog Title
                builder.setTitle(getResources().getString(R.string.rate_dialog_title))
                        .setMessage(getResources().getString(R.string.rate_dialog_message))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.rate_dialog_no), new NeverClickListener(editor))
                        .setNegativeButton(getResources().getString(R.string.rate_dialog_cancel), new LaterClickListener())
                        .setNeutralButton(getResources().getString(R.string.rate_dialog_ok), new RateClickListener(this, packageName))
                        .create().show();
            }
        }
        // commit writes synchronously, so the new count and first-launch time are saved before
        // this method ends, whether or not the dialog was shown.
        editor.commit();
    }


    @Override
    public String getPreference(String key){
        // Returns the stored string, or an empty string when the key is absent. Null is returned
        // only if a NullPointerException is raised inside.
        try {
            SharedPreferences pref = getSharedPreferences("ANTH_SHARED_PREF", Context.MODE_PRIVATE);
            return pref.getString(key, "");
        }
        catch (NullPointerException e){
            return null;
        }
    }

    @Override
    public void putPreference(String key, String value){
        // Writes to the same file getPreference reads, so a value stored here is read back there.
        // commit writes before returning.
        SharedPreferences.Editor an_editor =
                 getSharedPreferences("ANTH_SHARED_PREF", Context.MODE_PRIVATE).edit();
        an_editor.putString(key, value);
        an_editor.commit();
    }


    @Override
    public void onFragmentAttached(androidx.fragment.app.Fragment fragment) {
        final Bundle bundle = new Bundle();
        if (fragment instanceof LanguageFragment) {
            LanguageFragment languageFragment = (LanguageFragment) fragment;
        }
    }

    @Override
    public void navigate(Bundle bundle) {
//the interaction and the source fragment will decide where to navigate to
        if (bundle.getInt("INTRACTION") == 0) {
            // Bundle.getInt reads a missing "INTRACTION" as 0, so such a bundle takes this branch.
            // Each sound player releases itself once playback completes.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.click);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            // The screen is added on top of the frame and put on the back stack, so back returns
            // to the screen beneath.
            CharacterListFragment charListFragment = new CharacterListFragment();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.mainFrameLayout, charListFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (bundle.getInt("INTRACTION") == 1) {

            MediaPlayer mp = MediaPlayer.create(this, R.raw.click);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            // Without the record-audio permission, a request with code 1 is made and the flow
            // continues in onRequestPermissionsResult. The toast appears only when the system says
            // a rationale is due.
            if (checkPermission("android.permission.RECORD_AUDIO", android.os.Process.myPid(), android.os.Process.myUid()  )
                                != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,"android.permission.RECORD_AUDIO")) {
                    Toast.makeText(this, "Please grant permissions to record audio", Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{"android.permission.RECORD_AUDIO"}
                            , 1);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{"android.permission.RECORD_AUDIO"}
                            , 1);
                }
            } else if(checkPermission("android.permission.RECORD_AUDIO", android.os.Process.myPid(), android.os.Process.myUid())
                    ==PackageManager.PERMISSION_GRANTED){
                // The permission is already granted, so this goes straight to the rules screen.
                showGameFragment();
            }
        } else if (bundle.getInt("INTRACTION") == 2) {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.click);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            GameFragment gameFragment = new GameFragment();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.mainFrameLayout, gameFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (bundle.getInt("INTRACTION") == 3) {
            // Applause plays for any GAME_OVER value except 2, including a missing key, which
            // reads as 0.
            if(bundle.getInt("GAME_OVER")!= 2)
            {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.applause);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

            }

            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            EndFragment endFragment;
            endFragment = new EndFragment();
            // The whole incoming bundle becomes EndFragment's arguments. This screen is not put on
            // the back stack.
            endFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.mainFrameLayout, endFragment);
            fragmentTransaction.commit();
        }
        else if(bundle.getInt("INTRACTION") == 4){
            // Value 4 closes the activity; any value outside 0 to 4 does nothing.
            finish();
        }
    }

    /**
     * Adds RulesFragment to the frame and the back stack. It is called from the granted branch of
     * navigate and from the permission callback.
     */
    public void showGameFragment() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        RulesFragment rulesFragment = new RulesFragment();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.mainFrameLayout, rulesFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the record-audio request made in navigate; other codes are ignored.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showGameFragment();
                } else {
                    // A denial, or an empty result, closes the activity instead of staying on the
                    // current screen.
                    Toast.makeText(this,"Permissions Denied to record audio.So closing the game", Toast.LENGTH_LONG).show();
                    finish();

                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = fm.findFragmentById(R.id.mainFrameLayout);
        boolean isHandled = false;
        if (fragment instanceof EndFragment || fragment instanceof GameFragment) {
            // The cast requires EndFragment and GameFragment to implement GameEventListener. They
            // handle back themselves, and the default back (pop the back stack or finish) is
            // skipped.
            GameEventListener listener = (GameEventListener)fragment;
            listener.onBackPressed();
            isHandled = true;
        }

        if (isHandled) {
            return;
        }else {

                super.onBackPressed();

        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d("Brateza", "home key clicked Exiting");
        try {
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.Fragment fragment = fm.findFragmentById(R.id.mainFrameLayout);
            // Only a showing GameFragment is told of the home key, with HOME_PRESSED set to true.
            // Exceptions here are printed and not rethrown.
            if (fragment instanceof GameFragment) {
                Bundle bundle2 = new Bundle();
                GameEventListener listener = (GameEventListener)fragment;
                bundle2.putBoolean("HOME_PRESSED", true);
                listener.onHomeEvent(bundle2);
            }
        }
        catch (Exception e){
                        e.printStackTrace();
        }
    }
}
