/*
 * Final phase of a jump. Each update advances the shared ski-jump engine's slow-down step by three
 * quarters of the frame time and then polls the engine state. When that state is 4 or 5, it opens
 * a race summary screen filled with the distance stored by the flight phase. The constructor only
 * records the values handed over at landing. SoftButton2 asks to abort to the main menu.
 */
package dormerix.skijump_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.RaceSummaryScreen;

public class SlowDownJumpPhase implements IJumpPhase {

	// state of jump
	private float v0x = 0;
	private float v0y = 0;
	private float x0 = 0;
	private float y0 = 0;
	private float[] hitPoint = new float[3];
	private float[] hitNormal = new float[3];
	private float tangentX = 0;
	private float tangentY = 0;
	private float speedValue = 0;

	public static final float SLOW_DOWN_SKI_FRICTION = 5f;
	public static final float SLOW_DOWN_CRASH_FRICTION = 6f;
	public static final float DISTANCE_TO_BAND_WHEN_JUMPER_STOPS = 40f;

	private boolean crashed;

	private int landingStyle = 0;
	private int frameIndex = 0;

	private boolean bravo = false;
	private boolean newJHRecord = false;
	private boolean playBravoOnce = false;
	/**
	 * Keeps the summary to a single screen. The engine can report state 4 or 5 on every later
	 * frame, and without this flag each of those frames would build and install a new
	 * RaceSummaryScreen.
	 */
	private boolean summaryShown = false;

	public SlowDownJumpPhase( float _x0, float _y0, float _v0x, float _v0y,
	        boolean _crashed, boolean _bravo, int _style ) {
		super();
		x0 = _x0;
		y0 = _y0;
		v0x = _v0x;
		v0y = _v0y;

		landingStyle = _style;
		crashed = _crashed;
		bravo = _bravo;
		playBravoOnce = false;
	}

	public void OnEnter() {
		Log.DEBUG_LOG( 1, "SlowDownJumpPhase::OnEnter()" );
		newJHRecord = false;
	}

	public void OnLeave() {
		Log.DEBUG_LOG( 16, "SlowDownJumpPhase::OnLeave()" );
	}

	public void OnUpdate( int timeDelta ) {

		// Engine time is scaled and truncated. A 40 ms frame steps the engine by (int)(0.75*40) =
		// 30 ms, and a 1 ms frame steps it by 0.
		float timeFactor = 0.75f;

		Gameplay_jump.m_EngineSkiJump
		        .Step_SlowDownJumpPhase( ( int )( timeFactor * timeDelta ) );

		int gameState = Gameplay_jump.m_EngineSkiJump.GetState();

		// jump finished: show the summary, once, which pays the jump's points
		if ( ( gameState == 4
		        || gameState == 5 ) && !summaryShown ) {
			summaryShown = true;
			// The panel covers the middle two thirds of the width and starts a sixth in from the
			// left and top edges. On a 240x320 screen, w = 240 - 80 = 160, x = 40 and y = 53. Its
			// height is ten lines of font 0.
			int w = ApplicationData.screenWidth
			        - 2 * ApplicationData.screenWidth / 6;
			int h = 10 * ApplicationData.getFontByID( 0 ).getFontHeight();
			int x = ApplicationData.screenWidth / 6;
			int y = ApplicationData.screenHeight / 6;

			RaceSummaryScreen rss = new RaceSummaryScreen( x, y, w, h );
			UIScreen.SetCurrentScreen( rss );
			// The data is filled in after the screen becomes current. The flight phase's float
			// distance is truncated to int, so 87.9 becomes 87.
			rss.updateData( ( int )FlyJumpPhase.jumpDistance, 100, 2 );
		}

	}

	public void OnDraw() {

	}

	public void OnKeyReleased( int keyPressed ) {
		if ( keyPressed == ApplicationData.SoftButton2_Code )
			ApplicationData.askAbortToMainMenu();
	}

	public void OnImmediateKeyPress( int keyPressed ) {
	}

	public void OnKeyPressed( int keyPressed ) {
	}

}
