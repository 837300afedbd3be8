/*
 * Asks the GameFragment to fetch a song, reading its language, character and rules ids when run
 * rather than when created.
 */
package app.brateza.ui;

/** @noinspection NullableProblems */
public final class DelayedSubmitRunnable implements Runnable {
    private final GameFragment host;

    public DelayedSubmitRunnable(GameFragment gameFragment) {
        this.host = gameFragment;
    }

    @Override
    public final void run() {
        host.fetchSong(host.languageId, host.characterId, host.rulesId);
    }
}
