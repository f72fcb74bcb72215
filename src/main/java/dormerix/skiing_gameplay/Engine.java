/*
 * Skiing game engine built on the shared engine; its constructor publishes the instance as the
 * static m_Engine that Career and the event handlers use. Init loads the texture packs, UI, skier,
 * parameter files and the track and mission databases, then sets m_bInit. Load selects a track by
 * country and mode, rebuilds the map and resets the skier. Step renders one frame in a fixed layer
 * order while m_bInit is set. The skier event callbacks update track stats, the UI and best
 * scores, and SkierEnd_Event ranks the run and opens the race summary screen. Destroy clears
 * m_bInit and releases most parts, so Init must run again before Load or Step.
 */
package dormerix.skiing_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.PackedTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.RaceSummaryScreen;
import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.snb_gameplay.*;

public class Engine extends dormerix.snb_gameplay.Engine {

    public static int m_nMapType;
    public static int m_nMaleFemale = 0;
    public static int m_nMaleFemaleQuick = 0;
    public static int selectedGameMode = 0;
    public static int selectedCountry = 0;
    public static int defaultNationality = 0;
    public static int selectedRace = 0;
    /**
     * Copied when the class is initialised, after defaultNationality is set to 0; later changes to
     * defaultNationality do not reach this field.
     */
    public static int selectedNationality = Engine.defaultNationality;
    public static CGTexture m_SmashesRabbitTexture = null;
    public static String[] countries = {
        "/austria_map.png",
        "/switz_map.png",
        "/france_map.png",
        "/germany_map.png",
        "/italy_map.png",
        "/finland_map.png",
        "/norway_map.png",
        "/sweden_map.png",
        "/canada_map.png",
        "/usa_map.png"
    };
    /**
     * Set by each constructor call, so the engine built most recently is the one everyone reaches.
     */
    public static Engine m_Engine = null;
    private WorldMap m_Map;
    private SkierParamsFile m_ParamsFile;
    private Skier m_Skier;
    private InGameUI m_UI;
    public int trackCountry = 0;
    /**
     * Gates Step; set by Init and cleared by Destroy.
     */
    private boolean m_bInit = false;
    private TrackStats m_TrackStats = null;
    private TrackDataManager m_TrackDataManager = null;
    private MissionManager m_MissionManager = null;
    /**
     * Country and type of the loaded track, set by Load and used to look the track up again in
     * GetCurrentTrack and SkierMeta_Event.
     */
    private int m_nCurrentCountry = 0;
    private int m_nCurrentType = 0;

    public TrackDataManager GetTrackDataManager() {
        return m_TrackDataManager;
    }

    public MissionManager GetMissionManager() {
        return m_MissionManager;
    }

    public void InitConfetti() {
    }

    public void StartConfetti() {
    }

    public void StopConfetti() {
    }

    public void StepConfetti() {
    }

    public TrackData GetCurrentTrack() {
        // Before any Load this looks up country 0, type 0.
        return m_TrackDataManager.FindTrack(m_nCurrentCountry, m_nCurrentType);
    }

    public Engine() {
        m_Engine = this;
    }

    public void Init() {
        m_bInit = true;
        m_nDivideScale = Platform.UI_ENGINE_SCALE_DIVIDE;
        // Number of horizontal strips needed to cover the screen, one extra for a partly visible
        // strip. E.g. height 320 with scale 2 gives 320 / 64 + 1 = 6. The scale must be a non-zero
        // divisor of 128 for this to hold.
        m_nNrOfPiecesToDraw = ApplicationData.screenHeight / (128 / m_nDivideScale) + 1;
        Log.DEBUG_LOG(16, "Engine.Init...");
        // Drops every texture already registered before the gameplay packs are loaded.
        TextureManager.DeleteTextures();

        // One PackedTexture object is reused, and each load is followed by Destroy before the next
        // pack goes into it.
        PackedTexture pt = new PackedTexture();

        // A static setting read by LoadFrom, so it must be set before the first pack is loaded.
        PackedTexture.m_nHalfSize = m_nDivideScale;
        pt.LoadFrom("/skiing/start_pack.txt", "/skiing/start_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/slalom_pack.txt", "/skiing/slalom_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/break_pack.txt", "/skiing/break_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/happy_pack.txt", "/skiing/happy_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/sad_pack.txt", "/skiing/sad_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/speeding_pack.txt", "/skiing/speeding_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/confetti_pack.txt", "/skiing/confetti_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/ski_snow_pack.txt", "/skiing/ski_snow_pack.png");

        pt.Destroy();
        pt.LoadFrom("/skiing/snow_dust_pack.txt", "/skiing/snow_dust_pack.png");

        pt.Destroy();
        // the in-game UI pack is loaded at full size
        PackedTexture.m_nHalfSize = 1;
        pt.LoadFrom("/skiing/ingame_ui_pack.txt", "/skiing/ingame_ui_pack.png");

        pt.Destroy();

        // Track stats are created here and kept by Destroy, so they outlive a Destroy and Init
        // cycle.
        m_TrackStats = new TrackStats();
        m_TrackStats.ResetStats(1);

        m_Map = new WorldMap();
        {
            m_UI = new InGameUI();
            m_UI.Init();
            m_UI.SetFlagIndex(0);
            InitConfetti();
        }

        m_Skier = new Skier();
        m_Skier.Init();
        m_Skier.Reset();

        // The GameParamsFile instance is not kept; only what loadFile does while loading has any
        // lasting effect.
        new GameParamsFile().loadFile("/skiing/game_params.txt");
        m_ParamsFile = new SkierParamsFile();
        m_ParamsFile.loadFile("/skiing/skier_params.txt");

        m_TrackDataManager = new TrackDataManager();
        m_TrackDataManager.Load("/skiing/tracks_db.txt");

        m_MissionManager = new MissionManager();
        m_MissionManager.Load("/skiing/missions_db.txt");

        // Stored in a static field, so it stays reachable through the class even after Destroy.
        m_SmashesRabbitTexture = TextureManager.AddTexture("/skiing/flat_rabbit1.png");

        // Timers start from zero so the first Step counts from a clean state.
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;
        System.out.println("Engine Init() --done!!");
    }

    public void Load(int nCountry, int nMode) {
        // The lookup uses the same country and mode pair that GetCurrentTrack uses later.
        TrackData td = GetTrackDataManager().FindTrack(nCountry, nMode);
        if (td == null) {
            Log.DEBUG_LOG(16, "Engine.Load ERROR!!! TrackData is null");
        }
        m_nCurrentCountry = nCountry;
        m_nCurrentType = nMode;

        // Calls m_Map without a null check, so Load needs Init to have run since the last Destroy.
        m_Map.Destroy();
        // The track type is published statically for code that has no engine reference.
        m_nMapType = td.m_nType;
        m_Map.LoadFromFile(td.m_csFileName);
        Log.DEBUG_LOG(16, "SetParamsMode=" + nMode);

        // Skier parameters are chosen by mode, then Reset applies them from a fresh start.
        m_Skier.SetParams(m_ParamsFile.GetSkierParams(nMode));
        m_Skier.Reset();
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;
    }

    /**
     * Releases UI, map, skier and parameter file and nulls them; the mission manager is destroyed
     * but its reference kept, and the track data manager and stats are untouched.
     */
    public void Destroy() {
        m_bInit = false;

        Log.DEBUG_LOG(16, "Engine.Destroy...");

        if (m_UI != null) {
            m_UI.Destroy();
            m_UI = null;
        }
        if (m_Map != null) {
            m_Map.Destroy();
            m_Map = null;
        }
        if (m_Skier != null) {
            m_Skier.Destroy();
            m_Skier = null;
        }

        if (m_ParamsFile != null) {
            m_ParamsFile.Destroy();
            m_ParamsFile = null;
        }

        m_MissionManager.Destroy();
    }

    public InGameUI GetSkiingInGameUI() {
        return m_UI;
    }

    public Skier GetSkier() {
        return m_Skier;
    }

    public WorldMap GetMap() {
        return m_Map;
    }

    public TrackStats GetTrackStats() {
        return m_TrackStats;
    }

    public void Step() {
        if (m_bInit) {
            Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
            {
                m_nCurrentTime += m_nDeltaTime;
                // The camera is read before m_Skier.Step, so each frame is drawn at the skier's
                // position from the previous step.
                float fCameraX = m_Skier.GetRealPosX();
                float fCameraY = m_Skier.GetRealPosY();

                // Draw order sets the layering: snow, one map pass, the skier's shadow, the skier
                // layer, a second map pass, then confetti and the UI on top.
                m_Map.RenderSnow(fCameraX, fCameraY);
                m_Map.Render(fCameraX, fCameraY, 1, 1);
                m_Skier.Step();
                m_Skier.RenderShadow();
                m_Map.RenderSkierLayer(fCameraX, fCameraY, m_Skier);
                m_Map.Render(fCameraX, fCameraY, 3, 8);
                StepConfetti();
                m_UI.StepAndDraw();
            }
        } // end of if (m_bInit)
    }

    public void SkierReset_Event() {
        // Readies the UI and checkpoint times for a new run and puts the global mode back into
        // in-game.
        m_UI.ResetDrawFlags();
        m_UI.ActualizePlayerName();
        m_TrackStats.ResetCurrentCheckPoints();
        ApplicationData.generalGameMode = Gameplay_snb.GAME_MODE_IN_GAME;
    }

    public void SkierStart_Event() {
        m_UI.EnableDrawTime(true);
    }

    public void SkierCheckPoint_Event() {
        // The time since the last checkpoint goes to the UI with the current engine and skier
        // times.
        int nDeltaTime = Engine.m_Engine.GetTrackStats().AddNewCheckPointTime(m_Skier.GetCurrentTime());
        m_UI.EnableDrawCheckPointTime(m_nCurrentTime, m_Skier.GetCurrentTime(), nDeltaTime);
    }

    /**
     * Good and bad sticks show the score change in the same way; the sign of nAddScore is left to
     * the caller.
     */
    public void SkierGoodStick_Event(int nAddScore) {
        m_UI.EnableDrawCurrentPoints(nAddScore, m_nCurrentTime);
    } // end of SkierGoodStick_Event

    public void SkierBadStick_Event(int nAddScore) {
        m_UI.EnableDrawCurrentPoints(nAddScore, m_nCurrentTime);
    }

    public void SkierMeta_Event() {
        // The finish line is recorded as a last checkpoint before the finish time is stored.
        int nDeltaTime = Engine.m_Engine.GetTrackStats().AddNewCheckPointTime(m_Skier.GetCurrentTime());
        ApplicationData.soundEngine.onGameEvent(7, null);
        m_UI.EnableDrawCheckPointTime(m_nCurrentTime, m_Skier.GetCurrentTime(), nDeltaTime);

        // Finish times are indexed by the current player.
        m_Engine.GetTrackStats().m_FinishTimes[m_Engine.GetTrackStats().m_nCurrentPlayer] = m_Skier.GetCurrentTime();
        m_Engine.GetTrackStats().CheckCurrentCheckPoints();
        // The track's index in the database keys the best-score table; the player name is
        // translated before saving.
        int nTrackID = Engine.m_Engine.GetTrackDataManager().FindIndexOfTrack(m_nCurrentCountry, m_nCurrentType);

        // Best scores are only recorded when a score table exists.
        if (ApplicationData.bestScores != null) {
            ApplicationData.bestScores.setBestRecord(nTrackID, ApplicationData.lp.getTranslatedString(Options.languageID, m_UI.GetPlayerName()), m_Skier.GetCurrentTime());
        }
    }

    public void SkierHappy_Event() {
    }

    public void SkierSad_Event() {
    }

    public void SkierEnd_Event() {
        TrackData td = GetCurrentTrack();
        // With AI times 60000 to 90000 the range is 30000: 55000 ranks 3, 60000 to 74999 rank 2,
        // 75000 to 90000 rank 1, above 90000 ranks 0.
        int nRange = td.m_nMaxTimeAI - td.m_nMinTimeAI;

        int nRank;

        // rank from the skier's time against the AI time range of the track
        if (m_Skier.GetCurrentTime() < td.m_nMinTimeAI) {
            nRank = 3;
        } else if (m_Skier.GetCurrentTime() > td.m_nMaxTimeAI) {
            nRank = 0;
        } else if (m_Skier.GetCurrentTime() < td.m_nMinTimeAI + nRange / 2) {
            nRank = 2;
        } else {
            nRank = 1;
        }

        // Stored before the summary opens, so the race score is already in the track stats when
        // the summary screen starts.
        GetTrackStats().m_nCurrentScores = m_Skier.GetCurrentScore();

        StartDrawSummaryResult(m_Skier.GetCurrentTime(), m_Skier.GetComboCounter(), m_Skier.GetCurrentScore(), nRank);
    }

    protected void StartDrawSummaryResult(int nTime, int nCombo, int nPoints, int nRank) {
        // The panel is 200/240 of the screen width and ten font lines tall, centred, e.g. a
        // 240-pixel-wide screen gives w = 200 and x = 20.
        int w = ApplicationData.screenWidth * 200 / 240;
        int h = 10 * ApplicationData.getFontByID(0).getFontHeight();
        int x = ApplicationData.screenWidth / 2 - w / 2;
        int y = ApplicationData.screenHeight / 2 - h / 2;
        RaceSummaryScreen rss = new RaceSummaryScreen(x, y, w, h);
        rss.updateData(nTime, nCombo, nPoints, nRank);
        // Replaces whatever screen is current with the summary.
        UIScreen.SetCurrentScreen(rss);
    }
}
