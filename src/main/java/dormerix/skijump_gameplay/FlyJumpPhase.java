/*
 * Runs the flight part of a jump. Each OnUpdate steps the engine's flight. For a human player it
 * also applies a drift and the left/right correction to a steering angle, keeps that angle within
 * ±40, passes it to the engine and draws it as an icon. Key presses during flight go to the engine
 * as landing clicks. When the engine step returns 2, the phase scales the engine distance by the
 * hill's K point, picks a landing style from the click count and switches the engine to a
 * SlowDownJumpPhase.
 */
package dormerix.skijump_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Random;

public class FlyJumpPhase implements IJumpPhase
{
	public static final int LANDING_STYLE_CRASH = 0;
	public static final int LANDING_STYLE_BOTH_LEGS = 1;
	public static final int LANDING_STYLE_TELEMARK = 2;
	public static final int LANDING_STYLE_NONE = -1;
	
	private final static float ACCELEROMETER_SENSITIVITY = 4.0f;
	private final static float ACCELEROMETER_THRESHOLD = 0.10f;
	
	private final static float FLIGHT_ANGLE_CHANGE_DELTA = 20.0f;
	private final static float FLIGHT_ANGLE_CORRECT_SENS = 40.0f;
	/**
	 * Steering angle, clamped to ±FLIGHT_ANGLE_CORRECT_SENS. The same constant is also the key
	 * correction rate per second.
	 */
	private float inFlightStearingAngle = 0.0f;
	
	public final static float LANDING_MAX_DISTANCE_TO_GROUND = 15.0f; 
	public final static float LANDING_MAX_DISTANCE_TO_TELEMARK = 1.5f;	
	
	/**
	 * Static, so the last finished jump's distance can still be read after this phase is replaced.
	 * It is written only in fly.
	 */
	public static float jumpDistance = 0.0f;
	private static Random rnd = new Random();
	
	/**
	 * OnEnter sets this from the constructor's crashed flag. fly overwrites it from the click
	 * count when the jump finishes.
	 */
	private int landingStyle = LANDING_STYLE_NONE;	

	// speed vector components
	private float v0x = 0.0f;
	private float v0y = 0.0f;
    
	// phase start x0, y0 coordinate
	private float x0 = 0.0f;
	private float y0 = 0.0f;	
		
	private float[] hitPoint = new float[3];
	private float[] hitNormal = new float[3];
	
	private float speedValue = 0.0f;
	private int frameIndex = 0;
	private boolean crashed = false;
	
	
	public FlyJumpPhase(float _speedValue, float _x0, float _y0, boolean _crashed)
	{
		Log.DEBUG_LOG(1, "FlyJumpPhase(_speedValue,_x0,_y0):" +_speedValue +","+_x0+","+_y0);
		
		x0 = _x0;
		y0 = _y0;
		speedValue = _speedValue;
		crashed = _crashed;
	}
	
	public void OnEnter() 
	{
		Log.DEBUG_LOG(1, "FlyJumpPhase::OnEnter()");
		
		if(!crashed)
		{
			landingStyle = LANDING_STYLE_BOTH_LEGS;
		}
		else
		{
			landingStyle = LANDING_STYLE_CRASH;
		}	
	}

	public void OnLeave() 
	{
		Log.DEBUG_LOG(1, "FlyJumpPhase::OnLeave()");
	}

	public void OnImmediateKeyPress(int gameAction) 
	{
				
	}
	
	public void OnUpdate(int deltaTime)
	{
		// SetInFlightSteering is called after the flight step, so the angle computed in this
		// update is handed over only after this frame's step.
		fly(deltaTime);
		
		if (JumpInfo.isHuman())
		{			
			// Drift runs first, then the keys counteract it. For example, 50 ms with the angle at
			// 10 drifts to 11, and holding left brings it to 9. A held key therefore nets 20 per
			// second against the drift.
			processFlyWindFactor(deltaTime);
						
			if (ApplicationData.isLeftPressed())
			{
				inFlightStearingAngle -= (deltaTime * FLIGHT_ANGLE_CORRECT_SENS)/1000;	
			}
			else if (ApplicationData.isRightPressed())
			{
				inFlightStearingAngle += (deltaTime * FLIGHT_ANGLE_CORRECT_SENS)/1000;	
			}			
			
			// Clamped again because the key change can push the angle past the limits that
			// processFlyWindFactor already enforced.
			if (inFlightStearingAngle < -FLIGHT_ANGLE_CORRECT_SENS) inFlightStearingAngle = -FLIGHT_ANGLE_CORRECT_SENS;
			if (inFlightStearingAngle > FLIGHT_ANGLE_CORRECT_SENS)	inFlightStearingAngle = FLIGHT_ANGLE_CORRECT_SENS;
			Gameplay_jump.m_EngineSkiJump.SetInFlightSteering(inFlightStearingAngle);
		}
	}
	
	/**
	 * Pushes the angle away from zero at 20 per second: zero or negative moves further negative,
	 * positive moves further positive. An untouched angle of 0 reaches -40 after 2 s.
	 */
	private void processFlyWindFactor(int deltaTime)
	{
		if (inFlightStearingAngle <= 0) inFlightStearingAngle -= (deltaTime*FLIGHT_ANGLE_CHANGE_DELTA)/1000;			
		else if (inFlightStearingAngle > 0) inFlightStearingAngle +=(deltaTime*FLIGHT_ANGLE_CHANGE_DELTA)/1000;
		
		if (inFlightStearingAngle < -FLIGHT_ANGLE_CORRECT_SENS) inFlightStearingAngle = -FLIGHT_ANGLE_CORRECT_SENS;
		if (inFlightStearingAngle > FLIGHT_ANGLE_CORRECT_SENS)	inFlightStearingAngle = FLIGHT_ANGLE_CORRECT_SENS;	
	}

	public void OnDraw() 
	{
		// The steering HUD is drawn only while the game is not paused and only for a human player.
		if (!Gameplay_jump.m_EngineSkiJump.isGamePaused())
		{
			if (JumpInfo.isHuman()) 
			{			
				// The angle is truncated to int before it is drawn.
				drawOnFlightStearingIcon((int)inFlightStearingAngle);
			}		
		}
	}

	
	public void OnKeyPressed(int gameAction) 
	{				
		// Any pressed key counts as a landing click. Unlike OnKeyReleased, there is no key filter
		// here.
		Gameplay_jump.m_EngineSkiJump.KlickLandingEvent();
		
	}
	
	public void OnKeyReleased(int gameAction) 
	{
		if (gameAction == ApplicationData.SoftButton2_Code)
		{
			ApplicationData.askAbortToMainMenu();
		}
	}
	
	private boolean fly(float deltaTime)
	{
		int retVal;
		// The engine gets 75% of the elapsed time, truncated to int, the same scaling
		// PrepareJumpPhase uses.
		retVal = Gameplay_jump.m_EngineSkiJump.Step_FlyJumpPhase((int)(deltaTime*0.75f));
		
		
		// jump finished
		if(retVal == 2)
		{
			// Truncated to tenths, not rounded. For example, engine distance 0.853 on K 100 gives
			// 102.36, which becomes 102.3.
			jumpDistance = Gameplay_jump.m_EngineSkiJump.getJumpDistance() * (JHGenerator.currJH.pointK * 1.2f);
			jumpDistance = ((int)(jumpDistance * 10.0f)) / 10.0f;
			
			// 0 clicks means a crash, 1 means both legs, and 2 or more means telemark.
			int numClicks = Gameplay_jump.m_EngineSkiJump.getNumClicks();
			
			if(numClicks == 0)
			{
				landingStyle = LANDING_STYLE_CRASH;
			}
			else if(numClicks == 1)
			{
				landingStyle = LANDING_STYLE_BOTH_LEGS;
			}
			else
			{
				landingStyle = LANDING_STYLE_TELEMARK;
			}
						
			boolean bravo;
			
			// bravo is set when the truncated distance reaches or passes the K point.
			if(JHGenerator.currJH.pointK <= FlyJumpPhase.jumpDistance)
			{
				bravo = true;
			}
			else 
			{
				bravo = false;
			}
			
			JumpInfo.generateResultsForPlayer(jumpDistance, landingStyle, 0.0f);
			// The crash flag passed on comes from the click count, not from the constructor's
			// crashed flag.
			Gameplay_jump.m_EngineSkiJump.EnterJumpPhase(new SlowDownJumpPhase(0,0,0,0, (landingStyle == LANDING_STYLE_CRASH), bravo, landingStyle));
		} 
		
		// Always returns true, and OnUpdate ignores the result.
		return true;
	}
	
	
	public void drawOnFlightStearingIcon(int frame)
	{	
		int yPos = ObjectsCache.stearingIconAxes.GetHeight() * 2;
		// Uses float division. Frame 40 with a 64 px icon gives xShift -32, so the axes are drawn
		// 32 px right of centre; frame -20 gives 16, so they shift 16 px left. The icon itself
		// stays centred above the axes.
		int xShift = (int)((frame / -FLIGHT_ANGLE_CORRECT_SENS) * (ObjectsCache.stearingIcon.GetWidth() >> 1));
		Graphic2D.Draw(ObjectsCache.stearingIconAxes, ((ApplicationData.screenWidth - ObjectsCache.stearingIconAxes.GetWidth()) >> 1) - xShift, yPos, 1);
		Graphic2D.Draw(ObjectsCache.stearingIcon, (ApplicationData.screenWidth - ObjectsCache.stearingIcon.GetWidth()) >> 1, yPos - ObjectsCache.stearingIcon.GetHeight() , 1);

		
		// Each arrow uses its pressed image at index 1 while the matching Gameplay_jump touch flag
		// is set.
		if (ApplicationData.isTouchScreen)
    	{
    		if (Gameplay_jump.leftTouchKeyPressed)    					
    		{
    			Graphic2D.DrawImage(ObjectsCache.arrowSterringLeft[1], 0, (ApplicationData.screenHeight * 21)/28, 6);
    		}
    		else
    		{
    			Graphic2D.DrawImage(ObjectsCache.arrowSterringLeft[0], 0, (ApplicationData.screenHeight * 21)/28, 6);
    		}    					    		
    		if (Gameplay_jump.rightTouchKeyPressed)    					
    		{
    			Graphic2D.DrawImage(ObjectsCache.arrowSterringRight[1], ApplicationData.screenWidth, (ApplicationData.screenHeight * 21)/28, 10);				
    		}
    		else
    		{
    			Graphic2D.DrawImage(ObjectsCache.arrowSterringRight[0], ApplicationData.screenWidth, (ApplicationData.screenHeight * 21)/28, 10);		
    		}
    	}
	}
		
}
