/*
 * Drives whole games on the game screen against the song server by moving the looper clock in the
 * steps the tests take: 2.5 s for the start and get-ready delays, and 20 s for each turn's singing
 * or thinking. Each step checks the status text, which buttons are enabled, the scores and the
 * played song ids. Further tests cover rule 2's character hand-over, a song that cannot be played,
 * failed requests, and ending the game by Back, by leaving the app or by a recreate.
 */
package com.drarivex.brateza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import app.brateza.ui.CharacterDialogFragment;
import app.brateza.ui.EndFragment;
import app.brateza.ui.GameFragment;

public class GameTest extends AppTestBase {

    /** Opens the game the way the rules screen's Next does, with these saved choices. */
    static GameFragment startGame(MainActivity activity, String language, String character, String rules) {
        activity.putPreference("LANGUAGE", language);
        activity.putPreference("CHAR", character);
        activity.putPreference("RULES", rules);
        // INTRACTION 2 selects the game screen in navigate.
        Bundle next = new Bundle();
        next.putInt("INTRACTION", 2);
        activity.navigate(next);
        return (GameFragment) screen(activity);
    }

    /** Lets the CPU fetch its next song: the start delay or the request, then the answer. */
    static void cpuSings(GameFragment game, long delay, int songId) {
        // advance covers the timed part. waitFor then idles until the server's reply puts songId
        // in playedSongIds, which takes wall time rather than clock time.
        advance(delay);
        waitFor(() -> game.playedSongIds.contains(songId));
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    static EndFragment endScreen(MainActivity activity) {
        waitFor(() -> screen(activity) instanceof EndFragment);
        return (EndFragment) screen(activity);
    }

    @Test
    public void ruleOneGameRunsFromTheLanguageScreenToTheEndScreen() {
        MainActivity activity = CharacterAndRulesTest.pickCharacter(0, PackageManager.PERMISSION_GRANTED);
        click(CharacterAndRulesTest.loadedRules(activity).getView().findViewById(R.id.btnNext));
        GameFragment game = (GameFragment) screen(activity);
        assertEquals(1, game.rulesId);
        // The CPU sings first: song 101 arrives after the 2.5 s start delay, and its character is
        // shown.
        cpuSings(game, 2500, 101);
        assertEquals("A", text(game.characterView));
        assertEquals(activity.getString(R.string.message_singing), text(game.statusView));
        assertFalse(game.singButton.isEnabled());

        // After 20 s the turn passes to the player, and under rule 1 the character stays A.
        advance(20_000);
        assertEquals(activity.getString(R.string.message_your_turn), text(game.statusView));
        assertEquals("A", text(game.characterView));
        assertTrue(game.singButton.isEnabled() && game.passButton.isEnabled());

        // Sing: get ready, then recording; when the sing timer ends the CPU answers with a song not
        // played yet, here one with no record, which scores for the player.
        click(game.singButton);
        assertEquals(activity.getString(R.string.message_get_ready), text(game.statusView));
        assertFalse(game.singButton.isEnabled() || game.passButton.isEnabled());
        advance(2500);
        assertEquals(activity.getString(R.string.message_recording), text(game.statusView));
        cpuSings(game, 20_000, 102);
        assertEquals(Arrays.asList(101, 102), game.playedSongIds);
        assertEquals("1", text(game.playerPointsView));

        // Pass: after the delay the CPU scores and sings again.
        advance(20_000);
        // Pass is tapped once the CPU's 20 s have run and the turn is back with the player.
        click(game.passButton);
        assertEquals(activity.getString(R.string.message_pass), text(game.statusView));
        assertFalse(game.singButton.isEnabled() || game.passButton.isEnabled());
        cpuSings(game, 2500, 103);
        assertEquals("1", text(game.cpuPointsView));

        // The player's thinking time runs out: the CPU scores, and no song is left.
        advance(20_000);
        advance(20_000);
        // Of the two 20 s steps above, the first hands the turn back to the player and the second
        // runs out their thinking time, which gives the CPU its second point.
        EndFragment end = endScreen(activity);
        assertEquals(2, end.getArguments().getInt("POINTS_CPU"));
        // GAME_OVER 0 marks a game that ended on its own, as opposed to Back (1) or leaving the
        // app (2) further down.
        assertEquals(0, end.getArguments().getInt("GAME_OVER"));
        assertEquals("Game over! You scored 1 points.", text(end.descriptionView));
    }

    @Test
    public void ruleTwoHandsOnTheNextCharacterAndThePlayerPicksTheCpus() {
        MainActivity activity = launch();
        GameFragment game = startGame(activity, "1", "1", "2");
        cpuSings(game, 2500, 101);
        advance(20_000);
        assertEquals("B", text(game.characterView));
        // Under rule 2 the player is handed the next character, B with id 2, rather than A.
        assertEquals(2, game.characterId);

        click(game.singButton);
        // 22.5 s covers the 2.5 s get-ready delay and 20 s of recording. The player then picks the
        // CPU's character in a dialog.
        advance(22_500);
        CharacterDialogFragment dialog = game.characterDialog;
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        waitFor(() -> dialog.adapter != null);
        // Picking position 3 gives the CPU character D, and song 106 is then fetched for it.
        clickItem(dialog.recyclerView, 3);
        waitFor(() -> game.playedSongIds.contains(106));
        assertEquals("D", text(game.characterView));
        screen(activity);
        assertFalse(dialog.isAdded());

        // When the letters can't be had, the dialog closes, so that Back can end the game.
        advance(20_000);
        click(game.singButton);
        // With the server down the letters request fails, so a toast shows and the dialog is
        // removed.
        withServerDown(() -> {
            advance(22_500);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            screen(activity);
            assertFalse(game.characterDialog.isAdded());
        });
    }

    @Test
    public void aSongThatCannotBePlayedStillHandsOverTheTurn() {
        MainActivity activity = launch();
        // Registers a load failure for the audio URL the song data uses, so the MediaPlayer shadow
        // throws when it is given that URL.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(server.url() + "audio/song.wav")),
                new IllegalArgumentException("cannot be loaded"));
        GameFragment game = startGame(activity, "1", "1", "1");
        cpuSings(game, 2500, 101);
        advance(20_000);
        assertEquals(activity.getString(R.string.message_your_turn), text(game.statusView));
        assertTrue(game.singButton.isEnabled());
    }

    @Test
    public void cpuThinkTimeoutScoresForThePlayer() {
        // With these choices the CPU gets a song, but after its 20 s thinking time the point goes
        // to the player and turn becomes 1.
        GameFragment game = startGame(launch(), "2", "13", "1");
        advance(2500);
        waitFor(() -> game.currentSong != null);
        advance(20_000);
        assertEquals(1, game.playerPoints);
        assertEquals(1, game.turn);
    }

    @Test
    public void emptyUrlOrFailedRequestEndsTheGame() {
        MainActivity activity = launch();
        // These choices end the game after the start delay, with the same GAME_OVER 0 as running
        // out of songs.
        startGame(activity, "2", "12", "1");
        advance(2500);
        assertEquals(0, endScreen(activity).getArguments().getInt("GAME_OVER"));

        withServerDown(() -> {
            MainActivity next = launch();
            startGame(next, "1", "1", "1");
            advance(2500);
            // A failed song request opens the end screen with no POINTS_PLAYER entry.
            assertFalse(endScreen(next).getArguments().containsKey("POINTS_PLAYER"));
        });
    }

    @Test
    public void backAndHomeEndTheGame() {
        MainActivity activity = launch();
        GameFragment game = startGame(activity, "1", "1", "1");
        advance(2500);
        activity.onBackPressed();
        assertEquals(1, endScreen(activity).getArguments().getInt("GAME_OVER"));
        // The song asked for before Back ends nothing again.
        waitFor(() -> game.currentSong != null);
        assertEquals(1, endScreen(activity).getArguments().getInt("GAME_OVER"));

        activity = launch();
        GameFragment left = startGame(activity, "1", "1", "1");
        // onUserLeaveHint, which Android calls when the user leaves by Home, ends the game with
        // GAME_OVER 2.
        activity.onUserLeaveHint();
        assertEquals(2, endScreen(activity).getArguments().getInt("GAME_OVER"));
        // The start delay asks for no song once the game is over.
        advance(2500);
        // thinkTimer is still null, so the start delay started no timer after the end.
        assertNull(left.thinkTimer);

        // A game screen made anew, as on turning the phone, leaves no start delay behind.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GameFragment gone = startGame(controller.get(), "1", "1", "1");
        // recreate destroys the old activity and its fragment. The check below is that the old
        // fragment starts no timer once its delay would have run.
        controller.recreate();
        advance(2500);
        assertNull(gone.thinkTimer);
    }
}
