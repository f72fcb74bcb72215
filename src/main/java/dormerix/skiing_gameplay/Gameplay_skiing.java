/*
 * Connects the shared Engine singleton to the game framework. The engine is built and loaded when
 * loading ends, and each tick receives the delta time and the skier's steering. A frame steps the
 * engine, then draws the pause and steering buttons on top. Touches and keys become turbo, start,
 * weather-accept and pause actions. Touch, key and accelerometer handling all write the same
 * inherited pressed flags, and draw2D reads them to pick highlighted images. Pausing needs a press
 * and then a release on the pause control, and input is ignored until init has created the engine
 * and its skier.
 */
package dormerix.skiing_gameplay;

import dormerix.snb_gameplay.*;
import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.DebugConsole;
import dormerix.project_gui.InGameMainMenu;
import dormerix.system.AndroidAccelerometer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Concrete gameplay implementation
 */
public class Gameplay_skiing extends Game
{
    /**
     * Compared in updateLogic against the accelerometer Y value times 3.3; for example a reading
     * of 1.0 gives 3.3, which is past 3 and steers right, while anything from -3 to 3 clears both
     * steering flags.
     */
    public static final float ACCELEROMETER_TRESHOLD = 3f;

    /**
     * Whether the game is paused.
     */
    private boolean gamePaused = false;

    /**
     *  Default constructor
     */
    public Gameplay_skiing()
    {

        Log.DEBUG_LOG(2, "Game.Gameplay_skiing");
    }

    /**
     *  Draws whole gameplay with given graphics engine
     */
    @Override
    public void drawGamePlay()
    {
        Log.DEBUG_LOG(1, "Drawing game play screen!");

        // Any exception from stepping the engine or drawing the overlay is logged and swallowed,
        // so super.drawGamePlay still runs every frame.
        try
        {
            // render the model
            if (Engine.m_Engine != null)
            {
                // The engine step runs before draw2D, so the buttons are painted over the rendered
                // scene.
                Engine.m_Engine.Step();
            }

            draw2D();

            // debug console
            DebugConsole.draw();
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(4, "AppCanvas::pain failed!");
            e.printStackTrace();
        }
        super.drawGamePlay();
    }

    @Override
    public void processTouchCommand(TouchCommand _touchCommand)
    {
        // Touches are dropped until init has built the engine and a skier exists, since every
        // branch below dereferences the skier.
        if (Engine.m_Engine == null || Engine.m_Engine.GetSkier() == null)
        {
            return;
        }

        // An onPressed value of 1 is a press; any other value is handled as a release.
        if (_touchCommand.onPressed == 1)
        {
            //turning left and right
            int limitUp = ApplicationData.screenHeight * 19 / 28 - ObjectsCache.arrowSterringLeft[0].GetHeight() / 2,
          limitDown = limitUp + ObjectsCache.arrowSterringLeft[0].GetHeight();

            // The steering band is one arrow height centred at 19/28 of the screen height, where
            // draw2D places the arrows; with a height of 560 and an 80 pixel arrow, limitUp is 380
            // - 40 = 340 and limitDown is 420. Left and right zones are one arrow width in from
            // each edge.
            int limitLeft = ObjectsCache.arrowSterringLeft[0].GetWidth(),
                    limitRight = ApplicationData.screenWidth - limitLeft;

            // Inside the band, the left and right zones only set steering flags, and the middle
            // clears them and acts as the one action button.
            if (_touchCommand.areaY >= limitUp && _touchCommand.areaY <= limitDown)
            {
                if (_touchCommand.areaX <= limitLeft)
                {
                    leftTouchKeyPressed = true;
                }
                else if (_touchCommand.areaX >= limitRight)
                {
                    rightTouchKeyPressed = true;
                }
                else
                {
                    // The Y test below always holds inside the band, so the choice rests on the
                    // skier's slalom state: turbo while racing, otherwise Start with the engine's
                    // current time.
                    clearTouchKeyStates();

                    // There's just one button in the middle area
                    if (_touchCommand.areaY >= limitUp && Engine.m_Engine.GetSkier().IsSlalomState())
                    {
                        Engine.m_Engine.GetSkier().EnableTurbo(true);
                    }
                    else
                    {
                        Engine.m_Engine.GetSkier().Start(Engine.m_Engine.m_nCurrentTime);

                    }

                }


            }
            // pause button
            else if ( UIScreen.GetCurrentScreen() == null && (_touchCommand.areaY > ApplicationData.screenHeight -
                ObjectsCache.menuSbPAUSE.GetHeight()) &&
        _touchCommand.areaX > ApplicationData.screenWidth -          ObjectsCache.menuSbPAUSE.GetWidth())
            {
                // Pressing only arms the pause flag, which also switches the button image; the
                // game pauses on release.
                pauseTouchKeyPressed = true;
            }
             // accepting weather forecast
            else if (UIScreen.GetCurrentScreen() == null && (_touchCommand.areaY > ApplicationData.screenHeight -
                ObjectsCache.menuSbOK.GetHeight()) &&
        _touchCommand.areaX <     ObjectsCache.menuSbOK.GetWidth())
            {
                // The OK button sits in the bottom-left corner. The method returns before
                // super.processTouchCommand, so the base class never sees this press.
                weatherTouchKeyPressed = true;
                Engine.m_Engine.GetSkier().WeatherforecastAccept();
                return;
            }
            else
            {
                clearTouchKeyStates();
                // The boost rectangle uses strict bounds from InGameUI and works only in slalom
                // state; any other touch with positive Y calls Start.
                if ( _touchCommand.areaY > InGameUI.m_nBoostTop && _touchCommand.areaY < InGameUI.m_nBoostBottom &&
                _touchCommand.areaX > InGameUI.m_nBoostLeft && _touchCommand.areaX < InGameUI.m_nBoostRight 
                && Engine.m_Engine.GetSkier().IsSlalomState())
                {
                    Engine.m_Engine.GetSkier().EnableTurbo(true);

                }
                else if (_touchCommand.areaY > 0)
                {
                    Engine.m_Engine.GetSkier().Start(Engine.m_Engine.m_nCurrentTime);
                }

            }

        }
        else
        {
            // A release pauses only if the pause flag was armed and the finger is still inside the
            // pause button with no UI screen shown; releasing anywhere else clears all flags,
            // cancelling the press.
            if ( UIScreen.GetCurrentScreen() == null && pauseTouchKeyPressed &&  _touchCommand.areaY > ApplicationData.screenHeight -
                ObjectsCache.menuSbPAUSE.GetHeight() &&
         _touchCommand.areaX >  ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth())
            {
                pauseTouchKeyPressed = false;
                pauseGame();
                UIScreen.SetCurrentScreen(new InGameMainMenu());
            }
            else
            {
                clearTouchKeyStates();
            }
        }

        super.processTouchCommand(_touchCommand);
    }

    /**
     * Resets all six pressed flags, including down and up, which this class never sets itself.
     */
    private void clearTouchKeyStates()
    {
        rightTouchKeyPressed = false;
        leftTouchKeyPressed = false;
        downTouchKeyPressed = false;
        upTouchKeyPressed = false;
        pauseTouchKeyPressed = false;
        weatherTouchKeyPressed = false;
    }

    @Override
    public void processKeyCommand(KeyCommand _keyCommand)
    {
        if (Engine.m_Engine == null || Engine.m_Engine.GetSkier() == null)
        {
            return;
        }
        if (_keyCommand.pressed)
        {
            // Key code 6 is the action key: turbo during slalom, or Start when the skier is ready;
            // it does nothing in other states.
            if (_keyCommand.keyCode == 6)
            {
                // turbo
                if (Engine.m_Engine.GetSkier().IsSlalomState())
                {
                    Engine.m_Engine.GetSkier().EnableTurbo(true);

                }
                else if (Engine.m_Engine.GetSkier().getState() == Skier.eState_ReadyForStart)
                {
                    Engine.m_Engine.GetSkier().Start(Engine.m_Engine.m_nCurrentTime);
                }

            }

            else
            {

                // pause button
                if (UIScreen.GetCurrentScreen() == null && _keyCommand.keyCode == ApplicationData.SoftButton2_Code)
                {
                    // As with touch, the soft button press only arms pausing, and the release
                    // below completes it.
                    pauseTouchKeyPressed = true;
                }
            }
        }
        else
        {

            // pause button
            if (UIScreen.GetCurrentScreen() == null && pauseTouchKeyPressed && _keyCommand.keyCode == ApplicationData.SoftButton2_Code)
            {
                pauseTouchKeyPressed = false;
                pauseGame();
                UIScreen.SetCurrentScreen(new InGameMainMenu());
            }

        }

        super.processKeyCommand(_keyCommand);
    }

    /**
     *  Initializes the gameplay engine.
     */
    @Override
    public int init()
    {
        // Each call replaces the singleton, so every level load through endLoading starts from a
        // new engine.
        Engine.m_Engine = new Engine();
        Engine.m_Engine.Init();

        return 1;


    }

    @Override
    public int startLoading(String _levelName)
    {
        // Start loading
        return super.startLoading(_levelName);
    }

    @Override
    public int stepLoading(String _levelName)
    {
        // Do steps of loading
        return super.stepLoading(_levelName);
    }

    @Override
    public int endLoading(String _levelName)
    {
        // Finish the loading process

        init();
        // Gender and game mode are set before Load, and stats and the skier are reset after it, so
        // they start from the loaded track. AI finish times are randomised within the track's
        // limits only when FindTrack finds the selected country and race.
        Engine.m_nMaleFemaleQuick = 1;
        Engine.m_nMaleFemale = 1;//gender male
        ApplicationData.generalGameMode = Gameplay_snb.GAME_MODE_IN_GAME;
        Engine.m_Engine.Load(Engine.selectedCountry, Engine.selectedRace);
        Engine.m_Engine.GetTrackStats().ResetStats(1);

        Engine.m_Engine.GetSkier().Reset();

        TrackData td = Engine.m_Engine.GetTrackDataManager().FindTrack(Engine.selectedCountry, Engine.selectedRace);

        if (td != null)
        {
            Engine.m_Engine.GetTrackStats().RandomFinishTimesForAI(td.m_nMinTimeAI, td.m_nMaxTimeAI);
        }

        
        return super.endLoading(_levelName);
    }

    /**
     *  Process the gameplay logic
     *
     * @param _deltaTimeInMS delta time / time elapsed since last tick in milliseconds.
     */
    @Override
    public void updateLogic(long _deltaTimeInMS)
    {
        if (Engine.m_Engine == null)
        {
            return;

        }
        // Set delta time
        Engine.m_Engine.m_fDeltaTime = _deltaTimeInMS / 1000.0f;
        // The engine gets the delta in two forms: 16 ms becomes 0.016f seconds and 16 as an int.
        Engine.m_Engine.m_nDeltaTime = (int) _deltaTimeInMS;
        if (Options.isAccelerometerActive)
        {
            // While the accelerometer is active, it overwrites the left and right flags every
            // tick, so steering set by touch is replaced here.
            float accH = AndroidAccelerometer.getInstance().getY() * 3.3f;
            android.util.Log.i("Acc", "Acc = " + accH);

            if (accH < -ACCELEROMETER_TRESHOLD)
            {
                leftTouchKeyPressed = true;
                rightTouchKeyPressed = false;
                android.util.Log.i("", "Acc LEFT");
            }
            else if (accH > ACCELEROMETER_TRESHOLD)
            {
                rightTouchKeyPressed = true;
                leftTouchKeyPressed = false;
                android.util.Log.i("", "Acc RIGHT");
            }
            else
            {
                leftTouchKeyPressed = false;
                rightTouchKeyPressed = false;

            }

        }

        // Steering is updated every tick: a held direction calls the steering method and a
        // released one stops it. A held down input calls Start.
        if (ApplicationData.isLeftPressed()) Engine.m_Engine.GetSkier().SterringLeft();
        else Engine.m_Engine.GetSkier().StopSterringLeft();

        if (ApplicationData.isRightPressed()) Engine.m_Engine.GetSkier().SterringRight();
        else Engine.m_Engine.GetSkier().StopSterringRight();

        if (ApplicationData.isDownPressed()) Engine.m_Engine.GetSkier().Start(Engine.m_Engine.m_nCurrentTime);

    }

    /**
     *  Checks, whether some gameplay data has been stored, so the "Load game"
     * and "Quick load" options are relevant to enable
     * @return true, if there is a game data stored
     */
    public static boolean isAnyGameStored()
    {
        // A stored game means an engine exists with a mission manager whose current mission index
        // is zero or more.
        boolean canContinueGame = Engine.m_Engine != null &&
            Engine.m_Engine.GetMissionManager() != null && Engine.m_Engine.GetMissionManager().m_nCurrentMission >= 0;

        return canContinueGame;
    }

    /**
     * Draws 2D objects in the gameplay.
     */
    public void draw2D()
    {

        // The overlay is drawn only while playing, with no menu screen open. The pause button is
        // anchored bottom-right, using its highlighted image while armed.
        if (!isGamePaused() && UIScreen.GetCurrentScreen() == null)
        {
            if (pauseTouchKeyPressed)
            {

                Graphic2D.Draw(
                        ObjectsCache.menuSbPAUSE_a,
                        ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE_a.GetWidth(),
                        ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE_a.GetHeight(), 0);
            }
            else
            {
                Graphic2D.Draw(
                        ObjectsCache.menuSbPAUSE,
                        ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth(),
                        ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight(), 0);
            }

            // The steering arrows are shown only on touch screens during slalom with the
            // accelerometer off; image index 1 is pressed and index 0 idle.
            if (ApplicationData.isTouchScreen
                    && Engine.m_Engine.GetSkier().IsSlalomState() 
                    && !Options.isAccelerometerActive
                    )
            {
                if (leftTouchKeyPressed)
                {
                    Graphic2D.DrawImage(ObjectsCache.arrowSterringLeft[1],
                                       0, ApplicationData.screenHeight * 19 / 28, 6);

                }
                else
                {
                    Graphic2D.DrawImage(ObjectsCache.arrowSterringLeft[0],
                                            0, ApplicationData.screenHeight * 19 / 28, 6);

                }

                if (rightTouchKeyPressed)
                {
                    Graphic2D.DrawImage(ObjectsCache.arrowSterringRight[1],
                                     ApplicationData.screenWidth, ApplicationData.screenHeight * 19 / 28, 10);

                }
                else
                {

                    Graphic2D.DrawImage(ObjectsCache.arrowSterringRight[0],
                     ApplicationData.screenWidth, ApplicationData.screenHeight * 19 / 28, 10);

                }

            }


        }
        
    }

    public static void restoreGame()
    {

    }

    // ---------- Game play logic methods ----------

    /**
     * Pauses the game and stops all sounds.
     */
    public void pauseGame()
    {
        // Clearing the armed flag restores the normal pause image; sounds are stopped here and are
        // not restarted by resumeGame.
        gamePaused = true;
        pauseTouchKeyPressed = false;
        ApplicationData.soundEngine.stopAllSounds();
    }

    /**
     * Resumes the game play.
     */
    @Override
    public void resumeGame()
    {
        gamePaused = false;
        pauseTouchKeyPressed = false;
    }

    /**
     * Checks, whether the game is paused.
     */
    @Override
    public boolean isGamePaused()
    {
        return gamePaused;
    }

    /**
     * Destroys the game resources; it should be called when game ends.
     */
    public void destroy()
    {
        // Requires init to have created the engine first.
        Engine.m_Engine.Destroy();
    }
}
