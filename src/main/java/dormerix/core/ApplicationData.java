/*
 * Holds the state the whole game shares as static fields (screen size, fonts, texts, sound engine,
 * current game mode, demo limits, direction keys), and the steps that move the app between its
 * start screens, the main menu and exit. init has to run first: it sets the screen size before the
 * fonts are built, since GameFont scales its height by screenWidth, and it creates the sound
 * engine that SetMusic and quitApp use. loadApp reads the options, achievements and career from
 * the stores and creates bestScores, and saveAll writes the same records back.
 */
package dormerix.core;

import com.games365.wintersport.R;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.Career;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.MasterSoundSwitch;
import dormerix.project_gui.OtherAchievements;
import dormerix.project_gui.SelectDefaultLanguage;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.Application;
import dormerix.system.BGStore;
import dormerix.system.MainActivity;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * The state the whole game shares, and the steps of the start: logos, language, sound question,
 * loading, main menu.
 */
public class ApplicationData {
    public static int screenWidth;
    public static int screenHeight;
    public static LanguagePack lp;
    public static GameFont defaultFont;
    private static GameFont[] fonts;
    public static SoundEngine soundEngine;
    public static Random rnd = new Random();
    public static Game game;
    /** One of the GAME_MODE_ values of Gameplay_snb: splashes, sound question, accelerometer question, main menu, in game. */
    public static int generalGameMode = Gameplay_snb.GAME_MODE_SPLASHES;
    public static boolean isTouchScreen;
    public static int SoftButton1_Code = Platform.LEFT_SB;
    public static int SoftButton2_Code = Platform.RIGHT_SB;
    public static boolean demoEnabled = true;
    public static int demoTimeLeft = -1;
    public static int demoLevelsLeft = -1;
    public static boolean demoTimeLimited;
    public static boolean demoLevelLimited;
    public static BestScores bestScores;
    public static String Midlet_Version = "1.0";
    public static boolean Enable_Multilang = true;
    private static boolean keyLeft, keyRight, keyUp, keyDown;

    /** Sets up the screen size, the fonts, the texts in language 0, the menu images and sound. */
    public static void init(int width, int height) {
        // Set before the fonts are built, because a GameFont height of 16 becomes 16 * width /
        // 320. A width still at 0 counts as 1, giving 16 * 1 / 320 = 0.
        screenWidth = width;
        screenHeight = height;
        Platform.PrepareData(width, height);
        // This order fixes the IDs that getFontByID takes: 0 is the default font, 1 small red, 2
        // small grey and 3 digits.
        String[] names = {Platform.defaultFont, Platform.smallRedFont, Platform.smallGreyFont, Platform.digitsFont};
        fonts = new GameFont[names.length];
        for (int i = 0; i < names.length; i++) {
            fonts[i] = new GameFont(names[i]);
        }
        defaultFont = fonts[0];
        lp = LanguagePack.create("/gameTexts.EEE", 0);
        ObjectsCache.load();
        soundEngine = new SoundEngine();
        generalGameMode = Gameplay_snb.GAME_MODE_SPLASHES;
    }

    public static void askForDefaultLanguage() {
        UIScreen.SetCurrentScreen(new SelectDefaultLanguage());
    }

    public static void askForSoundMasterSwitch() {
        generalGameMode = Gameplay_snb.GAME_MODE_SND_QUERY;
        UIScreen.SetCurrentScreen(new MasterSoundSwitch());
    }

    public static void showLoadingSplash() {
        UIScreen.SetCurrentScreen(new LoadingScreen());
    }

    /** Reads the properties and what was kept from earlier runs. */
    public static void loadApp() {
        Application app = Application.getApplication();
        Enable_Multilang = app.checkBooleanProperty("EnableMultilanguage", true);
        Options.readConfigurationFromStore();
        OtherAchievements.readFromStore();
        BGStore store = BGStore.openStoreToRead("GameState");
        try {
            DataInputStream in = store.getInStream();
            // A missing or empty GameState record leaves the career as it was, because deSerialize
            // runs only when bytes are available.
            if (in != null && in.available() > 0) {
                Career.deSerialize(in);
            }
        } catch (IOException e) {
            // A read failure is only logged; the store is still closed, and bestScores and the
            // popups are still set up.
            Log.DEBUG_LOG(4, "Reading the career failed!");
        }
        store.close();
        bestScores = new BestScores();
        AchievementPopup.Init();
    }

    /** Keeps the settings, the achievements and the career points and unlocks. */
    public static void saveAll() {
        Options.writeConfigurationToStore();
        OtherAchievements.writeToStore();
        BGStore store = BGStore.openStoreToWrite("GameState");
        try {
            // Written to the same GameState record that loadApp reads back with
            // Career.deSerialize.
            Career.serialize(store.getOutStream());
        } catch (IOException e) {
            // Only logged, and the store is closed either way.
            Log.DEBUG_LOG(4, "Writing the career failed!");
        }
        store.close();
    }

    /** Plays the menu music, or the race music while a race runs. */
    public static void SetMusic() {
        // The track follows generalGameMode, so the race music plays only when this is called
        // after the mode is set to in game.
        soundEngine.startMID(generalGameMode == Gameplay_snb.GAME_MODE_IN_GAME ? R.raw.ingame : R.raw.mainmenu, SoundEngine.soundVolume);
    }

    public static void goToMainMenu() {
        generalGameMode = Gameplay_snb.GAME_MODE_MAIN_MENU;
        UIScreen.SetCurrentScreen(new MainMenu());
    }

    public static void quitApp() {
        // Saves before the sounds stop and the activity finishes.
        saveAll();
        soundEngine.stopAllSounds();
        soundEngine.stopMID();
        MainActivity.getActivity().finish();
    }

    public static void askAbortToMainMenu() {
        // With no game running, the pause is skipped and the in-game menu still shows.
        if (game != null) {
            game.pauseGame();
        }
        UIScreen.SetCurrentScreen(new InGameMainMenu());
    }

    public static boolean isMainMenuMode() {
        return generalGameMode == Gameplay_snb.GAME_MODE_MAIN_MENU;
    }

    /** The publisher's platform checks of the original release; Android needs none. */
    public static void checkGLUReqs() {
    }

    public static long getAppTime() {
        // Milliseconds since boot, not counting deep sleep; the menu clouds use this as their
        // clock.
        return android.os.SystemClock.uptimeMillis();
    }

    public static GameFont getFontByID(int id) {
        // No range check: id must be 0 to 3, matching the order in which init builds the fonts.
        return fonts[id];
    }

    public static Game getGame() {
        return game;
    }

    /** Keeps the state of the direction keys for the games' isXPressed questions. */
    public static void onKey(KeyCommand cmd) {
        // Codes as in KeyCommand: 1 up, 2 left, 5 right, 6 down. Any other code, such as fire,
        // leaves the stored state alone.
        switch (cmd.keyCode) {
            case 1: keyUp = cmd.pressed; break;
            case 2: keyLeft = cmd.pressed; break;
            case 5: keyRight = cmd.pressed; break;
            case 6: keyDown = cmd.pressed; break;
            default: break;
        }
    }

    public static boolean isLeftPressed() {
        // A direction counts as held while either its key or the matching touch control on Game is
        // held.
        return keyLeft || Game.leftTouchKeyPressed;
    }

    public static boolean isRightPressed() {
        return keyRight || Game.rightTouchKeyPressed;
    }

    public static boolean isUpPressed() {
        return keyUp || Game.upTouchKeyPressed;
    }

    public static boolean isDownPressed() {
        return keyDown || Game.downTouchKeyPressed;
    }
}
