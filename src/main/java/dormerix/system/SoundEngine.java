/*
 * Plays the game's sound, with one looping MediaPlayer track for music and a SoundPool of up to
 * four streams for effects, all loaded from res/raw. onGameEvent sends event numbers either to
 * music or to an effect. enabled starts false, so nothing plays until enableSound is called.
 */
package dormerix.system;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import com.games365.wintersport.R;

/**
 * Music with Android's MediaPlayer, effects with a SoundPool, both from res/raw. Game events:
 * 0 menu music, 2 race music, 7 finish, 8 and 9 snow spray, 16 countdown tick, 17 start.
 */
public class SoundEngine {
    /**
     * This is a percentage shared by every instance. It is divided by 100 for the 0 to 1 volume
     * the players take, so 50 gives 0.5.
     */
    public static int soundVolume = 100;
    private boolean enabled;
    private MediaPlayer music;
    private final SoundPool effects = new SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    /**
     * The array is indexed by event number, with 0 meaning no sample; its length of 18 covers
     * events up to 17.
     */
    private final int[] effectIds = new int[18];

    public SoundEngine() {
        // Events 8 and 9 each load the spray sound as a separate SoundPool sample.
        int[][] events = {{7, R.raw.finish}, {8, R.raw.spray}, {9, R.raw.spray}, {16, R.raw.tick}, {17, R.raw.go}};
        for (int[] e : events) {
            effectIds[e[0]] = effects.load(Application.getApplication(), e[1], 1);
        }
    }

    public boolean isSoundEnabled() {
        return enabled;
    }

    public void enableSound() {
        enabled = true;
    }

    public void disableSound() {
        enabled = false;
        stopMID();
        stopAllSounds();
    }

    public void startMID(int rawResId, int volume) {
        // Any previous track is released before the enabled check, so a call while disabled still
        // stops the music.
        stopMID();
        if (!enabled) {
            return;
        }
        music = MediaPlayer.create(Application.getApplication(), rawResId);
        // MediaPlayer.create returns null when it cannot make a player, and then no music plays.
        if (music != null) {
            music.setLooping(true);
            music.setVolume(volume / 100f, volume / 100f);
            music.start();
        }
    }

    public void pauseMID() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public void stopMID() {
        if (music != null) {
            music.release();
            music = null;
        }
    }

    public void stopAllSounds() {
        effects.autoPause();
    }

    public void onGameEvent(int event, Object arg) {
        if (!enabled) {
            return;
        }
        if (event == 0 || event == 2) {
            startMID(event == 0 ? R.raw.mainmenu : R.raw.ingame, soundVolume);
        } else if (event < effectIds.length && effectIds[event] != 0) {
            // This plays at priority 1, with no loop, at normal rate.
            effects.play(effectIds[event], soundVolume / 100f, soundVolume / 100f, 1, 0, 1);
        }
    }
}
