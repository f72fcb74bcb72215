/*
 * Simulates and draws a single ski jump on a loaded hill. The state is kept in m_nStarted: -1
 * stopped, 0 ready, 1 run-in, 2 flight, 3 sliding after landing, then 4 held at the hill's far end
 * or 5 halted on the slope. Each Step_ method moves the jumper only in its own states, advancing
 * the shared millisecond clock (m_nGlobalTime, m_nLastTime, m_nDeltaTime) and setting the state
 * the next step expects. PrepareEngine and Load must run before Start or Go, which read m_Jumper
 * and geometry node 0. Input methods change the factors that drive run-in speed, fall rate and
 * landing frames, and Render uses the resulting position and frame delta for camera and layers.
 */
package dormerix.skijump_gameplay;

import dormerix.core.MissionParams;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class CGSkiJumpEngine2D
{	
	public static final float 	TIME_SCALE				= 0.75f;					
	/**
	 * Menu selections are static, so every engine instance shares them; no method here reads them.
	 */
	public static int			selectedGameMode		= 0;
	public static int 			selectedJumpingHill		= 0;
	public static int 			selectedPlayer			= 0;
	public static int 			selectNumberOfArcadePlayers_numPlayers = 1;
	public static Vector		playersName				= new Vector();
	
	
	public static boolean		fastForwardingMode		= false;
	
	private boolean				gamePaused				= false;	
	public IJumpPhase			currentJumpPhase		= null;
	
	/**
	 * Set only through SetSpeedUpSteering, which keeps it in 0..1; it scales m_fTrackAcceleration
	 * during the run-in.
	 */
	private float				m_fSpeedUpFactor		= 0.f;	// 0.0 - 1.0
	/**
	 * Non-negative value from SetInFlightSteering; each 1.0 of it adds 40% to the flight's
	 * downward acceleration.
	 */
	private float				m_fFlightFactor			= 0.f;
	
	protected CGJumper			m_Jumper;
	protected int				m_nLayersSize			= 0;
	protected CGLayer[]			m_arrLayers				= null;
	protected MissionParams		m_Mission				= null;
	protected CGGeometryControl m_GeometryControl		= null;
	
	protected int				m_nGlobalTime, m_nLastTime, m_nDeltaTime;
	protected float				m_fTrackAcceleration 	= 80;
	protected float				m_fStartVelocity		= 30;
	protected float				m_fCurrentCameraDeltaY;
	
	/**
	 * Base downward acceleration of the flight, multiplied by m_fAccelerationGFactor and the
	 * in-flight steering factor.
	 */
	float						m_fMinAccelerationG 		= 60 * 2.5f;
	float						m_fDisplayScale;
	
	protected float				m_fCameraDeltaX			= 80;
	protected float				m_fCameraDeltaY_1		= 240;
	protected float				m_fCameraDeltaY_2		= 280/2;
	protected float				m_fLandingAltitude		= 30;
	protected float				m_fStartJumpingDistance	= 100;
	/**
	 * Phase code read by every Step_ method and by Render; -1 makes Render draw nothing.
	 */
	protected int				m_nStarted				= -1;	
	protected int				m_nStartTime, m_nKlickLandingCounter;
	int							m_nJumpTime, m_nAfterJumpTime;
	
	
	
	
	protected float				m_fDistanceFromStart;
	float						m_fJumpDistance;		
	protected float				m_fCameraX, m_fCameraY;
	
	
	float						m_fJumpStartVelocity, m_fAfterJumpStartVelocity, m_fAfterJumpAcceleration = -30;
	float						m_fStartJumpX, m_fStartJumpY;
	float						m_fStartAfterJumpX, m_fStartAfterJumpY;
	/**
	 * m_fAccelerationGFactor is reset to 2.0 by Start and lowered to 0.9..1.2 only by a well-timed
	 * KlickJumpingEvent.
	 */
	float 						m_fJumperX, m_fJumperY,	m_fAccelerationGFactor;
	private float				m_fSpeedUpCurVelocity;
	
	int 						m_nExperience	= 2;
	
	
	CGSkiJumpEngine2D()
	{
	}
	
	/**
	 * The old phase gets OnLeave before the new one gets OnEnter; newJumpPhase must be non-null,
	 * since OnEnter is called on it unconditionally.
	 */
	public void EnterJumpPhase( IJumpPhase newJumpPhase )
	{
		if( currentJumpPhase != null )
		{
			currentJumpPhase.OnLeave();
		}
		
		currentJumpPhase = newJumpPhase;
		
		newJumpPhase.OnEnter();
	}

	/**
	 * Starts the engine held in Gameplay_jump.m_EngineSkiJump, not necessarily this instance, then
	 * switches to the prepare phase.
	 */
	public void startGame()
	{
		Gameplay_jump.m_EngineSkiJump.Start();
		
		EnterJumpPhase( new PrepareJumpPhase() );
	}
	
	
	
	   /**
	    * Must run before Start and Render, which both dereference m_Jumper.
	    */
	   public void PrepareEngine()
	    {
		    m_Jumper = new CGJumper();
		    m_Jumper.Init(1);
	    }
	
	   
	    public void Setup_SetTrackAcceleration(float f)					{m_fTrackAcceleration = f; 			}
	    public void Setup_SetTrackStartVelocity(float f)				{m_fStartVelocity = f;	 			}
	    public void Setup_SetOptimalAccelerationG(float f)				{m_fMinAccelerationG = f; 			}
	    public void Setup_SetAfterJumpAcceleration(float f)				{m_fAfterJumpAcceleration = f;		}
	    public void Setup_SetCameraDeltaX(float f)						{m_fCameraDeltaX = f; 				}
	    public void Setup_SetCameraDefaultDeltaY(float f)				{m_fCameraDeltaY_1 = f; 			}
	    public void Setup_SetCameraDuringFlyDeltaY(float f)				{m_fCameraDeltaY_2 = f; 			}
	    public void Setup_SetLandingAltitude(float f)					{m_fLandingAltitude = f; 			}
	    public void Setup_SetStartJumpDistance(float f)					{m_fStartJumpingDistance = f; 		}

	    /**
	     * Replaces mission, geometry and layers, then fills them from the file.
	     */
	    public void Load(String szFileName)
	    {
		    
		    m_Mission = new MissionParams();
		    
		    ResetLayers();
		    m_nLayersSize = 0;
		    m_GeometryControl = new CGGeometryControl();
		    
			// An IOException only prints a message, so a partial load leaves any layers, geometry
			// or mission already read in place.
			try (InputStream is = FileManager.OpenFile(szFileName))
			{
				DataInputStream dis = new DataInputStream(is);
				deSerialize(dis);
			}
			catch (IOException e) {System.out.println("Loading error");}			
	    }
	    
	    /**
	     * Stream order is fixed: an int layer count, each layer, then geometry, then mission;
	     * reading in another order misaligns every later field. A negative count throws
	     * NegativeArraySizeException.
	     */
	    public void deSerialize(DataInputStream dis) throws IOException
	    {
		    m_nLayersSize = dis.readInt(); 
		    System.out.println("Nr of layers = " + m_nLayersSize);
		    m_arrLayers = new CGLayer[m_nLayersSize];
		    
		    for(int i = 0; i < m_nLayersSize; i++)
		    {
			    m_arrLayers[i] = new CGLayer();
			    m_arrLayers[i].deSerialize(dis);
		    }
		    
		    m_GeometryControl.deSerialize(dis);
		    
		    m_Mission.deSerialize(dis);
		    
	    }

	    /**
	     * Clears the array and count so Render and a later Load never see layers from the previous
	     * hill.
	     */
	    public void ResetLayers()
	    {
		    for(int i = 0; i < m_nLayersSize; i++)
			    m_arrLayers[i] = null;

		    m_arrLayers = null;
		    m_nLayersSize = 0;
	    }

	    /**
	     * Puts the jumper at geometry node 0 in the ready state and zeroes the clock. The take-off
	     * factor is set to 2.0, so a jump with no take-off click falls twice as fast as the base
	     * rate.
	     */
	    public void Start()
	    {	    
	    	m_nStarted = 0;
	    	m_nDeltaTime = 0;
	    	
		    m_fJumperX = m_GeometryControl.GetGeometryNode(0).m_fX;
		    m_fJumperY = m_GeometryControl.GetGeometryNode(0).m_fY;		    
		    m_fCurrentCameraDeltaY = m_fCameraDeltaY_1;
		    
		    m_nKlickLandingCounter = 0;	   
		    
		    m_fAccelerationGFactor = 2.0f;
		    
		    m_nGlobalTime = m_nLastTime = 0;
		    
		    m_Jumper.ResetLastImageIndex();
	    }

	    /**
	     * Begins the run-in from node 0 at the current clock time. It always resets the start
	     * velocity to 30, overwriting any value given to Setup_SetTrackStartVelocity.
	     */
	    public void Go()
	    {
		    m_nStarted = 1;
		    m_nStartTime = m_nGlobalTime;
		    m_fStartVelocity = 30; 	
		    m_fDistanceFromStart = 0;		    
		    
		    m_fJumperX = m_GeometryControl.GetGeometryNode(0).m_fX;
		    m_fJumperY = m_GeometryControl.GetGeometryNode(0).m_fY;
		    
		    m_nKlickLandingCounter = 0;
		    m_fSpeedUpCurVelocity = 0;
	    }
	    
	    /**
	     * Current run-in velocity scaled down by four, e.g. 78 gives 19.5.
	     */
	    public float GetSpeedUpCurVelocity()
	    {
	    	return m_fSpeedUpCurVelocity / 4.f;
	    }
	    
	   
	    /**
	     * Counts landing clicks made during flight while the jumper is close to the ground; the
	     * count later picks the landing and stopping frames.
	     */
	    public void KlickLandingEvent()
	    {
			if (m_nStarted == 2)
		    {
				// sprawdzanie czy klikniecie jest prawidlowe
				int anMoc[] 	= new int[1];
				float fGroundY 		= m_GeometryControl.GetYForPos(m_fJumperX,  anMoc);					
				// Y grows downward (flight ends when jumper Y passes ground Y), so this difference
				// is the height above ground; e.g. ground 500 and jumper 480 gives 20, which
				// counts with the default altitude of 30.
				if(fGroundY - m_fJumperY < m_fLandingAltitude)
				{
					m_nKlickLandingCounter++;
				}
			}		    
	    }
	    
	    /**
	     * A take-off click during the run-in. Only the distance left to the track's end, fDX,
	     * affects the result, by setting m_fAccelerationGFactor.
	     */
	    public void KlickJumpingEvent()
	    {
		    float fDX, fDeltaTime, fS, f;
		    float[] afTemp			= new float[2];
   			int[] anMoc 		= new int[1];    	   
		    
			if (m_nStarted == 1)
			{
				fDeltaTime = (m_nGlobalTime - m_nStartTime) / 1000f;
				f = m_fStartVelocity + m_fTrackAcceleration * fDeltaTime;
		    	fS = m_fDistanceFromStart;	    
		    	    	
		    	m_GeometryControl.GetPositionForDistance(fS, afTemp, anMoc);		    	
		    	
		    	fDX = (m_fDistanceFromStart - m_GeometryControl.GetTrackDistance());    	
		    	if(fDX < 0.0f){fDX = -fDX;};
		    	System.out.println("fDX = " + fDX);
		    	
		    	if(fDX <= m_fStartJumpingDistance && fDX >= 0)
		    	{    		
					// Closer to the edge gives a slower fall: with the default window of 100, fDX
					// 0 gives 0.9, fDX 50 gives 1.05 and fDX 100 gives 1.2. Clicks outside the
					// window leave the factor as it was, 2.0 after Start.
					m_fAccelerationGFactor = 0.9f + 0.3f * (fDX / m_fStartJumpingDistance);
		    	}
			}
		    
			
	    }
	    
	    /**
	     * Holds the jumper at node 0 with the ready frame. The float delta is added to the int
	     * clock, so any fraction is truncated.
	     */
	    public int Step_PrepareJumpPhase(float fDeltaTime)
	    {   
		    if (m_nStarted == 0)
		    {
			    m_nDeltaTime = (m_nGlobalTime += fDeltaTime) - m_nLastTime;
			    m_nLastTime = m_nGlobalTime;			    
				m_fJumperX = m_GeometryControl.GetGeometryNode(0).m_fX;
				m_fJumperY = m_GeometryControl.GetGeometryNode(0).m_fY;
				m_fCurrentCameraDeltaY = m_fCameraDeltaY_1;
				
			    m_Jumper.SetFrameNr(CGJumper.eJumperState_Ready); // ust. animacja rozpoczecia skoku
				
			    return 1;
		    }
		    
		    return 0;
	    }
	    
	    
	    /**
	     * Advances the run-in by the clock delta and returns 1 while running, 2 on the take-off
	     * frame, or 0 outside state 1.
	     */
	    public int Step_SpeedUpJumpPhase(int nDeltaTime)
	    {
		    float fPrevDeltaTime, fDeltaTime;		    
		    float f, fS, fPrevS, fPrevF;
		    float[] afTemp			= new float[2];
   			int[] anMoc 		= new int[1]; 
		    
		    if (m_nStarted == 1)  // w toku najazdu
		    {
		    	m_nDeltaTime = (m_nGlobalTime += nDeltaTime) - m_nLastTime;
		    	m_nLastTime = m_nGlobalTime;

			    int nGlobalTime = m_nGlobalTime;
			    
		    	// calculate the posititon... uniform acceleration forumula		    	
			    fPrevDeltaTime	= (nGlobalTime - nDeltaTime - m_nStartTime) / 1000f;
				// Distance at time t is taken as v(t)*t, with v(t) = v0 + factor*a*t, and only the
				// change since the previous frame is added. Example: v0 30, factor 1, a 80, t 0.5
				// to 0.6 s gives 70*0.5 = 35 and 78*0.6 = 46.8, so 11.8 is added.
				fDeltaTime	= (nGlobalTime - m_nStartTime) / 1000f;		    	
			    fPrevF	= m_fStartVelocity + m_fSpeedUpFactor * m_fTrackAcceleration * fPrevDeltaTime;
				
		    	fPrevS = fPrevF * fPrevDeltaTime;				
		    	
				f = m_fStartVelocity + m_fSpeedUpFactor * m_fTrackAcceleration * fDeltaTime;
		    	fS = f * fDeltaTime;		    
		    	
		    	m_fSpeedUpCurVelocity = f;
				
				System.out.println("m_fSpeedUpFactor = " + m_fSpeedUpFactor);
				
		    	m_fDistanceFromStart += fS - fPrevS;
		    	
		    	// Passing the track's end clamps the distance to it and switches to flight, fixing
		    	// the take-off time and speed.
		    	if (m_fDistanceFromStart > m_GeometryControl.GetTrackDistance() )
		    	{    		
		    		m_fDistanceFromStart = m_GeometryControl.GetTrackDistance();
		    		m_nStarted = 2;    		
		    		m_nJumpTime	= nGlobalTime;
		    		// With the default experience of 2 the multiplier is 1.30, so a run-in speed
		    		// of 78 leaves the edge at 101.4.
		    		m_fJumpStartVelocity    = (1.20f + m_nExperience * 0.05f) * f;
		    	}	    	
		    	// geometry calculation
		    	m_GeometryControl.GetPositionForDistance(m_fDistanceFromStart, afTemp, anMoc);	    	
		    	
		    	m_fJumperX = afTemp[0];		    	
		    	m_fJumperY = afTemp[1];
		    	
		    	
		    	// here is the space to set image animations
	    		if(anMoc[0] == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Dash_1);
	    		else if(anMoc[0] == 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Dash_2);
	    		else if(anMoc[0] == 3)m_Jumper.SetFrameNr(CGJumper.eJumperState_Dash_3);
	    		else if(anMoc[0] == 4)m_Jumper.SetFrameNr(CGJumper.eJumperState_Dash_4);
	    		
		    	if(m_nStarted == 2)
	    		{
	    			// Flight starts from the take-off point found above.
	    			m_fStartJumpX = m_fJumperX;
	    			m_fStartJumpY = m_fJumperY;
	    		}	    			    	
		    	
		    	// A return of 2 tells the caller the take-off values have just been set.
		    	return (m_nStarted == 2 ? 2 : 1 ); // 2 zapisuje dane do startu skoku
		    }
		    
		    return 0;
	    }
	    
	    /**
	     * Advances the flight and returns 1 while airborne, 2 on the landing frame, or 0 outside
	     * state 2.
	     */
	    public int Step_FlyJumpPhase(int nDeltaTime)
	    {
		    float fDeltaTime, fFactor, fY, fGroundY, fAccF, fPrevDeltaTime, fPrevY;
		    int[] anMoc 		= new int[1];  
		    int nGlobalTime;
			 
		    if (m_nStarted == 2) // w fazie lotu
		    {
		    	m_nDeltaTime = (m_nGlobalTime += nDeltaTime) - m_nLastTime;
		    	m_nLastTime = m_nGlobalTime;
		    	
		    	nGlobalTime = m_nGlobalTime;
		    	fDeltaTime = (nGlobalTime - m_nJumpTime) / 1000f;
		    	
		    	// Horizontal motion is uniform at the take-off speed.
		    	m_fJumperX = m_fStartJumpX + m_fJumpStartVelocity * fDeltaTime;
		    	
		    	fFactor = 1 + m_fFlightFactor * 0.4f;
		    	
		    	// Acceleration shrinks linearly with flight time, reaching zero at 40 s. Example:
		    	// t 1 s, no steering, factor 1.0, base 150 gives 0.975*150 = 146.25, a drop of
		    	// 73.125 from take-off height.
		    	fAccF = (1 - fDeltaTime / 40) * fFactor * m_fAccelerationGFactor * m_fMinAccelerationG;
		    	
		    	fY = m_fStartJumpY + 0.5f * fAccF * fDeltaTime * fDeltaTime;	    	
		    	
				// Previous time uses this frame's delta and is clamped to 0, so the first frame
				// after take-off measures from the take-off instant.
				fPrevDeltaTime	= (nGlobalTime - m_nDeltaTime - m_nJumpTime) / 1000f;	
				
				if(fPrevDeltaTime < 0) 
					fPrevDeltaTime = 0;
				
				fPrevY = m_fStartJumpY + 0.5f * fAccF * fPrevDeltaTime * fPrevDeltaTime;
				
				// Only the change between the two heights is applied, computed with this frame's
				// acceleration.
				m_fJumperY += (fY - fPrevY);
		    	
		    	fGroundY = m_GeometryControl.GetYForPos(m_fJumperX, anMoc);
		    	
		    	m_Jumper.SetFrameNr(CGJumper.eJumperState_Jump); // ust. animacje lotu		    	
		    	
		    	// sprawdzenie czy jest ladowanie
		    	if(m_fJumperY > fGroundY)
		    	{
		    		// The jumper has reached or passed the ground. Snapping onto it ends the
		    		// flight and fixes the slide's starting speed, time and X.
		    		m_fJumperY = fGroundY;
		    		m_nStarted = 3;	// stop lotu
		    		
		    		m_fAfterJumpStartVelocity = 1.2f * m_fJumpStartVelocity;
		    		m_nAfterJumpTime = nGlobalTime;
		    		m_fStartAfterJumpX = m_fJumperX;
		    		
				    // Jump distance is measured along the geometry from the take-off point to the
				    // landing X.
				    m_fJumpDistance = m_GeometryControl.GetDistanceForX(m_fStartAfterJumpX) - m_GeometryControl.GetStartJumpGeometryDistance();	
					
					if(m_nKlickLandingCounter >= 2)
					{
						System.out.println("JumpF= " + m_fAccelerationGFactor + "  Dist=" + m_fJumpDistance + "  Landing=" + m_nKlickLandingCounter);
					}
					else if (m_nKlickLandingCounter == 1)
					{
						System.out.println("JumpF= " + m_fAccelerationGFactor + "  Dist=" + m_fJumpDistance + "  Landing=" + m_nKlickLandingCounter);
					}
					else
					{
						System.out.println("JumpF= " + m_fAccelerationGFactor + "  Dist=" + m_fJumpDistance + "  Landing=" + m_nKlickLandingCounter);
					}	    		
		    		
		    		
		    		return 2;
		    	}
		    	
		    	return 1;
		    }	
		    
		    return 0;
	    }
	    
	    /**
	     * Larger input means slower run-in acceleration. Input is scaled by 0.4, clamped to 0..1
	     * and inverted: 1 gives 0.6, 2.5 or more gives 0, and 0 or negative gives the full 1.
	     */
	    public void SetSpeedUpSteering(float val)
	    {
	    	m_fSpeedUpFactor = val;
	    	m_fSpeedUpFactor *= 0.4f;

	    	if (m_fSpeedUpFactor < 0.f) 
	    		m_fSpeedUpFactor = 0.f;
	    	if (m_fSpeedUpFactor > 1.0f) 
	    		m_fSpeedUpFactor = 1.f;
	    	
	    	m_fSpeedUpFactor = 1.f - m_fSpeedUpFactor;
	    }	    
	    
	    /**
	     * Direction is ignored: -20 and 20 both give 0.5, which makes the flight's downward
	     * acceleration 1.2 times the base.
	     */
	    public void SetInFlightSteering(float val)
	    {
	    	m_fFlightFactor  = val;
	    	if (m_fFlightFactor < 0.f) m_fFlightFactor = - m_fFlightFactor;
	    	
	    	m_fFlightFactor  = m_fFlightFactor / 40;
	    }	    
	    
	    /**
	     * Handles the slide after landing (3), the hold at the hill's end (4) and the halt on the
	     * slope (5), picking frames from the section number and landing clicks. The clock advances
	     * in every state and the result is always 1.
	     */
	    public int Step_SlowDownJumpPhase(int nDeltaTime)
	    {
		    float fDeltaTime, fF, fX, fY;
		    int[] anMoc 		= new int[1]; 
		    
		    m_nDeltaTime = (m_nGlobalTime += nDeltaTime) - m_nLastTime;
		    m_nLastTime = m_nGlobalTime;		    
		    
		    int nGlobalTime = m_nGlobalTime;
		    if (m_nStarted == 3)
		    {
		    	// step faze lotu -> landing
		    	fDeltaTime = (nGlobalTime - m_nAfterJumpTime) / 1000f;
		    	fF = m_fAfterJumpStartVelocity + m_fAfterJumpAcceleration * fDeltaTime;
		    	// Uniform deceleration from the landing point: speed 130, default deceleration
		    	// -30, t 1 s gives speed 100 and X 100 past landing.
		    	fX = m_fStartAfterJumpX + fF * fDeltaTime;
		    	
		    	// y position
		    	fY = m_GeometryControl.GetYForPos(fX, anMoc);
		    	
		    	// For the first 0.8 s landing frames show quality: two or more clicks, one click,
		    	// or none.
		    	if(fDeltaTime < 0.8f)
		    	{
			    	// zawodnik ladujacy
			    	if(anMoc[0] == 1)
			    	{
			    		if(m_nKlickLandingCounter >= 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing1_1);
			    		else if (m_nKlickLandingCounter == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing2_1);
			    		else m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_1);
			    	}
			    	else if(anMoc[0] == 2)
			    	{
			    		if(m_nKlickLandingCounter >= 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing1_2);
			    		else if (m_nKlickLandingCounter == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing2_2);
			    		else m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_2);  
			    	}
			    	else if(anMoc[0] == 3)
			    	{
			    		if(m_nKlickLandingCounter >= 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing1_3);
			    		else if (m_nKlickLandingCounter == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing2_3);
			    		else m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_3);
			    	}
			    	else if(anMoc[0] == 4)
			    	{
			    		m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_4);
			    	}
		    	}
		    	else
		    	{
		    		if(m_nKlickLandingCounter > 0)
		    		{
		    			if(anMoc[0] == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_1);
		    			else if(anMoc[0] == 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_2);
		    			else if(anMoc[0] == 3)m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_3);
		    			else if(anMoc[0] == 4)m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_4);
		    		}
		    		else
				    	{
				    		if(anMoc[0] == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_1);
				    		else if(anMoc[0] == 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_2);
				    		else if(anMoc[0] == 3)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_3);
				    		else if(anMoc[0] == 4)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_4);
				    	}
		    	}		    
		    	
		    	
		    	// Once the decelerating X formula stops moving forward, the jumper is halted where
		    	// it is.
		    	if(fX <= m_fJumperX)
		    	{		    		
		    		m_nStarted = 5;
		    	}
		    	else 
		    	{
		    		m_fJumperX = fX;
		    		m_fJumperY = fY;
		    		
			    	// Going past the geometry's last X clamps the jumper there and holds it in
			    	// state 4.
			    	if(m_fJumperX > m_GeometryControl.GetMaxPosX())
			    	{
				    	m_fJumperX = m_GeometryControl.GetMaxPosX();
				    	m_fJumperY = m_GeometryControl.GetYForPos(m_fJumperX, anMoc);
				    	m_nStarted = 4;	    	
				    	if(m_nKlickLandingCounter > 0)
				    	{ 
				    		// The scaled jump distance above 0.7 shows the win frame, for example
				    		// a raw distance of 3000 gives 0.75.
				    		if(getJumpDistance() > 0.7f)
				    			m_Jumper.SetFrameNr(CGJumper.eJumperState_Win);
				    		else
				    			m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_4);
				    	}				    			
			    	}
			    	
		    	}
		    }
		    else if (m_nStarted == 4)
		    {
		    	// geometry on the zejscie		    	
		    	m_fJumperX = m_GeometryControl.GetMaxPosX();
		    	m_fJumperY = m_GeometryControl.GetYForPos(m_fJumperX, anMoc);	    	
		    	
		    	if(m_nKlickLandingCounter > 0)
		    	{
		    		if(getJumpDistance() > 0.7f)
		    			m_Jumper.SetFrameNr(CGJumper.eJumperState_Win);
		    		else
		    			m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_4);
		    	}
		    	else
		    		m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_4);
		    }
		    else if (m_nStarted == 5)
		    {
		    	// w dol :)
		    	m_fJumperY = m_GeometryControl.GetYForPos(m_fJumperX, anMoc);
		    	
		    	// animacja
		    	if(m_nKlickLandingCounter > 0)
		    	{
			    	if(anMoc[0] == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_1);
			    	else if(anMoc[0] == 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_2);
			    	else if(anMoc[0] == 3)m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_3);
			    	else if(anMoc[0] == 4)
			    	{
			    		if(getJumpDistance() > 0.7f)
			    			m_Jumper.SetFrameNr(CGJumper.eJumperState_Win);
			    		else
			    			m_Jumper.SetFrameNr(CGJumper.eJumperState_Stopping_4);
			    	}
		    	}
		    	else
		    	{
			    	if(anMoc[0] == 1)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_1);
			    	else if(anMoc[0] == 2)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_2);
			    	else if(anMoc[0] == 3)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_3);
			    	else if(anMoc[0] == 4)m_Jumper.SetFrameNr(CGJumper.eJumperState_Landing3_4);
		    	}
		    }
		   
		    return 1;
	    }
	    
	    public void Stop()
	    {
	    	// Render draws nothing until Start is called again.
	    	m_nStarted = -1;
	    }
	    
	    public int GetState()
	    {
		    return m_nStarted;
	    }

	    /**
	     * Returns at once when stopped. Otherwise the camera offset is eased, the camera placed,
	     * and layers drawn around the jumper.
	     */
	    public void Render()
	    {
		    float fCameraDY;
		    
		    if (m_nStarted < 0)
			    return;
		    
		    fCameraDY = m_fCameraDeltaY_1;
		    if (m_nStarted == 2)
		    {
			    fCameraDY = m_fCameraDeltaY_2;
		    }
		    
		    
		    // The vertical offset moves toward its target (lower while flying) at 100 units per
		    // second, e.g. a 40 ms frame shifts it by 4, and it never overshoots.
		    if (m_fCurrentCameraDeltaY > fCameraDY)
		    {
		    	// linear function
		    	float fAdd = m_nDeltaTime * 100.0f /1000.0f;
		    	
		    	m_fCurrentCameraDeltaY -= fAdd;
		    	if (m_fCurrentCameraDeltaY < fCameraDY) 
		    		m_fCurrentCameraDeltaY = fCameraDY;
		    }
		    else if (m_fCurrentCameraDeltaY < fCameraDY)
		    {
		    	// linear function
		    	float fAdd = m_nDeltaTime * 100.0f /1000.0f;
		    	
		    	m_fCurrentCameraDeltaY += fAdd;
		    	if (m_fCurrentCameraDeltaY > fCameraDY) 
		    		m_fCurrentCameraDeltaY = fCameraDY;		    	
		    }
		    	    
		    m_fCameraX = m_fJumperX - m_fCameraDeltaX;
		    m_fCameraY = m_fJumperY - m_fCurrentCameraDeltaY;
		    
    		// Layers from the last down to index 2 are drawn behind the jumper, and layers 1 and 0
    		// over it; at least two layers must be loaded.
    		for(int i = m_nLayersSize - 1; i >= 2; --i)    		
    			m_arrLayers[i].Render((int)m_fCameraX, (int)m_fCameraY);
		    		    		    
    		m_Jumper.Render((int)(m_fJumperX - m_fCameraX), (int)(m_fJumperY - m_fCameraY));		    
    		
    		m_arrLayers[1].Render((int)m_fCameraX, (int)m_fCameraY);
    		
    		m_arrLayers[0].Render((int)m_fCameraX, (int)m_fCameraY);   		
    		
	    }
	    
	    MissionParams GetMission()
	    {
	    	return m_Mission;
	    }
	    
	    public void SetCameraPos(float x, float y)
	    {
	    	m_fCameraX = x;
	    	m_fCameraY = y;
	    }
	    
	    public float GetCameraPosX() { return m_fCameraX; }
	    public float GetCameraPosY() { return m_fCameraY; }

	    public void SetExperience(int n)
	    {
	    	m_nExperience = n;
	    }

		public void Setup_SetDisplayScale(float f) 
		{
			m_fDisplayScale = f;		
		}
		
		public float GetDisplayScale() 
		{
			return m_fDisplayScale;		
		}
		
		/**
		 * Divides the raw geometry distance by 4000 to the scale used for the 0.7 win check.
		 */
		public float getJumpDistance(){
			return m_fJumpDistance / 4000.0f;
		}
		
		public int getNumClicks(){
			return m_nKlickLandingCounter;
		}

		/**
		 * Sets only the flag read back by isGamePaused; no step method checks it.
		 */
		public void pauseGame() {
			gamePaused = true;
			
		}

		public void resumeGame() {
			gamePaused = false;			
		}
		
		public boolean isGamePaused()
		{
			return gamePaused;
		}
}
