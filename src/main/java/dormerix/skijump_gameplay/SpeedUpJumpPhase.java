/*
 * Run-up phase of a jump. OnEnter starts the shared engine. Each update steps the engine's
 * speed-up simulation by three quarters of the frame time, moves a steering angle and passes that
 * angle to the engine. For a human jumper the angle drifts toward -1 on every update and the up
 * and down keys push it back, and key code 8 sends the engine a take-off click. When the step
 * returns 2, the engine is switched to a new FlyJumpPhase.
 */
package dormerix.skijump_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.system.ObjectsCache;

import java.util.Random;

public class SpeedUpJumpPhase implements IJumpPhase {
    // state of jump
    private float v0x = 0;
    private float v0y = 0;
    private float x0 = 0;
    private float y0 = 0;
    private float[] hitPoint = new float[3];
    private float[] hitNormal = new float[3];
    private Random RND = new Random();
    private float tangentX = 0;
    private float tangentY = 0;
    private float speedValue = 0;

    /**
     * Steering value sent to the engine on every update. processWindFactor clamps it at -1, and
     * correctFlyAngle moves it only while it lies inside (-1, 1). It therefore stays near [-1, 1],
     * and one correction step can overshoot a bound slightly.
     */
    private float flyAngle = 0;
    private float windFactor = 0.1F;
    private boolean takeOffPossible = false;

    private static final float SHIFTX_TAKE_OFF = 2f;

    public static final float MIN_DISTANCE_TO_CRASH = -3f;
    public static final float MIN_DISTANCE_TO_TAKE_OFF = 10;
    public static final float WIND_CHANGE_PROBABILITY = 0.05f;
    public static final float CORRECT_ANGLE_SENSITIVITY = 0.5f;
    public static final float SPEED_UP_WIND_FACTOR = 2f;

    private static final float ACCELEROMETER_SENSITIVITY = 4f;
    private static final float ACCELEROMETER_THRESHOLD = 0.1f;

    public SpeedUpJumpPhase( float _x0, float _y0 ) {
	super();
	x0 = _x0;
	y0 = _y0;
    }

    public void OnEnter() {
	Gameplay_jump.m_EngineSkiJump.Go();
    }

    public void OnLeave() {
	Log.DEBUG_LOG( 1, "SpeedUpJumpPhase::OnLeave()" );
    }

    public void OnUpdate( int timeDelta ) {
	float timeFactor = 0.75f;
	// Only the engine step uses the 0.75 scaling. The drift and key correction below use the full
	// frame time converted from milliseconds to seconds.
	int retVal = Gameplay_jump.m_EngineSkiJump.Step_SpeedUpJumpPhase( ( int )( timeFactor * timeDelta ) );

	if(JumpInfo.isHuman()) {
	    	processWindFactor(timeDelta/1000f);
	}

	// The angle is sent before correctFlyAngle runs, so a key correction made during this update
	// reaches the engine on the next one.
	Gameplay_jump.m_EngineSkiJump.SetSpeedUpSteering(flyAngle);

	// jumper has taken off
	if ( retVal == 2 ) {
	    Gameplay_jump.m_EngineSkiJump.EnterJumpPhase( new FlyJumpPhase(
		    	speedValue, x0, y0, false ) );
	}
	
	// This still runs on the update that switched to FlyJumpPhase.
	correctFlyAngle(timeDelta/1000f);
    }

    public void OnDraw() {
	if ( !ApplicationData.getGame().isGamePaused() ) {
	    
	}
    }

    public void OnImmediateKeyPress( int keyPressed ) {
	Log.DEBUG_LOG( 16, "Immediate speed up key pressed:"
		+ keyPressed );
    }

    public void OnKeyPressed( int keyPressed ) {
	Log.DEBUG_LOG( 16, "On speed up key pressed:" + keyPressed );


	if(JumpInfo.isHuman()) {
	    // The take-off click is forwarded only for human jumpers. Other codes are only logged.
	    if ( keyPressed == 8 ) {
		Gameplay_jump.m_EngineSkiJump.KlickJumpingEvent();
	    }
	}
    }

    public void OnKeyReleased( int keyPressed ) {
	if ( keyPressed == ApplicationData.SoftButton2_Code )
	    ApplicationData.askAbortToMainMenu();
    }

    private void processWindFactor(float timeDelta) {
		
	 // Drifts the angle at 0.4 per second. From 0, a 50 ms frame gives 0 - 0.4*0.05 = -0.02.
	 // Without correction the angle reaches the -1 clamp after 2.5 s.
	 flyAngle-=0.4f*timeDelta;
	 if(flyAngle<-1) {
	     flyAngle = -1f;
	 }
	 
    }


    private void correctFlyAngle(float timeDelta) {
	// Down wins when both keys are held. Each key moves the angle at 0.5 per second. Against the
	// 0.4 drift, holding down nets +0.1 per second and holding up nets -0.9 per second.
	if(ApplicationData.isDownPressed() && flyAngle < 1) {
	    flyAngle += CORRECT_ANGLE_SENSITIVITY*timeDelta;
	} else if(ApplicationData.isUpPressed() && flyAngle > -1) {
	    flyAngle -= CORRECT_ANGLE_SENSITIVITY*timeDelta;
	}
    }
    
    private void drawLeanMark() {
		
		// Left edge that centres speedAxes[0] horizontally. The speed text is drawn there, one
		// font height above the bottom edge.
		int xPos = ApplicationData.screenWidth/2 - ObjectsCache.speedAxes[0].GetWidth()/2;
		int fontHeight = ApplicationData.defaultFont.getFontHeight();
		
	float speedToShow = Gameplay_jump.m_EngineSkiJump.GetSpeedUpCurVelocity();
		System.out.println("Speed: "+speedToShow);
		
		String speedString = ApplicationData.defaultFont.encodeDynamicString((int)speedToShow+"KM/H");
		
		Utils.drawString( speedString, 
				  xPos, 
					  ApplicationData.screenHeight - fontHeight, 33, 
					  0);
		
    }
}
