/*
 * Runs the ski-jump game screen. endLoading reads options, creates the shared engine with a
 * PrepareJumpPhase, tunes and loads it, builds the hill parameters and starts the game. Each
 * frame, updateLogic passes elapsed time to the engine's current phase, and drawGamePlay renders
 * the engine, the phase overlay and the pause button. Keys and touches reach the current phase as
 * presses and releases. A touch on the pause button opens the in-game menu instead, and touches on
 * the arrow boxes set steering flags that FlyJumpPhase draws. m_EngineSkiJump stays null until
 * endLoading, so endLoading must run before updates, drawing or input.
 */
package dormerix.skijump_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.SelectTrack;
import dormerix.system.Application;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

import java.util.Random;
import java.util.Vector;

public class Gameplay_jump extends Game
{
	
	public IJumpPhase currentJumpPhase;
	
	public static boolean Enable_Background = true;
	public static boolean Enable_Fog = false;
	public static boolean Enable_Snow = false;
	public static int 	  SnowNumParticles = 0;
	public static int	  SnowParticleSize = 0;
	
	public static int jumpingHillID = 0;
	public static Vector commands = new Vector();
	
	public static int screenOffsetX = 0;
	public static int screenOffsetY = 0;
	
	/**
	 * Indexed by SelectTrack.selectedRace in endLoading. The last two entries name the same file.
	 */
	public static String[] jumpingHillNames = 
	{
		"/skijump/skocznia1.lrs", 
		"/skijump/skocznia2.lrs", 
		"/skijump/skocznia3.lrs",
		"/skijump/skocznia3.lrs"
	};

	public static boolean Enable_Multilang = true;
	public static boolean SFXOnOff = false;
	
	/**
	 * Static so the phase classes reach it as Gameplay_jump.m_EngineSkiJump.
	 */
	public static CGSkiJumpEngine2D m_EngineSkiJump;
	
	public Gameplay_jump()
	{
		super();
				
		Log.DEBUG_LOG(2, "Game.Gameplay_jump");		
	}
	
	public void processTouchCommand(TouchCommand cmd)
	{
		super.processTouchCommand(cmd);
		
		
		// main menu button touched?
		if (UIScreen.GetCurrentScreen() == null && cmd.areaY > (ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight()) && cmd.areaX > (ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth()))
		{			
			// The pause test applies only when no UI screen is already showing.
			UIScreen.SetCurrentScreen(new InGameMainMenu());
			// the touch opened the menu and is not also a click of the jump
			return;
		}
		else
		{
			// The flags are reset on every touch outside the pause button, so they reflect only
			// the most recent touch event.
			clearTouchKeyStates();
			// The hit box is the left arrow's bitmap height centred on 21/28 of the screen height,
			// the same y used to draw the arrows. For example, height 320 and arrow height 40 give
			// top 220 and bottom 260.
			int top = ((ApplicationData.screenHeight * 21)/28) - ObjectsCache.arrowSterringLeft[0].GetHeight()/2;
			int bottom = top + ObjectsCache.arrowSterringLeft[0].GetHeight();
			
			// The left box starts one fifteenth of the width in, and the right box mirrors it;
			// both use the left arrow's width. For example, width 480 and arrow width 48 give
			// 32..80 on the left and 400..448 on the right.
			int leftStart = ApplicationData.screenWidth / 15;
			int leftEnd = leftStart + ObjectsCache.arrowSterringLeft[0].GetWidth();
			
			int rightStart = ApplicationData.screenWidth - (ApplicationData.screenWidth / 15) - ObjectsCache.arrowSterringLeft[0].GetWidth();
			int rightEnd = rightStart + ObjectsCache.arrowSterringLeft[0].GetWidth();
			
			if (cmd.areaY >= top && cmd.areaY <= bottom)
			{
				// left?
				if (cmd.areaX >= leftStart && cmd.areaX <= leftEnd)
				{
					leftTouchKeyPressed = true;
				}
				else
				{	
					// right?
					if (cmd.areaX >= rightStart && cmd.areaX <= rightEnd)
					{
						rightTouchKeyPressed = true;
					}
				}					
			}	
		}

		// any other touch acts as the fire key
		if(cmd.onPressed == 0)
		{
			// An arrow touch still reaches the phase as action 8. onPressed 0 is treated as a
			// release and any other value as a press.
			if(m_EngineSkiJump.currentJumpPhase != null)
			{
				m_EngineSkiJump.currentJumpPhase.OnKeyReleased(8);
			}
		}
		else
		{
			if(m_EngineSkiJump.currentJumpPhase != null)
			{
				m_EngineSkiJump.currentJumpPhase.OnKeyPressed(8);
			}
		}
		
	}
		
	
	
	private void clearTouchKeyStates()
	{
		rightTouchKeyPressed = false;
		leftTouchKeyPressed = false;
		pauseTouchKeyPressed = false;
		weatherTouchKeyPressed = false;
	}
	
	
	
	/**
	 * Key commands skip the touch handling. cmd.pressed chooses press or release, and the null
	 * check covers the case where no phase is set.
	 */
	public void processKeyCommand(KeyCommand cmd)
	{
		if (!cmd.pressed)
		{
			if(m_EngineSkiJump.currentJumpPhase != null)
			{
				m_EngineSkiJump.currentJumpPhase.OnKeyReleased(cmd.keyCode);
			}			
		}
		else
		{
			if(m_EngineSkiJump.currentJumpPhase != null)
			{
				m_EngineSkiJump.currentJumpPhase.OnKeyPressed(cmd.keyCode);
			}
		}		
	}	
	
	public int init()
	{		
		// Loads hill file number (id mod 3) + 1. For example, ID 2 loads skocznia3 and ID 3 wraps
		// back to skocznia1.
		m_EngineSkiJump.Load("/skijump/skocznia" + ((Gameplay_jump.jumpingHillID % 3)+1) + ".lrs");

		
		// generuj skocznie
		JHGenerator.generateJumpingHill(jumpingHillID , 0, 0 );		
				
		return 1;
	}
	
	public int startLoading(String filename)
	{			
		
		return super.startLoading(filename);
		
	}
	
	public int stepLoading(String filename)
	{	
		
		return super.stepLoading(filename);
	}
	
	public int endLoading(String filename)
	{		
		// Reads snow, background, language and sound options before the engine is created.
		Enable_Snow = Application.getApplication().checkBooleanProperty("EnableSnow" , false );
		Enable_Background = Application.getApplication().checkBooleanProperty("EnableBackground" , true );
		
		
		SnowNumParticles = Application.getApplication().checkIntegerProperty("SnowNumParticles" , 130);
		SnowParticleSize = Application.getApplication().checkIntegerProperty("SnowParticleSize" , 1);
		
		Enable_Multilang = Application.getApplication().checkBooleanProperty("EnableMultilanguage" , true);
		
		Gameplay_jump.SFXOnOff = Application.getApplication().checkBooleanProperty("Options_FxOnOff" , false);	
		
		m_EngineSkiJump = new CGSkiJumpEngine2D();
		// The first phase is assigned directly to the field rather than entered through
		// EnterJumpPhase.
		m_EngineSkiJump.currentJumpPhase = new PrepareJumpPhase();
		
		// These tuning values are applied before PrepareEngine and Load.
		m_EngineSkiJump.Setup_SetTrackAcceleration(90);
		m_EngineSkiJump.Setup_SetTrackStartVelocity(30);
		m_EngineSkiJump.Setup_SetOptimalAccelerationG(150);
		m_EngineSkiJump.Setup_SetAfterJumpAcceleration(-20);
		m_EngineSkiJump.Setup_SetCameraDeltaX(60);
		m_EngineSkiJump.Setup_SetCameraDefaultDeltaY(240);
		m_EngineSkiJump.Setup_SetCameraDuringFlyDeltaY(140);
		m_EngineSkiJump.Setup_SetLandingAltitude(60);
		m_EngineSkiJump.Setup_SetStartJumpDistance(300);
		m_EngineSkiJump.Setup_SetDisplayScale(Platform.DisplayScale2D);
		
		m_EngineSkiJump.PrepareEngine();
		m_EngineSkiJump.Load(jumpingHillNames[SelectTrack.selectedRace]);
		// Must be set before init(), which builds both the hill path and the JHGenerator
		// parameters from it.
		jumpingHillID = SelectTrack.selectedRace;
		
		init();
		
		m_EngineSkiJump.startGame();	        
	        			
		return super.endLoading(filename);		
	}
	
	
	
	public void updateLogic(long deltaTimeInMs) 
	{							
        // Casts the millisecond delta to int. A current phase must already exist.
        m_EngineSkiJump.currentJumpPhase.OnUpdate((int)deltaTimeInMs);
	 };

	public void clearUp() 
	{	

	};
	
	
	public Random rnd = new Random();
	public boolean isSnowing = false;
	public int temperature = 0;
	public int wind = 0;
	
	public void drawGamePlay()
	{					
		
		// These weather values are re-rolled on every draw: temperature -15..4, wind 0..2, and
		// snowing always true.
		isSnowing = true;
		temperature =  rnd.nextInt(20) - 15;
		wind =  rnd.nextInt(3);

		m_EngineSkiJump.Render();
		// The phase overlay is drawn after Render so it appears on top of the scene.
		m_EngineSkiJump.currentJumpPhase.OnDraw();
	    
		// Both pause images are anchored bottom-right, matching the hit test in
		// processTouchCommand.
		if (pauseTouchKeyPressed)
		{
			Graphic2D.Draw(ObjectsCache.menuSbPAUSE_a, ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE_a.GetWidth(), ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE_a.GetHeight(), 0);
		}
		else
		{
			Graphic2D.Draw(ObjectsCache.menuSbPAUSE, ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth(), ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight(), 0);
		}
		
		super.drawGamePlay();
	}	
}
