/*
 * Holds the jumper at the start before the in-run. OnEnter places the jumper and starts the
 * engine, OnUpdate steps the engine and counts down 15 s, and OnDraw blinks a start prompt. A
 * SpeedUpJumpPhase is entered when any key other than SoftButton2 is released, when the countdown
 * passes zero, or when run() fires as a TimerTask. SoftButton2 asks to abort instead.
 */
package dormerix.skijump_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.system.Options;

import java.util.TimerTask;

public class PrepareJumpPhase  extends TimerTask implements IJumpPhase
{
		/**
		 * Never assigned in this class, so every SpeedUpJumpPhase created here receives 0, 0.
		 */
		private float x0,y0;	
		
		private String headlineString;
		private float timeCountDown = 20;
		private final int TIME_TO_PREPARE_TO_JUMP = 7000;
		
		private int lifeTime = 0;
		
		public PrepareJumpPhase()
		{
			super();
			// The countdown is in milliseconds; this value replaces the field initialiser's 20.
			timeCountDown = 15000;
		}
		
		public void run()
		{			
			Gameplay_jump.m_EngineSkiJump.EnterJumpPhase(new SpeedUpJumpPhase(x0, y0));
		}
		
		public void OnEnter()
		{
			Log.DEBUG_LOG(1, "PrepareJumpPhase::OnEnter()");
			
			if(!JumpInfo.isHuman())
			{
				// For a computer player, the series is fast-forwarded before the jumper is placed.
				JumpInfo.fastForwardCurrentSerie();
			}
			
			placeJumperOnDesk();
			
		}
		
		public void OnLeave()
		{
			Log.DEBUG_LOG(1, "PrepareJumpPhase::OnLeave()");
		}
		
		public void OnKeyPressed(int gameAction)
		{
			
		}
		
		public void OnUpdate(int deltaTime)
		{						
			
			Gameplay_jump.m_EngineSkiJump.Step_PrepareJumpPhase((int)(deltaTime*0.75f));
			
			timeCountDown -= deltaTime;
			// lifeTime only drives the blink in OnDraw.
			lifeTime += deltaTime;
			
			// start automatically when the countdown runs out
			if(timeCountDown < 0)
			{
				Gameplay_jump.m_EngineSkiJump.EnterJumpPhase(new SpeedUpJumpPhase(x0, y0));	
			}	
			
		}
		

		public void OnDraw()
		{						
			if (!ApplicationData.getGame().isGamePaused())
			{				
				// blink the start prompt once per second
				if ((lifeTime / 1000) % 2 == 0)
				{
					// The prompt is drawn centred at one third of the screen height. It shows
					// during even seconds of lifeTime, such as 0–999 ms, and hides during odd
					// ones.
					int ytext = ApplicationData.screenHeight / 3;
					String startString;
								
					if (ApplicationData.isTouchScreen)
					{
						startString = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TOUCH_TO_START");
					}
					else
					{
						startString = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PRESS_KEY_TO_START");
					}
					
					Utils.drawString(startString, ApplicationData.screenWidth / 2, ytext, 3, 2);
				}				
			}

		}
		
		public void OnImmediateKeyPress(int gameAction)
		{
			
		}

		public void OnKeyReleased(int gameAction)
		{
			if (gameAction == ApplicationData.SoftButton2_Code)
			{
				Log.DEBUG_LOG(16, "Pausing game!");
				ApplicationData.askAbortToMainMenu();
			}
			else
			{
				// Releasing any other key starts the in-run immediately.
				Gameplay_jump.m_EngineSkiJump.EnterJumpPhase(new SpeedUpJumpPhase(x0, y0));	
			}
			
		}
		
		private void placeJumperOnDesk()
		{
			// The jumper is placed with experience 0 before Start.
			Gameplay_jump.m_EngineSkiJump.SetExperience(0);
			Gameplay_jump.m_EngineSkiJump.Start();
		}
		
			
}
