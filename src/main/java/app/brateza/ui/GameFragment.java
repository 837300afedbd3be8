/*
 * Runs the sing-off between the CPU and the player on one screen. fetchSong asks the API for a
 * song and sends the ids already played. The reply plays through the shared AudioPlayerHolder
 * player while the sing timer runs, and when that timer ends the turn passes to the player and the
 * think timer starts. The int field turn (1 CPU, 2 player) is read by both timers and by
 * handleTurnTimeout to decide who scores and what comes next. endGame stops timers, pending posts
 * and audio, then hands the scores to the host.
 */
package app.brateza.ui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivex.brateza.R;
import com.drarivex.brateza.models.Song;

import java.util.ArrayList;

import api.ApiClient;
import api.ApiService;

public class GameFragment extends androidx.fragment.app.Fragment implements GameEventListener, CharacterDialogFragment.CharacterSelectListener {
    /**
     * Set in onAttach and cleared in onDetach; the song callbacks check it to learn whether the
     * screen is still attached.
     */
    public HostCallbacks host;
    public ApiService songService;
    public TextView playerPointsView, cpuPointsView, timerView, characterView;
    public TextView statusView;
    public Button singButton;
    public Button passButton;
    public ImageView cpuImageView, playerImageView;
    public Song currentSong = null;
    public int cpuPoints = 0, playerPoints = 0;
    /**
     * Read from host preferences in onCreate; characterId is overwritten when a CPU song's time
     * runs out.
     */
    public int languageId, rulesId, characterId;
    /**
     * Both timers are built on their first start and reused, so the duration passed on later
     * starts is ignored.
     */
    public CountDownTimer thinkTimer = null;
    public CountDownTimer singTimer = null;
    public CharacterDialogFragment characterDialog;

    public int thinkTimeMillis = 20 * 1000;
    public int singTimeMillis = 20 * 1000;

    /**
     * 1 while the CPU fetches or sings, 2 while the player is up; both timers branch on it.
     */
    public int turn = 1;
    /**
     * Ids used this game, sent with each song request as a comma-separated list.
     */
    public ArrayList<Integer> playedSongIds = new ArrayList<>();
    /**
     * Holds the delayed game start; endGame and onDetach clear everything it has queued.
     */
    public Handler handler = new Handler();
    public int startDelayMillis = 2500;
    public boolean gameEnded = false;
    /**
     * Flipped by each startSingTimer call on the player's turn and cleared when the player's sing
     * time ends.
     */
    public boolean singToggle = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host supplies preferences and navigation, so any other context fails at once with a
        // RuntimeException.
        if (!(context instanceof HostCallbacks)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentActivityInteractionListener");
        }
        host = (HostCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        songService = ApiClient.getInstance().getService();

        // Each preference must hold an integer string; Integer.valueOf throws
        // NumberFormatException on null or other text.
        languageId = Integer.valueOf(host.getPreference("LANGUAGE"));
        rulesId = Integer.valueOf(host.getPreference("RULES"));
        characterId = Integer.valueOf(host.getPreference("CHAR"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game, container, false);
        cpuPointsView = v.findViewById(R.id.tvCpuPoints);
        playerPointsView = v.findViewById(R.id.tvPlayerPoints);
        timerView = v.findViewById(R.id.tvTimer);
        statusView = v.findViewById(R.id.tvStatus);
        singButton = v.findViewById(R.id.btnSing);
        passButton = v.findViewById(R.id.btnPass);
        characterView = v.findViewById(R.id.tvCharacterSelection);
        cpuImageView = v.findViewById(R.id.ivCpuImage);
        playerImageView = v.findViewById(R.id.ivPlayerImage);
        // The buttons stay off until the CPU's song time ends and the turn passes to the player.
        singButton.setEnabled(false);
        passButton.setEnabled(false);
        singButton.setOnClickListener(new GetReadyClickListener(this));
        passButton.setOnClickListener(new PassClickListener(this));

        // Reset here as well as by the field initialisers, since the same instance can build its
        // view again.
        gameEnded = false;
        cpuPoints = 0;
        playerPoints = 0;
        playedSongIds.clear();
        turn = 1;

        cpuPointsView.setText(String.valueOf(cpuPoints));
        playerPointsView.setText(String.valueOf(playerPoints));
        // The first round waits startDelayMillis (2.5 s); endGame and onDetach remove this post if
        // it has not run yet.
        handler.postDelayed(new DelayedSubmitRunnable(this), startDelayMillis);
        return v;
    }

    public void fetchSong(int languageId, int charId, int rulesId) {
        // The think timer runs while the request is out, and showWaitingState sets turn to 1, so a
        // reply that never brings a usable song ends in handleTurnTimeout giving the player a
        // point.
        startThinkTimer(thinkTimeMillis);
        showWaitingState();

        //prepare the list of songs already played
        StringBuilder builder = new StringBuilder();
        // Builds the exclusion string, e.g. ids [4, 9, 12] give "4,9,12"; an empty list gives an
        // empty string.
        for (int songId :
                playedSongIds) {
            builder.append(songId);
            builder.append(",");
        }

        if (playedSongIds.size() > 0) {
            //remove comma in the end
            builder.deleteCharAt(builder.length() - 1);
        }
        String strAlreadyPlayedSongs = builder.toString();
        strAlreadyPlayedSongs = strAlreadyPlayedSongs.replace(" ", "");
        Log.d("Brateza", "strAlreadyPlayedSongs:" + strAlreadyPlayedSongs);

        // Retrofit on Android delivers this callback on the main thread, so the views can be
        // updated directly.
        songService.getSong(languageId, charId, rulesId, strAlreadyPlayedSongs).enqueue(new retrofit2.Callback<Song>() {
            @Override
            public void onResponse(retrofit2.Call<Song> call, retrofit2.Response<Song> response) {
                currentSong = response.body();
                // A game that already ended, or a screen that is gone, takes no more songs.
                if (host == null || gameEnded) {
                    return;
                }
                // A null song stops play. endGame(1) reports GAME_OVER 0.
                if (currentSong == null) {
                    Log.d("Brateza", "onResponse: mSong = null");
                    endGame(1);
                    return;
                }
                // An empty URL ends the game the same way as a null song.
                if (currentSong.getUrl().isEmpty()) {
                    Log.d("Brateza", "onResponse: mSong.getUrl().isEmpty()");
                    endGame(1);
                    return;
                }
                // Returns before the think timer is cancelled, so that timer still decides the
                // turn.
                if (currentSong.getSongid() == -1) {
                    return;
                }
                characterView.setText(currentSong.getCharacter());
                cancelThinkTimer();

                // Recorded before playback, so the next request excludes it even if the audio
                // fails.
                playedSongIds.add(currentSong.getSongid());

                if (currentSong.getRecord() == 0) {
                    addPlayerPoint();
                }

                try {
                    String url = currentSong.getUrl();
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    // A player is built only when the field is null; PlaybackCompletionListener
                    // and endGame release it and null the field, so the next song gets a fresh
                    // one.
                    if (AudioPlayerHolder.player == null) {
                        // MediaPlayer.create returns null when the source cannot be prepared; the
                        // call below then throws and lands in the catch.
                        AudioPlayerHolder.player = MediaPlayer.create(activity, Uri.parse(url));
                        AudioPlayerHolder.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    }

                    AudioPlayerHolder.player.setOnCompletionListener(new PlaybackCompletionListener());
                    AudioPlayerHolder.player.start();

                    // With turn still 1, this timer's finish hands the turn to the player.
                    startSingTimer(singTimeMillis);
                    statusView.setText(getString(R.string.message_singing));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A song that cannot be played still takes its time, then the player's turn.
                    startSingTimer(singTimeMillis);
                }

            }

            @Override
            public void onFailure(retrofit2.Call<Song> call, Throwable t) {
                if (host == null || gameEnded) {
                    return;
                }
                // Both timers stop so nothing keeps counting after the host is told to leave.
                cancelThinkTimer();
                if (singTimer != null) {
                    singTimer.cancel();
                }

                if (getFragmentManager() != null && characterDialog != null && !characterDialog.isHidden()) {
                    characterDialog.dismiss();
                }
                Log.d("Brateza", "onFailure");
                Bundle params = new Bundle();
                // Sends only INTRACTION 3, with no GAME_OVER or scores, unlike endGame.
                params.putInt("INTRACTION", 3);
                host.navigate(params);
            }
        });

    }

    public void cancelThinkTimer() {
        if (thinkTimer != null) {
            thinkTimer.cancel();
        }
    }

    /**
     * Puts the screen back into the CPU's turn: thinking status, both buttons off, CPU image on
     * and player image off.
     */
    public void showWaitingState() {
        turn = 1;
        statusView.setText(getString(R.string.message_thinking));
        singButton.setEnabled(false);
        passButton.setEnabled(false);
        cpuImageView.setEnabled(true);
        playerImageView.setEnabled(false);
    }

    /**
     * result is 1 for a missing or unplayable song, 2 for back and 3 for home; GAME_OVER carries
     * result - 1, so 0, 1 or 2.
     */
    public void endGame(int result) {
        // Set first so a song reply still on its way is dropped by its guards.
        gameEnded = true;
        // The start delay and a pending pass or sing must not start another turn.
        handler.removeCallbacksAndMessages(null);
        cancelThinkTimer();
        if (singTimer != null) {
            singTimer.cancel();
        }
        if (getFragmentManager() != null && characterDialog != null && !characterDialog.isHidden()) {
            characterDialog.dismiss();
        }

        // The shared player is reset, released and cleared, which stops any song still playing.
        try {
            if (AudioPlayerHolder.player != null) {
                try {
                    AudioPlayerHolder.player.reset();
                    AudioPlayerHolder.player.release();
                    AudioPlayerHolder.player = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Bundle params = new Bundle();
        params.putInt("INTRACTION", 3);
        params.putInt("GAME_OVER", result - 1);
        params.putInt("POINTS_CPU", cpuPoints);
        params.putInt("POINTS_PLAYER", playerPoints);
        host.navigate(params);
    }

    /**
     * One more point for the player, shown at once, with the correct sound from a short-lived
     * MediaPlayer that releases itself when done.
     */
    public void addPlayerPoint() {
        ++playerPoints;
        playerPointsView.setText(String.valueOf(playerPoints));
        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.correct);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    public void startSingTimer(int time) {
        if (singTimer == null) {

            singTimer = new CountDownTimer(time, 1000) {

                // Shows the whole seconds left, e.g. 14500 ms gives 14 and the text "00:14".
                public void onTick(long millisUntilFinished) {
                    timerView.setText(
                            new StringBuilder()
                                    .append("00:")
                                    .append(String.format("%02d",
                                            (millisUntilFinished / 1000)))
                                    .toString());
                }

                public void onFinish() {
                    // The CPU's song time is over: set the player's character, switch turn to 2,
                    // enable the buttons and start the player's think time.
                    if (turn == 1) {
                        //CPU turn
                        if (currentSong != null) {
                            // Rules 2 and 3 move on to the song's next character; any other rule
                            // keeps the song's own character.
                            if (rulesId == 3 || rulesId == 2) {
                                characterView.setText(currentSong.getNextCharacter());
                                characterId = currentSong.getNextCharid();
                            } else {
                                characterView.setText(currentSong.getCharacter());
                                characterId = currentSong.getCharid();
                            }
                        }
                        turn = 2;
                        statusView.setText(getString(R.string.message_your_turn));
                        singButton.setEnabled(true);
                        passButton.setEnabled(true);
                        cpuImageView.setEnabled(false);
                        playerImageView.setEnabled(true);
                        startThinkTimer(thinkTimeMillis);
                    } else {
                        //User turn
                        if(singToggle) {
                            singToggle = false;
                        }
                        // The player's sing time is over: rules 2 and 3 ask for a character in a
                        // non-cancelable dialog, other rules go straight to the CPU's next song.
                        if (rulesId == 3 || rulesId == 2) {
                            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                            if (fragmentManager != null) {
                                CharacterDialogFragment dialogFragment = new CharacterDialogFragment();
                                Bundle args = new Bundle();
                                args.putInt("langId", languageId);
                                dialogFragment.setArguments(args);

                                characterDialog = dialogFragment;

                                characterDialog.setCancelable(false);
                                Dialog dialog = characterDialog.getDialog();
                                if (dialog != null) {
                                    dialog.setCancelable(false);
                                }

                                // The dialog reports its choice back to this fragment.
                                characterDialog.listener = GameFragment.this;
                                characterDialog.show(fragmentManager, "fragment_character_selection");
                            }
                        } else {
                            showWaitingState();
                            fetchSong(languageId, characterId, rulesId);
                        }
                    }
                    Log.d("Brateza", "onFinish: startPlaybackTimer");
                }
            };
        }
        singTimer.start();
        // On the player's turn each call flips singToggle; on the CPU's turn it is left alone.
        if(turn == 2){
            if(!singToggle) {
                singToggle = true;
            }else{
                if(singToggle){
                    singToggle = false;
                }
            }
        }
    }

    public void startThinkTimer(int time) {
        if (thinkTimer == null) {
            thinkTimer = new CountDownTimer(time, 1000) {

                public void onTick(long millisUntilFinished) {
                    timerView.setText(
                            new StringBuilder()
                                    .append("00:")
                                    .append(String.format("%02d",
                                            (millisUntilFinished / 1000)))
                                    .toString());
                }

                public void onFinish() {
                    // Whoever was on turn when time ran out decides the outcome in
                    // handleTurnTimeout.
                    handleTurnTimeout(GameFragment.this);
                    Log.d("Brateza", "onFinish: startThinkTimer");
                }
            };
        }
        thinkTimer.start();
    }

    // thinking time ran out: on the player's turn the CPU scores, otherwise the player does
    public static void handleTurnTimeout(GameFragment fragment) {
        // fetchSong restarts the think timer and, through showWaitingState, sets turn back to 1.
        if (fragment.turn == 2) {
            ++fragment.cpuPoints;
            fragment.cpuPointsView.setText(String.valueOf(fragment.cpuPoints));
            MediaPlayer mp = MediaPlayer.create(fragment.getActivity(), R.raw.correct);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            fragment.fetchSong(fragment.languageId, fragment.characterId, fragment.rulesId);
        } else {
            // The think timer ran out on the CPU's turn because no usable song arrived; the player
            // scores and the timer restarts, so every further 20 s without a song gives another
            // point.
            fragment.addPlayerPoint();
            fragment.startThinkTimer(fragment.thinkTimeMillis);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stop both timers and the pending delays so they stop updating this fragment's views,
        // then drop the host.
        handler.removeCallbacksAndMessages(null);
        cancelThinkTimer();
        if (singTimer != null) {
            singTimer.cancel();
        }
        host = null;
    }

    @Override
    public void onHomeEvent(Bundle params) {
        // A bundle without HOME_PRESSED counts as a home press, since the default is true;
        // endGame(3) reports GAME_OVER 2.
        boolean isHomeKey = params.getBoolean("HOME_PRESSED", true);
        if (isHomeKey) {
            endGame(3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back ends the game with GAME_OVER 1.
        endGame(2);
    }

}
