/*
 * Runs one skiing gameplay session on top of Game by turning touch, key and accelerometer input
 * into the pressed-key flags and into calls on the skier owned by the static Engine.m_Engine. The
 * key flags are shared: the input handlers set them, updateLogic overwrites left/right from the
 * accelerometer, and draw2D reads them to pick normal or highlighted arrow and button images.
 * endLoading must run init first so that every later call works on a freshly built engine. Each
 * drawn frame advances the engine in drawGamePlay before the HUD is drawn, and pausing hides the
 * HUD until resumeGame clears the flag.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.SortVector;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.DebugConsole;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.SelectTrack;
import dormerix.system.AndroidAccelerometer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Input handlers do nothing until init has created Engine.m_Engine and it has a skier; most
 * drawing and logic paths assume both exist.
 */
public class Gameplay_snb extends Game{
	
	/**
	 * Values for generalGameMode; init sets this instance's field to GAME_MODE_MAIN_MENU.
	 */
	public static final int GAME_MODE_SPLASHES	= 0;
	public static final int GAME_MODE_SND_QUERY	= 1;
	public static final int GAME_MODE_ACC_QUERY	= 2;
	public static final int GAME_MODE_MAIN_MENU	= 3;
	public static final int GAME_MODE_IN_GAME	= 4;
	
	/**< Flag is game is paused. */
	private boolean gamePaused = false;
	
	/**
	 * Values for menuScenery; setMenuScenery stores whatever int it is given without checking it
	 * against these.
	 */
	public static final int MENU3DSCENERY_TRACK=0;
	public static final int MENU3DSCENERY_GARAGE=1;
	
	public static int currentTrackID;
	
	public static int menuScenery = MENU3DSCENERY_TRACK;
	
	public static void setMenuScenery(int scenery){
		menuScenery = scenery;
	}
		
	public static SortVector players=null;
		
	public static SortVector championshipsResults=null;
	
	public static boolean stopAndGo = false;
	
	public static int maxNumLaps = 0;
	
	public static boolean netGameRuning=false;
	
	/**
	 * Number of simulation passes per updateLogic call, counted as i < timeMultiplayer: 1 gives
	 * one pass, 2.5 gives three (i = 0, 1, 2), 0 or less gives none, and each pass uses the same
	 * deltaTime.
	 */
	public static float timeMultiplayer = 1;		
	
	/**
	 * 1000 / 10 = 100 ms between position updates.
	 */
	public static final long BLUETOOTH_POS_UPDATE_INTERVAL = 1000 / 10;		//10 times per second
		
	/**< One of the GAME_MODE_* constants. */	
	public int generalGameMode = GAME_MODE_MAIN_MENU;
	
	public static final int MAX_NUM_KARTS = 4;
	
	public Gameplay_snb()
	{		
		Log.DEBUG_LOG(2, "Game.Gameplay_snb"); 				
	}		
	
	public static float XAcc = 0, YAcc = 0;
	public static float XCalibration = 0, YCalibration = 0;
	
	/**
	 * Compared against the accelerometer Y reading times 3.3, so a raw Y beyond about ±0.91 counts
	 * as a tilt.
	 */
	public static final float ACCELEROMETER_TRESHOLD=3.0f;
    
	public static double XMin = 0, YMin=0, XMax = 0, YMax = 0;
    public static float XYScale = 0;
	
	
	/**
	 * Touch input only acts while no UI screen is open. A press arms a flag, and the pause menu
	 * opens only when the finger is released inside the pause corner.
	 */
	public void  processTouchCommand(TouchCommand touch) 
	{	
		if (Engine.m_Engine != null && Engine.m_Engine.GetSkier() != null && UIScreen.GetCurrentScreen() == null) 
		{			
			if (touch.onPressed == 1) {
				
				// Clearing first means only the arrow under the current press stays highlighted.
				clearTouchKeyStates();
				
				// Lower arrow row: a band one arrow high, centred at 21/28 of screen height.
				// Example with height 480 and a 64 px arrow: 480*21/28 = 360, top = 360 - 32 =
				// 328, bottom = 392. The left box starts at width/15, and the right box ends
				// width/15 from the right edge.
				int topYJ =				(ApplicationData.screenHeight * 21 / 28) - (ObjectsCache.arrowSterringLeft[0].GetHeight() / 2);
				int bottomYJ = 			topYJ + ObjectsCache.arrowSterringLeft[0].GetHeight();
				int leftDownArrowXJ = 	(ApplicationData.screenWidth / 15);
				int rightDownArrowXJ = 	leftDownArrowXJ + ObjectsCache.arrowSterringLeft[0].GetWidth();
				int leftUpArrowXJ =		ApplicationData.screenWidth - ApplicationData.screenWidth / 15 - ObjectsCache.arrowSterringLeft[0].GetWidth();
				int rightUpArrowXJ = 	leftUpArrowXJ + ObjectsCache.arrowSterringLeft[0].GetWidth();
				
				if(touch.areaY >= topYJ && touch.areaY <= bottomYJ) {
					
					if(touch.areaX >= leftDownArrowXJ && touch.areaX <= rightDownArrowXJ){
						leftTouchKeyPressed = true;
					} 
					else{
					if(touch.areaX >= leftUpArrowXJ && touch.areaX <= rightUpArrowXJ){
						rightTouchKeyPressed = true;
					} 
						
					}
				}
				
				// Upper arrow row on press: the band ends at 15/28 of screen height. With height
				// 480 and a 64 px arrow: 480*15/28 = 257 in integer math, so the band runs from
				// 193 to 257.
				final int topY = 		(ApplicationData.screenHeight * 15 / 28) - ObjectsCache.arrowSterringLeft[0].GetHeight();
				final int bottomY = 	topY + ObjectsCache.arrowSterringLeft[0].GetHeight();
				final int leftDownArrowX = 	(ApplicationData.screenWidth / 15);
				final int rightDownArrowX = 	leftDownArrowX + ObjectsCache.arrowSterringLeft[0].GetWidth();
				final int leftUpArrowX =		ApplicationData.screenWidth - ApplicationData.screenWidth / 15 - ObjectsCache.arrowSterringLeft[0].GetWidth();
				final int rightUpArrowX = 	leftUpArrowX + ObjectsCache.arrowSterringLeft[0].GetWidth();
				
				if(touch.areaY >= topY && touch.areaY <= bottomY) {
					if(touch.areaX >= leftDownArrowX && touch.areaX <= rightDownArrowX){
						// Upper-left arrow makes the skier jump, but only in slalom state.
						upTouchKeyPressed = true;
						
						if(Engine.m_Engine.GetSkier().IsSlalomState())
						{
							Engine.m_Engine.GetSkier().SetJumping();
						}	
					} else if(touch.areaX >= leftUpArrowX && touch.areaX <= rightUpArrowX){
						// Upper-right arrow leans while the skier is steering; otherwise it starts
						// the run at the engine's current time.
						downTouchKeyPressed = true;
						
						
						if(Engine.m_Engine.GetSkier().isSterring())
						{
							Engine.m_Engine.GetSkier().SetLeaning();
						} 
						else
						{
							Engine.m_Engine.GetSkier().Start(Engine.m_Engine.m_nCurrentTime);
						}	
						
					}
				}
				
				
				
				// The pause corner is the bottom-right rectangle the size of the pause image, and
				// it is ignored during the weather forecast. A press anywhere else also calls
				// Start, so any tap outside the corner can begin the run.
				if ((UIScreen.GetCurrentScreen() == null) &&
					(Engine.m_Engine.GetSkier().getState()  != Skier.eState_Weatherforecast) &&
					(touch.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight()) &&
					(touch.areaX > ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth())) {
					pauseTouchKeyPressed = true;
				} else {
					
					Engine.m_Engine.GetSkier().Start(Engine.m_Engine.m_nCurrentTime);
				}
				
			} else // slideOnly or onReleased
			if ((UIScreen.GetCurrentScreen() == null) &&
					(Engine.m_Engine.GetSkier().getState()  != Skier.eState_Weatherforecast) &&
					pauseTouchKeyPressed &&
					(touch.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight()) &&
					(touch.areaX > ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth())) {
				// Release or slide inside the pause corner after a press armed it: pause, then
				// open the in-game menu.
				pauseTouchKeyPressed = false;
				pauseGame();
				UIScreen.SetCurrentScreen(new InGameMainMenu());
			
				
			} else 
			{
				
						
				// Any other slide or release clears every flag, including a pending pause, so
				// sliding off the pause corner cancels it.
				clearTouchKeyStates();
				
				/*DOWN ARROWS*/	
				int topYJ =				(ApplicationData.screenHeight * 21 / 28) - (ObjectsCache.arrowSterringLeft[0].GetHeight() / 2);
				int bottomYJ = 			topYJ + ObjectsCache.arrowSterringLeft[0].GetHeight();
				int leftDownArrowXJ = 	(ApplicationData.screenWidth / 15);
				int rightDownArrowXJ = 	leftDownArrowXJ + ObjectsCache.arrowSterringLeft[0].GetWidth();
				int leftUpArrowXJ =		ApplicationData.screenWidth - ApplicationData.screenWidth / 15 - ObjectsCache.arrowSterringLeft[0].GetWidth();
				int rightUpArrowXJ = 	leftUpArrowXJ + ObjectsCache.arrowSterringLeft[0].GetWidth();
			
				if(touch.areaY >= topYJ && touch.areaY <= bottomYJ) {
					if(touch.areaX >= leftDownArrowXJ && touch.areaX <= rightDownArrowXJ){
						leftTouchKeyPressed = false;
					} else if(touch.areaX >= leftUpArrowXJ && touch.areaX <= rightUpArrowXJ){
						rightTouchKeyPressed = false;
					} 
				}
				
				/*NORMAL ARROWS*/
				final int topY = 		(ApplicationData.screenHeight * 15 / 28) - ObjectsCache.arrowSterringLeft[0].GetHeight() / 2;
				final int bottomY = 	topY + ObjectsCache.arrowSterringLeft[0].GetHeight();
				final int leftDownArrowX = 	(ApplicationData.screenWidth / 15);
				final int rightDownArrowX = 	leftDownArrowX + ObjectsCache.arrowSterringLeft[0].GetWidth();
				final int leftUpArrowX =		ApplicationData.screenWidth - ApplicationData.screenWidth / 15 - ObjectsCache.arrowSterringLeft[0].GetWidth();
				final int rightUpArrowX = 	leftUpArrowX + ObjectsCache.arrowSterringLeft[0].GetWidth();
				
				if(touch.areaY >= topY && touch.areaY <= bottomY) {
					if(touch.areaX >= leftDownArrowX && touch.areaX <= rightDownArrowX){
						upTouchKeyPressed = false;
					} else if(touch.areaX >= leftUpArrowX && touch.areaX <= rightUpArrowX){
						downTouchKeyPressed = false;
					}
				}
			}
		}
	}
	
	/**
	 * Resets all six touch flags, including the weather OK flag that only the key path otherwise
	 * clears.
	 */
	private void clearTouchKeyStates() 
	{
		rightTouchKeyPressed =	false;
		leftTouchKeyPressed = 	false;
		downTouchKeyPressed = 	false;
		upTouchKeyPressed = 	false;
		pauseTouchKeyPressed = 	false;
		weatherTouchKeyPressed=false;	
						
	}

	/**
	 * Key presses are checked in order. Soft button 1 during the weather forecast accepts it. Key
	 * code 6 leans in slalom or starts the run when the skier is ready. Key code 1 jumps in
	 * slalom. Soft button 2 arms the pause, and releasing it opens the pause menu, as the touch
	 * corner does.
	 */
	public void  processKeyCommand(KeyCommand key) 
	{
		if (Engine.m_Engine != null && Engine.m_Engine.GetSkier() != null) 
		{						
			if (key.pressed) 
			{
				if (Engine.m_Engine.GetSkier().getState() == Skier.eState_Weatherforecast && key.keyCode == ApplicationData.SoftButton1_Code)
				{
					Engine.m_Engine.GetSkier().WeatherforecastAccept();
					
					weatherTouchKeyPressed = false;
				}
				else if( key.keyCode == 6 ) {
					if(Engine.m_Engine.GetSkier().IsSlalomState())
					{
						Engine.m_Engine.GetSkier().SetLeaning();
					}
					else if(Engine.m_Engine.GetSkier().getState() == Skier.eState_ReadyForStart)
					{
						Engine.m_Engine.GetSkier().Start(Engine.m_Engine.m_nCurrentTime);
					}
				} else if( key.keyCode == 1 ) {
					if(Engine.m_Engine.GetSkier().IsSlalomState())
					{
						Engine.m_Engine.GetSkier().SetJumping();
					}
				} else if( UIScreen.GetCurrentScreen() == null &&
						Engine.m_Engine.GetSkier().getState() != Skier.eState_Weatherforecast &&
						key.keyCode == ApplicationData.SoftButton2_Code ) {
					pauseTouchKeyPressed = true;
				}
			} else if (UIScreen.GetCurrentScreen() == null && pauseTouchKeyPressed &&
					Engine.m_Engine.GetSkier().getState() != Skier.eState_Weatherforecast &&
					key.keyCode == ApplicationData.SoftButton2_Code) 
			{
				pauseTouchKeyPressed = false;
				pauseGame();					
				UIScreen.SetCurrentScreen(new InGameMainMenu());					
			}
		}
	}
		
	/**
	 * Replaces the static engine with a new one and initialises it; always returns 1.
	 */
	public int init() 
	{		
		Engine.m_Engine = new Engine();
		Engine.m_Engine.Init();
		
		generalGameMode = GAME_MODE_MAIN_MENU;
		
		return 1;
	}
	
	
	/**
	 * True only when an engine exists, it has a mission manager, and that manager's current
	 * mission index is 0 or more; every other case returns false.
	 */
	public static boolean isAnyGameStored() {
		boolean canContinueGame = false;
		if (Engine.m_Engine == null) {
			canContinueGame = false;
		} else if (Engine.m_Engine.GetMissionManager() != null &&
				Engine.m_Engine.GetMissionManager().m_nCurrentMission >= 0) {
			canContinueGame = true;
		}
		return canContinueGame;
	}
	
	public int startLoading(String path){
		return super.startLoading(path);
	}
	
	public int stepLoading(String path){
		return super.stepLoading(path);
	}
	
	/**
	 * Builds a new engine through init, loads the selected race from group 0, and resets the track
	 * stats and the skier before delegating to the base class.
	 */
	public int endLoading(String path){
		
		init();
		
		// Sets the global ApplicationData mode, not this instance's generalGameMode, which init
		// has just set to the main menu.
		ApplicationData.generalGameMode = GAME_MODE_IN_GAME;

		Engine.m_Engine.Load(0, SelectTrack.selectedRace);
		
		Engine.m_Engine.GetTrackStats().ResetStats(1);
		Engine.m_Engine.GetSkier().Reset();			
			
		// Finish times for the AI are randomised only if the same group and race are found in the
		// track data; both bounds are the track's maximum time.
		TrackData td = Engine.m_Engine.GetTrackDataManager().FindTrack(0, SelectTrack.selectedRace);
		if (td != null)
		{			
			Engine.m_Engine.GetTrackStats().RandomFinishTimesForAI(td.m_nMaxTrackTime, td.m_nMaxTrackTime);
		}

		
		return super.endLoading(path);
	}
	
	public void updateLogic(long deltaTime){
		Log.DEBUG_LOG(2, "Game.updateLogic");
			
		// With the accelerometer option on, tilt overwrites the left/right flags every frame. For
		// example, Y = 1.0 gives 3.3 > 3.0, so the skier steers right; Y = -0.5 gives -1.65, which
		// is inside the threshold, so both flags clear.
		if(Options.isAccelerometerActive){
		
			float movY = (AndroidAccelerometer.getInstance().getY()*3.3f);
			
			android.util.Log.i("Acc", "Acc = "+movY);
			
			if( movY < -ACCELEROMETER_TRESHOLD ) {
				leftTouchKeyPressed = true;
				rightTouchKeyPressed = false;
				android.util.Log.i("","Acc LEFT");
			} else if((movY > ACCELEROMETER_TRESHOLD)) {
				rightTouchKeyPressed = true;
				leftTouchKeyPressed = false;
				android.util.Log.i("","Acc RIGHT");
			} 
			else {
				leftTouchKeyPressed = false;
				rightTouchKeyPressed = false;
			}
		}
		
		for(int i=0;i<timeMultiplayer;++i){
		
			if (Engine.m_Engine != null){
				
				
				// The engine gets the frame time both in seconds (float) and in milliseconds
				// (int).
				Engine.m_Engine.m_fDeltaTime = deltaTime / 1000.0f;
				Engine.m_Engine.m_nDeltaTime = (int) deltaTime;			
				
				// Each side calls its Stop method when not pressed, so letting go ends the turn on
				// the next pass.
				if (ApplicationData.isLeftPressed())
				{						
					Engine.m_Engine.GetSkier().SterringLeft();
										
				} else {
					
					Engine.m_Engine.GetSkier().StopSterringLeft();
				}
				
				if (ApplicationData.isRightPressed())
				{				
					Engine.m_Engine.GetSkier().SterringRight();
				} else {
					
					Engine.m_Engine.GetSkier().StopSterringRight();
				}				
			}
		}
	}									
		
	
	
	/**
	 * The engine step runs here, so the simulation advances once per drawn frame before the HUD is
	 * drawn on top. An exception in any of the three steps is logged and printed, and the frame's
	 * remaining drawing is skipped.
	 */
	public  void drawGamePlay() {
		Log.DEBUG_LOG(1, "Drawing game play screen!");		
				
		try 
		{					
			if( Engine.m_Engine != null )
			{					
				Engine.m_Engine.Step();							
				
			}
			
			draw2D();		
									
			DebugConsole.draw();
		} catch( Exception ex) {
			Log.DEBUG_LOG(4, "AppCanvas/snowboard::pain failed!");
			
			
			ex.printStackTrace();
		}
	}	
	
	/**
	 * The overlay is drawn only when not paused and no UI screen is open. During the weather
	 * forecast, an OK button sits bottom-left in place of the pause button. Otherwise the pause
	 * button sits bottom-right and shows its pressed image while a pause is armed.
	 */
	public void draw2D() 
	{	
		if (!isGamePaused() && UIScreen.GetCurrentScreen() == null) 
		{
				
				if(Engine.m_Engine.GetSkier().getState() == Skier.eState_Weatherforecast){					
					if(weatherTouchKeyPressed){
						Graphic2D.Draw(
								ObjectsCache.menuSbOK_a, 
								0, 
								ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE_a.GetHeight(),  
								0
						);
					} else {
						Graphic2D.Draw(
								ObjectsCache.menuSbOK, 
								0, 
								ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight(),  
								0
						);
					}
				} else {
					if(pauseTouchKeyPressed){					
						Graphic2D.Draw(
								ObjectsCache.menuSbPAUSE_a, 
								ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE_a.GetWidth(), 
								ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE_a.GetHeight(),  
								0
						);
					} else {
						Graphic2D.Draw(
								ObjectsCache.menuSbPAUSE, 
								ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth(), 
								ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight(),  
								0
						);
					}
				} 
				
				// Arrows are drawn only on touch screens while the skier steers; index 1 is the
				// pressed image and index 0 the normal one. The left/right pair is hidden when the
				// accelerometer steers instead.
				if (ApplicationData.isTouchScreen && Engine.m_Engine.GetSkier().isSterring()){
					if(!Options.isAccelerometerActive){
						if(leftTouchKeyPressed){		
							Graphic2D.DrawImage(ObjectsCache.arrowSterringLeft[1], ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 21 / 28, 6);
						}else {
							Graphic2D.DrawImage(ObjectsCache.arrowSterringLeft[0], ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 21 / 28, 6);
						}
						
						if(rightTouchKeyPressed){
							Graphic2D.DrawImage(ObjectsCache.arrowSterringRight[1], ApplicationData.screenWidth - ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 21 / 28, 10);		
						}else {
							Graphic2D.DrawImage(ObjectsCache.arrowSterringRight[0], ApplicationData.screenWidth - ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 21 / 28, 10);
						}
					}
					
					if(upTouchKeyPressed){		
						Graphic2D.DrawImage(ObjectsCache.arrowSterringUp[1], ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 12 / 28, 20);
					}else {
						Graphic2D.DrawImage(ObjectsCache.arrowSterringUp[0], ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 12 / 28, 20);
					}
					
					if(downTouchKeyPressed){		
						Graphic2D.DrawImage(ObjectsCache.arrowSterringDown[1], ApplicationData.screenWidth - ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 12 / 28, 24);
					}else {
						Graphic2D.DrawImage(ObjectsCache.arrowSterringDown[0], ApplicationData.screenWidth - ApplicationData.screenWidth / 15, ApplicationData.screenHeight * 12 / 28, 24);
					}
				}
						
				
		}			
	}	
	
	/**
	 * Opens the in-game menu with no parent screen after pausing.
	 */
	public void askAbortToMainMenu() {
		pauseGame();
		InGameMainMenu newScreen = new InGameMainMenu();
		newScreen.setParent(null);
		UIScreen.SetCurrentScreen(newScreen);
	}
	
	public static void restoreGame()
	{
		
	}
	
	public boolean isGamePaused() {
		return gamePaused;
	}
	
	/**
	 * Also disarms any pending pause press and stops all sounds.
	 */
	public void pauseGame() {
		gamePaused = true;
		pauseTouchKeyPressed = false;
		
		ApplicationData.soundEngine.stopAllSounds();
	}
	
	/**
	 * Clears the pause and the armed pause press.
	 */
	public void resumeGame() {
		gamePaused = false;
		pauseTouchKeyPressed = false;
	}
	
	/**
	 * Destroys the current engine.
	 */
	public void stopGame()
	{
		Engine.m_Engine.Destroy();
	}
	
}
