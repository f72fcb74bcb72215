/*
 * Runs one snowboard race session: Init loads the texture packs, the parameter files and the track
 * and mission databases, Load prepares a chosen track, and Step is called each frame to advance
 * the clock, move the skier and draw the scene. The SkierXxx_Event methods react to race moments
 * by updating the in-game UI, the track statistics, best scores and the summary screen. The
 * instance is reachable through the static m_Engine, which the constructor sets. Init must run
 * before Load or Step, and Step does nothing before Init or after Destroy.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.PackedTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;
import dormerix.system.Platform;

public class Engine
{	
	/**
	 * Type of world.
	 */
	public static int m_nMapType;
	public static final int WORLD_1 = 0;
	public static final int WORLD_2 = 0;
	public static final int WORLD_3 = 0;
	public static int m_nNrOfPiecesToDraw = 3;			
	public static int m_nDivideScale = Platform.UI_ENGINE_SCALE_DIVIDE;
	public static int m_nMaleFemale = 0;

	public static int selectedGameMode=0;
	
	public static int selectedRace=0;

	public static int selectedCountry=0;
	public static int selectedCountryQuickRace=0;
	public static int selectedCountryHotSeet=0;	
			
	/**
	 * Set by every constructor call, so it refers to the most recently created Engine; the
	 * checkpoint and finish events reach the track statistics and track database through it.
	 */
	public static Engine m_Engine=null;	
	
	private WorldMap m_Map;	
	private SkierParamsFile m_ParamsFile;
	private Skier m_Skier;
	private InGameUI m_UI;
	/**
	 * Race clock in the units of m_nDeltaTime: Step adds m_nDeltaTime once per frame, and Init and
	 * Load set both back to zero.
	 */
	public int m_nCurrentTime;
	public int m_nDeltaTime;
	public float m_fDeltaTime=0;
	
	/**
	 * True from the start of Init until Destroy; Step returns at once while it is false.
	 */
	private boolean m_bInit=false;	
	private TrackStats m_TrackStats=null;
		
	
	public Engine()
	{
		m_Engine=this;		
	}
	private TrackDataManager m_TrackDataManager = null;
	private MissionManager m_MissionManager = null;
	public TrackDataManager GetTrackDataManager()
	{
		return m_TrackDataManager;		
	}
	public MissionManager GetMissionManager()
	{
		return m_MissionManager;		
	}
	
// confetti
	public void InitConfetti()
	{
	}
	public void StartConfetti()
	{
	}
	public void StopConfetti()
	{
	}
	public void StepConfetti()
	{
	}
	
	/**
	 * Country and mode last passed to Load; GetCurrentTrack and SkierMeta_Event use this pair to
	 * find the track again.
	 */
	private int m_nCurrentCountry = 0;
	private int m_nCurrentType = 0;	
	public TrackData GetCurrentTrack()
	{
		return m_TrackDataManager.FindTrack(m_nCurrentCountry, m_nCurrentType);		
	}
	public void Init()
	{		
		m_bInit=true;
		
		m_nDivideScale = Platform.UI_ENGINE_SCALE_DIVIDE;
		// The extra piece covers a partly visible row. With a screen height of 480 and a divide
		// scale of 2, each piece is 128/2 = 64 pixels, so 480/64 + 1 = 8 pieces.
		m_nNrOfPiecesToDraw = ApplicationData.screenHeight/(128/m_nDivideScale)+1;
		Log.DEBUG_LOG(16, "Engine from Snowboard.Init...");
		
		TextureManager.DeleteTextures();
		PackedTexture pt = new PackedTexture();

		String tex_path;
		
		//Load all Packed Textures      
		tex_path="";
		// The divide scale reaches PackedTexture only while these game packs load and is set back
		// to 1 afterwards. One PackedTexture object is reused, with Destroy called after each
		// LoadFrom before the next pack.
		PackedTexture.m_nHalfSize = m_nDivideScale;

		pt.LoadFrom(tex_path+"/snb/start_pack.txt",tex_path+"/snb/start_pack.png");
		pt.Destroy();
		
		pt.LoadFrom(tex_path+"/snb/slalom_pack.txt",tex_path+"/snb/slalom_pack.png");        
		pt.Destroy();	        
		
		pt.LoadFrom(tex_path+"/snb/break_pack.txt",tex_path+"/snb/break_pack.png");
		pt.Destroy();
		
		pt.LoadFrom(tex_path+"/snb/happy_pack.txt",tex_path+"/snb/happy_pack.png");
		pt.Destroy();
		
		pt.LoadFrom(tex_path+"/snb/sad_pack.txt",tex_path+"/snb/sad_pack.png");
		pt.Destroy();
		
		pt.LoadFrom(tex_path+"/snb/speeding_pack.txt",tex_path+"/snb/speeding_pack.png");
		pt.Destroy();
		        
        pt.LoadFrom(tex_path+"/snb/balans_pack.txt",tex_path+"/snb/balans_pack.png");
        pt.Destroy();	        
        
        pt.LoadFrom(tex_path+"/snb/fall_pack.txt",tex_path+"/snb/fall_pack.png");
        pt.Destroy();	        
        	        
        pt.LoadFrom(tex_path+"/snb/jump_pack.txt",tex_path+"/snb/jump_pack.png");
        pt.Destroy();
        
        pt.LoadFrom(tex_path+"/snb/ski_snow_pack.txt",tex_path+"/snb/ski_snow_pack.png");
        pt.Destroy();
        
        pt.LoadFrom(tex_path+"/snb/snow_dust_pack.txt",tex_path+"/snb/snow_dust_pack.png");
        pt.Destroy();
        
        for(int i=0;i<10;i++)
		{
        	pt.LoadFrom(tex_path+"/snb/environment"+i+"_pack.txt",
        			tex_path+"/snb/environment"+i+"_pack.png");
    		pt.Destroy();   
		}
        
        PackedTexture.m_nHalfSize = 1;
				
		m_TrackStats = new TrackStats();		
		m_TrackStats.ResetStats(1);
		
		m_Map = new WorldMap();
		m_UI = new InGameUI();
		m_UI.Init();
		
		InitConfetti();	

		m_Skier = new Skier();
		m_Skier.Init();
		
		m_Skier.Reset();
		
		// The parser writes straight into static Career and Skier fields, so the GameParamsFile
		// object is not kept.
		GameParamsFile gp = new GameParamsFile();
		gp.loadFile("/snb/game_params.txt");	
		
		m_ParamsFile = new SkierParamsFile();
		m_ParamsFile.loadFile("/snb/skier_params.txt");	
		
		m_TrackDataManager = new TrackDataManager();
		
		m_TrackDataManager.Load("/snb/tracks_db.txt");
		
		m_MissionManager = new MissionManager();
		
		m_MissionManager.Load("/snb/missions_db.txt");
		
		m_nDeltaTime = 0;
		m_nCurrentTime = 0;
	}
		
	public void Load(int nCountry,int nMode)
	{
		// The track is looked up by country and mode, and the same pair is stored for later
		// events.
		TrackData td = GetTrackDataManager().FindTrack(nCountry, nMode);
		
		if(td==null)
			Log.DEBUG_LOG(16, "Engine.Load ERROR!!! TrackData is null");
		
		m_nCurrentCountry = nCountry;
		m_nCurrentType = nMode; 		
		// The previous map is destroyed before the new map file loads; the map type and file name
		// come from the track record.
		m_Map.Destroy();
		
		m_nMapType = td.m_nType;
		m_Map.LoadFromFile(td.m_csFileName);
		Log.DEBUG_LOG(16, "SetParamsMode="+nMode);
		// Skier parameters always come from entry 0 of the skier params file, whatever nMode is.
		m_Skier.SetParams(m_ParamsFile.GetSkierParams(0));
		m_Skier.Reset();
		m_nDeltaTime = 0;
		m_nCurrentTime = 0;
		// The UI time limit is the track's maximum time, the same value that SkierEnd_Event ranks
		// against.
		m_UI.m_nMaxTime = td.m_nMaxTrackTime;	
	}
	public void Destroy()
	{
		// Cleared first, so a Step call after Destroy returns before it reaches the released
		// objects.
		m_bInit=false;

		Log.DEBUG_LOG(16, "Engine.Destroy...");
		
		if(m_UI != null)
		{
			m_UI.Destroy();
			m_UI=null;
		}
	
		if(m_Map != null)
		{
			m_Map.Destroy();
			m_Map=null;	
		}
		
		if(m_Skier != null)
		{
			m_Skier.Destroy();	
			m_Skier=null;
		}
		
		if(m_ParamsFile != null)
		{
			m_ParamsFile.Destroy();	
			m_ParamsFile=null;	
		}			
		m_MissionManager.Destroy();
	}
		
	public InGameUI GetInGameUI()
	{
		return m_UI;
	}
	public Skier GetSkier()
	{
		return m_Skier;
	}
	public WorldMap GetMap()
	{
		return m_Map;	
	}
	public TrackStats GetTrackStats()
	{
		return m_TrackStats;
	}
	
	public void Step()
	{
		if(!m_bInit)
		{
			return;
		}
		
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight); 	
		
		m_nCurrentTime += m_nDeltaTime;
	    
		// The camera is read before Skier.Step runs, so each frame is drawn around where the skier
		// was at the start of that frame.
		final float fCameraX = m_Skier.GetRealPosX();
		final float fCameraY = m_Skier.GetRealPosY();
	    
	    m_Map.RenderSnow(fCameraX,fCameraY);
	    
	    // The map is drawn in two calls around the skier's shadow and layer, so what the second
	    // call draws appears over the skier; the UI is drawn last, over everything.
	    m_Map.Render(fCameraX,fCameraY,0,1);
	    m_Skier.Step();
	    m_Skier.RenderShadow();
	    m_Map.RenderSkierLayer(fCameraX,fCameraY,m_Skier);	    
	    m_Map.Render(fCameraX,fCameraY,3,8);    
	    StepConfetti();
	    m_UI.StepAndDraw();
	}
	
	public void SkierReset_Event()
	{
		m_UI.ResetDrawFlags();
		m_UI.ActualizePlayerName();
		m_TrackStats.ResetCurrentCheckPoints();
		
		// UI draw flags and current checkpoint times are cleared first; then the application
		// switches to in-game mode for the new run.
		ApplicationData.generalGameMode=Gameplay_snb.GAME_MODE_IN_GAME;
	}
	public void SkierStart_Event()
	{
		m_UI.EnableDrawTime(true);
	}
	public void SkierRestart_Event()
	{
	}
	
	public void SkierCheckPoint_Event()
	{
		// AddNewCheckPointTime records the skier's time and returns a delta, which the UI shows
		// with the race clock and the checkpoint time.
		int nDeltaTime = m_Engine.GetTrackStats().AddNewCheckPointTime(m_Skier.GetCurrentTime() );
		m_UI.EnableDrawCheckPointTime(m_nCurrentTime,m_Skier.GetCurrentTime(),nDeltaTime);	
	}
	public void SkierGoodStick_Event(int nAddScore)
	{
	}
	public void SkierBadStick_Event(int nAddScore)
	{
	}
	public void SkierMeta_Event()
	{
	    // The finish is recorded as one more checkpoint, so it uses the same delta display. The
	    // finish time is then stored for the current player before the checkpoints are checked.
	    int nDeltaTime =m_Engine.GetTrackStats().AddNewCheckPointTime(m_Skier.GetCurrentTime());			    
	// tutaj eventy zakonczenia toru
	    ApplicationData.soundEngine.onGameEvent(7, null);		    
		m_UI.EnableDrawCheckPointTime(m_nCurrentTime,m_Skier.GetCurrentTime(),nDeltaTime);	
		
		m_Engine.GetTrackStats().m_FinishTimes[m_Engine.GetTrackStats().m_nCurrentPlayer] = m_Skier.GetCurrentTime(); 
		m_Engine.GetTrackStats().CheckCurrentCheckPoints();	
		
		// The best record is keyed by the track's index in the track database and saved under the
		// player's name translated for the current language. It is skipped when no best-score
		// store exists.
		int nTrackID= m_Engine.GetTrackDataManager().FindIndexOfTrack(m_nCurrentCountry,m_nCurrentType);
			
		if(ApplicationData.bestScores!=null)
		{
			ApplicationData.bestScores.setBestRecord(nTrackID,ApplicationData.lp.getTranslatedString(
					Options.languageID,m_UI.GetPlayerName()),m_Skier.GetCurrentTime());	
		}
	}
	public void SkierHappy_Event()
	{
	}
	public void SkierSad_Event()
	{
	}
	public void SkierEnd_Event()
	{
	    int nRank = 3;
	    TrackData td = GetCurrentTrack();	    	    
	    
	    int nMaxTime = td.m_nMaxTrackTime;
	    System.out.println("CurTime="+m_Skier.GetCurrentTime() +"   MaxTime="+nMaxTime);
	    if(m_Skier.GetCurrentTime() <= nMaxTime)
	    {
	    	int nItem = td.m_nCollectItemType;
	    	int nMinItem = td.m_nMinItemsToCollect;	    	
	    	if(m_Skier.GetItems(nItem) < nMinItem)
	    	{
	    	}
	    }
	    
	    // For a positive max time, a run under half the max ranks 3, under the max 2, over it 0,
	    // and exactly equal 1. Example: with max 60000, 29999 gives 3, 59999 gives 2, 60001 gives
	    // 0 and 60000 gives 1.
	    if(m_Skier.GetCurrentTime() < td.m_nMaxTrackTime/2)
	    	nRank = 3;
	    else if(m_Skier.GetCurrentTime() < td.m_nMaxTrackTime)
	    	nRank = 2;
	    else if(m_Skier.GetCurrentTime() > td.m_nMaxTrackTime)
	    	nRank = 0;
	    else
	    	nRank = 1;
	    
	    // The combo value is always passed as 0.
	    StartDrawSummaryResult(m_Skier.GetCurrentTime(),
				0,m_Skier.GetCurrentScore(),nRank);     	
		
	}
	/**
	 * Opens a summary screen centred on the display, 200/240 of the screen width wide and ten
	 * lines of font 0 high. On a 240x320 screen with a 12-pixel font: w = 200, h = 120, x = 20, y
	 * = 100.
	 */
	protected void StartDrawSummaryResult(int nTime, int nCombo, int nPoints, int nRank)
	{
		int w = 200*ApplicationData.screenWidth/240;
		int fontHeight = ApplicationData.getFontByID(0).getFontHeight();
		int h = 10*fontHeight;
		int x = ApplicationData.screenWidth/2 - w/2;
		int y = ApplicationData.screenHeight/2 - h/2;
		dormerix.project_gui.RaceSummaryScreen rss = new dormerix.project_gui.RaceSummaryScreen(x, y, w, h);
		rss.updateData(nTime, 0, 0, nRank);
		UIScreen.SetCurrentScreen(rss);
	}
}
