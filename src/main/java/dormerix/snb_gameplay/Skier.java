/*
 * Moves the player's character down a course as a state machine: once per frame the game calls
 * Step, which picks a Step_ method from m_nState, and then Render draws the pose that step chose.
 * Each Step_ method updates the world position m_fPosX/m_fPosY, chooses an animation and frame,
 * and stores a screen draw position plus a world bottom and center that the checkpoint and
 * direction checks read. Input arrives through the steering, Break, EnableTurbo and leaning calls,
 * and Fall, Crush and Ramp switch state from outside. Timing reads Engine.m_Engine's clock and
 * frame delta, so Init must run first, then Reset and Start before stepping.
 */
package dormerix.snb_gameplay;

import dormerix.core.AnimationParams;
import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.VectorF2;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gui.OtherAchievements;
import dormerix.system.Application;

/**
 * Each instance keeps its own run state, but eDisplayDX and eDisplayDY are static and are
 * rewritten by Init, so every instance shares the same screen anchor.
 */
public class Skier {
    /**
     * World position that Reset and StartAutomate put the character back to before a run.
     */
    public static final int StartPosX = 535;
    public static final int StartPosY = 75;
    /**
     * Values of m_nState; isSterring relies on ReadyForStart through Restart being the contiguous
     * range 1 to 8.
     */
    public static final int eState_Weatherforecast = 0;
    public static final int eState_ReadyForStart = 1;
    public static final int eState_CountDown = 2;
    public static final int eState_Start = 3;
    public static final int eState_Slalom = 4;
    public static final int eState_Fall = 5;
    public static final int eState_Crush = 6;
    public static final int eState_Ramp = 7;
    public static final int eState_Restart = 8;
    public static final int eState_Break = 9;
    public static final int eState_Happy = 10;
    public static final int eState_Sad = 11;
    public static final int eState_End = 12;
    /**
     * Indices into m_Animations; eAnim_Last is the array length, and Init loads a file for each
     * index below it.
     */
    public static final int eAnim_Start = 0;
    public static final int eAnim_Slalom = 1;
    public static final int eAnim_Break = 2;
    public static final int eAnim_Happy = 3;
    public static final int eAnim_Sad = 4;
    public static final int eAnim_Speeding = 5;
    public static final int eAnim_Balans = 6;
    public static final int eAnim_Fall = 7;
    public static final int eAnim_Jump = 8;
    public static final int eAnim_Last = 9;
    /**
     * Indices into m_nItems; eItemType_Last is that array's length, so GetItems and AddItem accept
     * only 0 to 10.
     */
    public static final int eItemType_Crystal = 0;
    public static final int eItemType_Foot = 1;
    public static final int eItemType_Gold = 2;
    public static final int eItemType_Rabbit = 3;
    public static final int eItemType_Flag = 4;
    public static final int eItemType_Flower = 5;
    public static final int eItemType_Diamond = 6;
    public static final int eItemType_Ice = 7;
    public static final int eItemType_Candle = 8;
    public static final int eItemType_Cash = 9;
    public static final int eItemType_Drink = 10;
    public static final int eItemType_Last = 11;
    /**
     * Screen anchor for drawing: each Step_ method sets m_nDrawX to eDisplayDX minus the current
     * frame's DX, so the character stays near a fixed screen spot while the world moves.
     */
    public static int eDisplayDX = 60;
    public static int eDisplayDY = 40;
    /**
     * Values of m_nPowerUpType; 0 stands for no power-up, which is what Step_Slalom writes when
     * one expires.
     */
    public static final int ePowerUp_Speed = 1;
    public static final int ePowerUp_God = 2;
    public static int m_nLeftTimeForBadStick = 1000;
    public static float m_fPointsForResult = 0.1f;
    public static final int eBadStickScore = 50;
    public static final int eGoodStickScore = 50;
    /**
     * Limits on m_fTargetAngle in degrees while steering; CheckEdge uses the tighter range of -60
     * to 60 when it deflects off an edge.
     */
    private static final float eMinAngle = -75.0f;
    private static final float eMaxAngle = 75.0f;
    private static final float eTargetAnglePerSec = 300.0f;
    private static final float eCurrentAnglePerSec = 100.0f;
    private static final float eTimeInMsToNormalSterring = 300.0f;
    private static final float eMinVelocityFactor = 0.3f;
    private static final float eAddVelocityFactorPerSec = 0.5f;
    private static final float eStartVelocityPerSec = 30.0f;
    private static final float eMinVelocityPerSec = 30.0f;
    private static final float eMaxVelocityPerSec = 200.0f;
    private static final float eMaxTurboVelocityPerSec = 350.0f;
    private static final float eAddVelocityPerSec = 60.0f;
    private static final float eAddTurboVelocityPerSec = 100.0f;
    /**
     * Offset from m_fPosX/m_fPosY to the point tested against the track edges; CheckEdge subtracts
     * it back when it turns a crossing point into a new position.
     */
    private int __CENTERX_POINT_TO_DETECT__ = 44;
    private int __CENTERY_POINT_TO_DETECT__ = 45;
    /**
     * Multiplies the top speed while the down key is held in slalom, for example 200 becomes 240
     * and the turbo 350 becomes 420.
     */
    private float __LEANING_VELOCITY_FACTOR__ = 1.2f;
    AnimationParams[] m_Animations;
    /**
     * Set by Render and cleared at the start of Step, so Render draws at most once per Step no
     * matter how often it is called.
     */
    private boolean m_bDrawNotification;
    private int m_nState;
    /**
     * World position of the character; the Step_ methods add the current frame's DX/DY to get
     * m_fRealPosX/Y, and when a one-shot animation ends they copy the real position back here.
     */
    private float m_fPosX;
    private float m_fPosY;
    /**
     * Position before the latest move, set by Step_Slalom, Step_Ramp and the state entries that
     * snap position, and exposed through GetPrevPosX/Y.
     */
    private float m_fPrevPosX;
    private float m_fPrevPosY;
    private float m_fRealPosX;
    private float m_fRealPosY;
    /**
     * While true, Step adds the engine's millisecond delta to m_nCurrentTime and Step_Slalom tests
     * the track edges; the last checkpoint and StopTimer switch it off.
     */
    private boolean m_bEnableTimer;
    private int m_nCurrentTime;
    private int m_nCurrentScore;
    private int m_nMaxAvailableScore;
    /**
     * Index of the next checkpoint to pass; CheckCheckPoints advances it by at most one per frame.
     */
    private int m_nCurrentCheckPointIndex;
    private int m_nCurrentTrackPointIndex;
    /**
     * Animation, frame and screen position chosen by the latest Step_ method and drawn by Render.
     */
    private int m_nDrawAnimNr;
    private int m_nDrawFrame;
    private int m_nDrawX;
    private int m_nDrawY;
    /**
     * World Y of the current frame's bottom and world X of its center, used by CheckCheckPoints
     * and FindDirAssistant.
     */
    private int m_nDrawBottom;
    private int m_nDrawCenter;
    /**
     * Engine time at which the current state's animation or timed phase began; the Step_ methods
     * measure elapsed time from it.
     */
    private int m_nLastAnimStartTime;
    /**
     * A value of 0 means not leaning; in slalom Step_Slalom overwrites it each frame with 1 or 0
     * from the down key, so the timestamp set by SetLeaning is not kept there.
     */
    private int m_nLeaningStartTime;
    private int m_nJumpStartTime;
    /**
     * Counts finished plays of the happy animation; Step_Happy ends the run after the fourth.
     */
    private int m_nHappyCounter;
    /**
     * Scale from 0 to 1 on the target speed; sharp steering lowers it (never below
     * m_fMinVelocityFactor) and Slalom_CheckCurrentVelocity lets it recover towards 1.
     */
    private float m_fVelocityFactor;
    /**
     * Selects how Slalom_FindFrameForAngle maps angle to frame; 1 picks from eleven frames, any
     * other value always gives frame 5.
     */
    private int m_nFrameVariant = 1;
    private int[] m_nItems = null;
    private CGTexture m_SmashesTexture = null;
    private CGTexture[] m_AuraTextures = null;
    AnimationParams m_SnowLeftAnimation = null;
    AnimationParams m_SnowDustAnimation = null;
    /**
     * Engine time when the current snow spray began; 0 means no spray is playing.
     */
    private int m_nLastSkateTime;
    private int m_nSkateX = 0;
    private int m_nSkateY = 0;
    /**
     * This frame's move vector, scaled by speed and delta time; CheckEdge rewrites it after a hit
     * so later tests use the deflected direction.
     */
    private VectorF2 m_DirVec = new VectorF2();
    /**
     * A start time of 0 means no power-up is active, whatever m_nPowerUpType holds.
     */
    private int m_nPowerUpStartTime = 0;
    private int m_nPowerUpType = 0;
    /**
     * Boost duration and recharge time in milliseconds; only SetParams sets them, and until then
     * they are 0.
     */
    private float m_fTimeInMsNitro;
    private float m_fTimeInMsNitroLoading;
    /**
     * A nitro start time of 0 means the boost is off; the load start time is where the recharge
     * bar counts from.
     */
    private int m_nNitroLoadStartTime = 0;
    private int m_nNitroStartTime = 0;
    private int m_nComboCounter = 0;
    /**
     * Countdown base time and how many of the 1000 ms ticks after it have sounded (0, 1 or 2);
     * only Reset puts the ticker back to 0.
     */
    private int m_nCountDownTime = 0;
    private int m_nCountDownTicker = 0;
    /**
     * Direction hint from FindDirAssistant: 0 none, 1 left, 2 right.
     */
    public int m_nDirAssistant = 0;
    /**
     * Engine time when each steering key was first held; 0 means the key is not held, and the
     * StopSterring methods reset it.
     */
    private int m_nStartSterringLeft;
    private int m_nStartSterringRight;
    /**
     * Per side (0 left edge, 1 right edge), the curve index where CheckEdge starts its next
     * search, so it need not scan from the top each frame.
     */
    private int[] m_nLeftRightEdgeIndex = new int[2];
    /**
     * Tuning values, set in bulk by SetParams or one at a time by the setters; speeds are per
     * second and times in milliseconds.
     */
    private float m_fTargetAnglePerSec = 300.0f;
    private float m_fCurrentAnglePerSec = 100.0f;
    private float m_fTimeInMsToNormalSterring = 300.0f;
    private float m_fMinVelocityFactor = 0.3f;
    private float m_fAddVelocityFactorPerSec = 0.5f;
    private float m_fStartVelocityPerSec = 30.0f;
    private float m_fMinVelocityPerSec = 30.0f;
    private float m_fMaxVelocityPerSec = 200.0f;
    private float m_fMaxTurboVelocityPerSec = 350.0f;
    private float m_fAddVelocityPerSec = 60.0f;
    private float m_fAddTurboVelocityPerSec = 100.0f;
    /**
     * Cleared by Break; while false, Step_Slalom eases the target angle to 0 and enters the
     * braking state once the angle reaches 0.
     */
    private boolean m_bEnableSterring;
    /**
     * Angles in degrees: the target follows input and the current angle chases it at
     * m_fCurrentAnglePerSec, and the movement uses the current one.
     */
    private float m_fTargetAngle;
    private float m_fCurrentAngle;
    /**
     * Speed now and the top speed it is steering towards, in units per second.
     */
    private float m_fCurrentV;
    private float m_fTargetV;
    /**
     * Set by the first edge hit in a frame so the speed is halved only once per frame, and where
     * that hit put the character.
     */
    private boolean m_bCollisionDetected = false;
    private float m_fCollisionDetectedX = 0.0f;
    private float m_fCollisionDetectedY = 0.0f;
    /**
     * World Y past which Step_Ramp hands back to slalom.
     */
    private int m_nEndOfRampY;

    /**
     * True for ReadyForStart through Restart (1 to 8), so the weather forecast and the finish
     * states from Break to End are excluded.
     */
    public boolean isSterring() {
        return this.m_nState >= 1 && this.m_nState <= 8;
    }

    /**
     * Copies every tuning value, and is the only place the nitro duration and recharge time are
     * set.
     */
    public void SetParams(SkierParams sp) {
        this.m_fTargetAnglePerSec = sp.m_fTargetAnglePerSec;
        this.m_fCurrentAnglePerSec = sp.m_fCurrentAnglePerSec;
        this.m_fTimeInMsToNormalSterring = sp.m_fTimeInMsToNormalSterring;
        this.m_fMinVelocityFactor = sp.m_fMinVelocityFactor;
        this.m_fAddVelocityFactorPerSec = sp.m_fAddVelocityFactorPerSec;
        this.m_fStartVelocityPerSec = sp.m_fStartVelocityPerSec;
        this.m_fMinVelocityPerSec = sp.m_fMinVelocityPerSec;
        this.m_fMaxVelocityPerSec = sp.m_fMaxVelocityPerSec;
        this.m_fMaxTurboVelocityPerSec = sp.m_fMaxTurboVelocityPerSec;
        this.m_fAddVelocityPerSec = sp.m_fAddVelocityPerSec;
        this.m_fAddTurboVelocityPerSec = sp.m_fAddTurboVelocityPerSec;
        this.m_fTimeInMsNitro = sp.m_fTimeInMsNitro;
        this.m_fTimeInMsNitroLoading = sp.m_fTimeInMsNitroLoading;
    }

    /**
     * Each setter and getter below touches one tuning value that the movement code reads where it
     * is used, so a change applies the next time that code runs; the start speed, for example,
     * counts only at the next entry to slalom.
     */
    public void SetParam_TargetAnglePerSec(float f) {
        this.m_fTargetAnglePerSec = f;
    }

    public float GetParam_TargetAnglePerSec() {
        return this.m_fTargetAnglePerSec;
    }

    public void SetParam_CurrentAnglePerSec(float f) {
        this.m_fCurrentAnglePerSec = f;
    }

    public float GetParam_CurrentAnglePerSec() {
        return this.m_fCurrentAnglePerSec;
    }

    public void SetParam_TimeInMsToNormalSterring(float f) {
        this.m_fTimeInMsToNormalSterring = f;
    }

    public float GetParam_TimeInMsToNormalSterring() {
        return this.m_fTimeInMsToNormalSterring;
    }

    public void SetParam_MinVelocityFactor(float f) {
        this.m_fMinVelocityFactor = f;
    }

    public float GetParam_MinVelocityFactor() {
        return this.m_fMinVelocityFactor;
    }

    public void SetParam_AddVelocityFactorPerSec(float f) {
        this.m_fAddVelocityFactorPerSec = f;
    }

    public float GetParam_AddVelocityFactorPerSec() {
        return this.m_fAddVelocityFactorPerSec;
    }

    public void SetParam_StartVelocityPerSec(float f) {
        this.m_fStartVelocityPerSec = f;
    }

    public float GetParam_StartVelocityPerSec() {
        return this.m_fStartVelocityPerSec;
    }

    public void SetParam_MinVelocityPerSec(float f) {
        this.m_fMinVelocityPerSec = f;
    }

    public float GetParam_MinVelocityPerSec() {
        return this.m_fMinVelocityPerSec;
    }

    public void SetParam_MaxVelocityPerSec(float f) {
        this.m_fMaxVelocityPerSec = f;
    }

    public float GetParam_MaxVelocityPerSec() {
        return this.m_fMaxVelocityPerSec;
    }

    public void SetParam_MaxTurboVelocityPerSec(float f) {
        this.m_fMaxTurboVelocityPerSec = f;
    }

    public float GetParam_MaxTurboVelocityPerSec() {
        return this.m_fMaxTurboVelocityPerSec;
    }

    public void SetParam_AddVelocityPerSec(float f) {
        this.m_fAddVelocityPerSec = f;
    }

    public float GetParam_AddVelocityPerSec() {
        return this.m_fAddVelocityPerSec;
    }

    public void SetParam_AddTurboVelocityPerSec(float f) {
        this.m_fAddTurboVelocityPerSec = f;
    }

    public float GetParam_AddTurboVelocityPerSec() {
        return this.m_fAddTurboVelocityPerSec;
    }

    /**
     * Loads every animation and texture and allocates m_nItems, so it must run before Reset, which
     * zeroes m_nItems, and before any Step or Render.
     */
    public void Init() {
        this.m_Animations = new AnimationParams[eAnim_Last];
        for (int i = 0; i < eAnim_Last; i++) {
            this.m_Animations[i] = new AnimationParams();
        }
        this.m_Animations[eAnim_Start].Load("/snb/start.esa");
        this.m_Animations[eAnim_Slalom].Load("/snb/slalom.esa");
        this.m_Animations[eAnim_Break].Load("/snb/break.esa");
        this.m_Animations[eAnim_Happy].Load("/snb/happy.esa");
        this.m_Animations[eAnim_Sad].Load("/snb/sad.esa");
        this.m_Animations[eAnim_Balans].Load("/snb/balans.esa");
        this.m_Animations[eAnim_Fall].Load("/snb/fall.esa");
        this.m_Animations[eAnim_Jump].Load("/snb/jump.esa");
        this.m_Animations[eAnim_Speeding].Load("/snb/speeding.esa");
        this.m_SnowLeftAnimation = new AnimationParams();
        this.m_SnowLeftAnimation.Load("/snb/snow_left.esa");
        this.m_SnowDustAnimation = new AnimationParams();
        this.m_SnowDustAnimation.Load("/snb/snow_dust.esa");
        this.m_nItems = new int[eItemType_Last];
        this.m_SmashesTexture = TextureManager.AddTexture("/snb/ice_smash.png");
        this.m_AuraTextures = new CGTexture[2];
        this.m_AuraTextures[0] = TextureManager.AddTexture("/snb/aura_boost.png");
        this.m_AuraTextures[1] = TextureManager.AddTexture("/snb/aura_shield.png");
        // The anchor depends on the engine's divide scale; for example scale 2 with a 480-wide
        // screen gives 480 - 44 = 436, and any other scale keeps the previous static value.
        if (Engine.m_nDivideScale == 1) {
            eDisplayDX = (ApplicationData.screenWidth / 2) - 44;
        } else if (Engine.m_nDivideScale == 2) {
            eDisplayDX = ApplicationData.screenWidth - 44;
        } else if (Engine.m_nDivideScale == 4) {
            eDisplayDX = (ApplicationData.screenWidth * 2) - 44;
        }
        eDisplayDY = 40;
    }

    /**
     * Releases the animations and nulls their entries, so Step or Render would fail afterwards
     * until Init runs again; the textures from TextureManager are not touched here.
     */
    public void Destroy() {
        for (int i = 0; i < eAnim_Last; i++) {
            this.m_Animations[i].Destroy();
            this.m_Animations[i] = null;
        }
        this.m_SnowLeftAnimation.Destroy();
        this.m_SnowLeftAnimation = null;
        this.m_SnowDustAnimation.Destroy();
        this.m_SnowDustAnimation = null;
    }

    public int getState() {
        return this.m_nState;
    }

    public int GetCountDownTime() {
        return this.m_nCountDownTime;
    }

    /**
     * Puts the character back at the start in ReadyForStart with score, time, indices, power-up,
     * nitro, combo and items cleared, and tells the engine.
     */
    public void Reset() {
        this.m_fPosX = StartPosX;
        this.m_fPosY = StartPosY;
        this.m_fPrevPosX = this.m_fPosX;
        this.m_fPrevPosY = this.m_fPosY;
        this.m_nState = eState_ReadyForStart;
        this.m_fRealPosX = this.m_fPosX;
        this.m_fRealPosY = this.m_fPosY;
        this.m_bEnableTimer = false;
        this.m_nCurrentTime = 0;
        this.m_nCurrentScore = 0;
        this.m_nMaxAvailableScore = 0;
        this.m_nCurrentCheckPointIndex = 0;
        this.m_nCurrentTrackPointIndex = 0;
        // Clears the edge search hints, since after moving back to the top a hint from lower on
        // the course would start the search too far down.
        this.m_nLeftRightEdgeIndex[0] = 0;
        this.m_nLeftRightEdgeIndex[1] = 0;
        this.m_nLeaningStartTime = 0;
        this.m_nJumpStartTime = 0;
        this.m_nLastSkateTime = 0;
        Engine.m_Engine.SkierReset_Event();
        this.m_nCountDownTime = 0;
        this.m_nCountDownTicker = 0;
        this.m_nEndOfRampY = 0;
        this.m_nPowerUpStartTime = 0;
        this.m_nPowerUpType = 0;
        this.m_nNitroStartTime = 0;
        // The boost bar starts empty at this moment; with a 5000 ms recharge it is full 5000 ms
        // later.
        this.m_nNitroLoadStartTime = Engine.m_Engine.m_nCurrentTime;
        this.m_nComboCounter = 0;
        ResetItems();
        // Reactivates every map object, if a map is loaded, so the pickups and obstacles of a
        // previous run are back.
        if (!(Engine.m_Engine == null || Engine.m_Engine.GetMap() == null)) {
            Engine.m_Engine.GetMap().ActiveAllObjects();
        }
    }

    /**
     * Leaves the forecast screen; Step draws state 0 the same as ReadyForStart, so only the state
     * value changes.
     */
    public void WeatherforecastAccept() {
        this.m_nState = eState_ReadyForStart;
    }

    /**
     * Starts the countdown only from ReadyForStart and plays sound event 16 as the first tick;
     * nTime must be on the engine's clock because Step_CountDown subtracts it from m_nCurrentTime.
     */
    public void Start(int nTime) {
        if (this.m_nState == eState_ReadyForStart) {
            this.m_nState = eState_CountDown;
            this.m_nCountDownTime = nTime;
            ApplicationData.soundEngine.onGameEvent(16, null);
        }
    }

    /**
     * Launches the run only from CountDown: position, timer, score and indices are reset and the
     * start animation begins at nTime; power-ups, nitro, combo and items are left as they are.
     */
    public void StartAutomate(int nTime) {
        if (this.m_nState == eState_CountDown) {
            this.m_nCountDownTime = nTime;
            this.m_fPosX = StartPosX;
            this.m_fPosY = StartPosY;
            this.m_fPrevPosX = this.m_fPosX;
            this.m_fPrevPosY = this.m_fPosY;
            this.m_fRealPosX = this.m_fPosX;
            this.m_fRealPosY = this.m_fPosY;
            this.m_nState = eState_Start;
            this.m_nLastAnimStartTime = nTime;
            this.m_fVelocityFactor = 1.0f;
            this.m_bEnableTimer = true;
            this.m_nCurrentTime = 0;
            this.m_nCurrentScore = 0;
            this.m_nMaxAvailableScore = 0;
            this.m_nCurrentCheckPointIndex = 0;
            this.m_nCurrentTrackPointIndex = 0;
            this.m_nLeaningStartTime = 0;
            this.m_nJumpStartTime = 0;
            this.m_nLastSkateTime = 0;
            this.m_nEndOfRampY = 0;
            Engine.m_Engine.SkierStart_Event();
        }
    }

    /**
     * The boost: its bar fills over m_fTimeInMsNitroLoading ms; once full, EnableTurbo(true) gives
     * the turbo speed for m_fTimeInMsNitro ms, and the bar starts filling again.
     */
    public void EnableTurbo(boolean bEnable) {
        // The boost turns on only when it is off and the bar is at 100 percent; Math.max keeps the
        // stored start at least 1, since 0 means off.
        if (bEnable && GetNitroState() == 0 && GetNitroLoadingPercent() >= 100) {
            this.m_nNitroStartTime = Math.max(1, Engine.m_Engine.m_nCurrentTime);
        } else if (!bEnable && GetNitroState() == 1) {
            this.m_nNitroStartTime = 0;
            this.m_nNitroLoadStartTime = Engine.m_Engine.m_nCurrentTime;
        }
    }

    /** 1 while the boost is on, else 0. */
    public int GetNitroState() {
        // Expires the boost lazily when it is read and starts the recharge from the exact moment
        // it ended, not from now; with a 3000 ms boost started at 10000 and read at 13500, the
        // recharge counts from 13000, so 500 ms are already loaded.
        if (this.m_nNitroStartTime > 0 && Engine.m_Engine.m_nCurrentTime - this.m_nNitroStartTime >= this.m_fTimeInMsNitro) {
            this.m_nNitroLoadStartTime = this.m_nNitroStartTime + (int) this.m_fTimeInMsNitro;
            this.m_nNitroStartTime = 0;
        }
        return this.m_nNitroStartTime > 0 ? 1 : 0;
    }

    public int GetNitroLoadingPercent() {
        // A recharge time of zero or less counts as always full, which also avoids dividing by it.
        if (this.m_fTimeInMsNitroLoading <= 0) {
            return 100;
        }
        // Elapsed recharge time as a percentage, capped at 100; with a 4000 ms recharge and 1000
        // ms gone this gives 25.
        return Math.min(100, (int) ((Engine.m_Engine.m_nCurrentTime - this.m_nNitroLoadStartTime) * 100 / this.m_fTimeInMsNitroLoading));
    }

    /** What is left of the boost, in percent. */
    public int GetNitroActivePercent() {
        if (GetNitroState() == 0) {
            return 0;
        }
        // With a 3000 ms boost and 750 ms gone this gives 100 - 25 = 75; Math.max keeps it from
        // going negative.
        return Math.max(0, 100 - (int) ((Engine.m_Engine.m_nCurrentTime - this.m_nNitroStartTime) * 100 / this.m_fTimeInMsNitro));
    }

    /** Checkpoints passed since the start or the last fall. */
    public int GetComboCounter() {
        return this.m_nComboCounter;
    }

    /**
     * Replaces any running power-up and restarts its clock; Step_Slalom clears it 5000 ms later,
     * and Fall and Crush clear it early.
     */
    public void SetPowerUp(int nType) {
        this.m_nPowerUpStartTime = Engine.m_Engine.m_nCurrentTime;
        this.m_nPowerUpType = nType;
    }

    /**
     * A matching type alone is not enough: the start time must be above 0, which Fall, Crush and
     * expiry reset while leaving the type.
     */
    public boolean IsPowerUpActive(int nType) {
        return this.m_nPowerUpType == nType && this.m_nPowerUpStartTime > 0;
    }

    /**
     * Starts leaning only when neither leaning nor jumping is active, so the two never begin
     * together.
     */
    public void SetLeaning() {
        if (this.m_nLeaningStartTime == 0 && this.m_nJumpStartTime == 0) {
            this.m_nLeaningStartTime = Engine.m_Engine.m_nCurrentTime;
        }
    }

    public boolean IsLeaning() {
        return this.m_nLeaningStartTime > 0;
    }

    /**
     * Starts a jump under the same rule as SetLeaning; Step_Slalom ends it after 700 ms and keeps
     * the angle fixed meanwhile.
     */
    public void SetJumping() {
        if (this.m_nLeaningStartTime == 0 && this.m_nJumpStartTime == 0) {
            this.m_nJumpStartTime = Engine.m_Engine.m_nCurrentTime;
        }
    }

    public boolean IsJumping() {
        return this.m_nJumpStartTime > 0;
    }

    public int GetCurrentScore() {
        return this.m_nCurrentScore;
    }

    /**
     * Returns 0 when no score was available, avoiding a division by zero; 150 out of 200 gives
     * 75.0.
     */
    public float GetPercentScore() {
        return this.m_nMaxAvailableScore == 0 ? 0.0f : (this.m_nCurrentScore * 100.0f) / this.m_nMaxAvailableScore;
    }

    public int GetDrawCenter() {
        return this.m_nDrawCenter;
    }

    public int GetDrawBottom() {
        return this.m_nDrawBottom;
    }

    /**
     * Draws nothing.
     */
    public void RenderShadow() {
    }

    /**
     * Places a one-shot snow spray at a screen position and starts its clock; RenderSkiSnow plays
     * it and clears it when it ends.
     */
    public void StartSkiSnow(int x, int y) {
        this.m_nSkateX = x;
        this.m_nSkateY = y;
        this.m_nLastSkateTime = Engine.m_Engine.m_nCurrentTime;
    }

    /**
     * Draws the looping dust trail in slalom, then any active spray: while braking the spray
     * follows the character and loops, otherwise it stays where it started and plays once.
     */
    public void RenderSkiSnow() {
        if (this.m_nState == eState_Slalom) {
            this.m_nSkateX = this.m_nDrawX + (this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame) / 2);
            this.m_nSkateY = (this.m_nDrawY + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame)) - (66 / Engine.m_nDivideScale);
            // Cycles four dust frames at 100 ms each, so at engine time 1234 the frame is 12 % 4 =
            // 0.
            int nFr = Engine.m_Engine.m_nCurrentTime / 100;
            nFr %= 4;
            this.m_SnowDustAnimation.DrawFrame(nFr, this.m_nSkateX, this.m_nSkateY);
        }
        if (this.m_nLastSkateTime == 0) {
            return;
        }
        // While braking, the spray sits a tenth of the screen width right of the character and
        // restarts whenever it ends, so it keeps going for the whole stop.
        if (this.m_nState == eState_Break) {
            this.m_nSkateX = (this.m_nDrawX + (this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame) / 2)) + (ApplicationData.screenWidth / 10);
            this.m_nSkateY = this.m_nDrawY + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nSkateY -= 33 / Engine.m_nDivideScale;
            int nFrame = this.m_SnowLeftAnimation.GetFrameForTime(Engine.m_Engine.m_nCurrentTime - this.m_nLastSkateTime);
            if (nFrame >= 1000) {
                nFrame = 0;
                this.m_nLastSkateTime = Engine.m_Engine.m_nCurrentTime;
            }
            this.m_SnowLeftAnimation.DrawFrame(nFrame, this.m_nSkateX, this.m_nSkateY);
            return;
        }
        // The code treats a result of 1000 or more from GetFrameForTime as the end of the
        // animation; the spray is then cleared so the early return above skips it from now on.
        int nFrame = this.m_SnowLeftAnimation.GetFrameForTime(Engine.m_Engine.m_nCurrentTime - this.m_nLastSkateTime);
        if (nFrame >= 1000) {
            this.m_nLastSkateTime = 0;
            this.m_nSkateX = 0;
            this.m_nSkateY = 0;
            return;
        }
        this.m_SnowLeftAnimation.DrawFrame(nFrame, this.m_nSkateX, this.m_nSkateY);
    }

    /**
     * Draws one frame of the state chosen by the last Step; later calls before the next Step do
     * nothing because of m_bDrawNotification.
     */
    public void Render() {
        if (!this.m_bDrawNotification) {
            RenderSkiSnow();
            if (this.m_nState == eState_Restart) {
                // Blinks after a fall or crash: the character shows only when the time since the
                // restart modulo 300 is above 150, the later part of each 300 ms period.
                int nT = Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime;
                if (nT % 300 > 150) {
                    this.m_Animations[this.m_nDrawAnimNr].DrawFrame(this.m_nDrawFrame, this.m_nDrawX, this.m_nDrawY);
                }
            } else if (this.m_nState == eState_Crush) {
                // Textures are drawn at the draw position divided by the engine's divide scale,
                // while animation frames get the draw position as it is.
                Graphic2D.Draw(this.m_SmashesTexture, this.m_nDrawX / Engine.m_nDivideScale, this.m_nDrawY / Engine.m_nDivideScale, 0);
            } else {
                if (IsSlalomState()) {
                    // The aura is drawn for the first 4000 ms of a power-up, before the 5000 ms
                    // expiry in Step_Slalom. In the final second the aura shows 200 ms out of every
                    // 400.
                    if (IsPowerUpActive(ePowerUp_Speed)) {
                        int nT = Engine.m_Engine.m_nCurrentTime - this.m_nPowerUpStartTime;
                        if (nT >= 4000) {
                            if (((nT - 4000) % 400) < 200) {
                                Graphic2D.Draw(this.m_AuraTextures[0], this.m_nDrawX / Engine.m_nDivideScale, this.m_nDrawY / Engine.m_nDivideScale, 0);
                            }
                        } else {
                            Graphic2D.Draw(this.m_AuraTextures[0], this.m_nDrawX / Engine.m_nDivideScale, this.m_nDrawY / Engine.m_nDivideScale, 0);
                        }
                    } else if (IsPowerUpActive(ePowerUp_God)) {
                        int nT = Engine.m_Engine.m_nCurrentTime - this.m_nPowerUpStartTime;
                        if (nT >= 4000) {
                            if (((nT - 4000) % 400) < 200) {
                                Graphic2D.Draw(this.m_AuraTextures[1], this.m_nDrawX / Engine.m_nDivideScale, this.m_nDrawY / Engine.m_nDivideScale, 0);
                            }
                        } else {
                            Graphic2D.Draw(this.m_AuraTextures[1], this.m_nDrawX / Engine.m_nDivideScale, this.m_nDrawY / Engine.m_nDivideScale, 0);
                        }
                    }
                }
                // Drawn after the aura so the character appears on top of it.
                this.m_Animations[this.m_nDrawAnimNr].DrawFrame(this.m_nDrawFrame, this.m_nDrawX, this.m_nDrawY);
            }
            this.m_bDrawNotification = true;
        }
    }

    /**
     * Shows frame 0 of the start animation; the draw X is eDisplayDX minus that frame's DX, so a
     * DX of 10 draws at eDisplayDX - 10.
     */
    private void Step_ReadyForStart() {
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Start].GetFrame(0).m_nDX;
        this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Start].GetFrame(0).m_nDY;
        this.m_nDrawAnimNr = eAnim_Start;
        this.m_nDrawFrame = 0;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
    }

    /**
     * Holds the start pose like Step_ReadyForStart and plays a tick at 1000 and 2000 ms after
     * Start, then at 3000 ms launches the run and plays event 17.
     */
    private void Step_CountDown() {
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Start].GetFrame(0).m_nDX;
        this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Start].GetFrame(0).m_nDY;
        this.m_nDrawAnimNr = eAnim_Start;
        this.m_nDrawFrame = 0;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
        // Each branch fires once because it moves the ticker on, so a slow frame can delay a tick
        // but not repeat it.
        if (this.m_nCountDownTicker == 0) {
            if (Engine.m_Engine.m_nCurrentTime - this.m_nCountDownTime >= 1000) {
                this.m_nCountDownTicker = 1;
                ApplicationData.soundEngine.onGameEvent(16, null);
            }
        } else if (this.m_nCountDownTicker == 1) {
            if (Engine.m_Engine.m_nCurrentTime - this.m_nCountDownTime >= 2000) {
                this.m_nCountDownTicker = 2;
                ApplicationData.soundEngine.onGameEvent(16, null);
            }
        } else if (this.m_nCountDownTicker == 2 && Engine.m_Engine.m_nCurrentTime - this.m_nCountDownTime >= 3000) {
            StartAutomate(Engine.m_Engine.m_nCurrentTime);
            ApplicationData.soundEngine.onGameEvent(17, null);
        }
    }

    /**
     * Plays the start animation from m_nLastAnimStartTime and switches to slalom when it ends.
     */
    private void Step_Start() {
        int nFrame = this.m_Animations[eAnim_Start].GetFrameForTime(Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime);
        if (nFrame >= 1000) {
            int nFrame2 = nFrame % 1000;
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Start].GetFrame(nFrame2).m_nDX;
            this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Start].GetFrame(nFrame2).m_nDY;
            this.m_nDrawAnimNr = eAnim_Start;
            this.m_nDrawFrame = nFrame2;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
            // Copies the last frame's offset into the position so slalom continues from where the
            // animation left the character, not from where it began.
            this.m_fPosX = this.m_fRealPosX;
            this.m_fPosY = this.m_fRealPosY;
            EnterState_Slalom();
            return;
        }
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Start].GetFrame(nFrame).m_nDX;
        this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Start].GetFrame(nFrame).m_nDY;
        this.m_nDrawAnimNr = eAnim_Start;
        this.m_nDrawFrame = nFrame;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
    }

    /**
     * Meant to be called each frame while the key is held; the turn rate ramps from 0 up to full
     * over m_fTimeInMsToNormalSterring, so on the first frame, with no time held, the angle does
     * not change.
     */
    public void SterringRight() {
        if (this.m_nState == eState_Slalom && this.m_bEnableSterring) {
            if (this.m_nStartSterringRight == 0) {
                this.m_nStartSterringRight = Engine.m_Engine.m_nCurrentTime;
            }
            // Held-time fraction: with the default 300 ms and the key held 150 ms it is 0.5, so at
            // 300 degrees per second and a 0.016 s frame the target moves 2.4 degrees.
            float fTimeFactor = (Engine.m_Engine.m_nCurrentTime - this.m_nStartSterringRight) / this.m_fTimeInMsToNormalSterring;
            if (fTimeFactor > 1.0f) {
                fTimeFactor = 1.0f;
            }
            this.m_fTargetAngle += (Engine.m_Engine.m_fDeltaTime * this.m_fTargetAnglePerSec) * fTimeFactor;
            if (this.m_fTargetAngle > eMaxAngle) {
                this.m_fTargetAngle = eMaxAngle;
            }
            // Steering lowers the speed scale at once, based on how far the current angle lags
            // behind the new target.
            Slalom_ModifyVelocityFactor();
        }
    }

    /**
     * Mirror of SterringRight: it lowers the target angle, clamped at -75 degrees.
     */
    public void SterringLeft() {
        if (this.m_nState == eState_Slalom && this.m_bEnableSterring) {
            if (this.m_nStartSterringLeft == 0) {
                this.m_nStartSterringLeft = Engine.m_Engine.m_nCurrentTime;
            }
            float fTimeFactor = (Engine.m_Engine.m_nCurrentTime - this.m_nStartSterringLeft) / this.m_fTimeInMsToNormalSterring;
            if (fTimeFactor > 1.0f) {
                fTimeFactor = 1.0f;
            }
            this.m_fTargetAngle -= (Engine.m_Engine.m_fDeltaTime * this.m_fTargetAnglePerSec) * fTimeFactor;
            if (this.m_fTargetAngle < eMinAngle) {
                this.m_fTargetAngle = eMinAngle;
            }
            Slalom_ModifyVelocityFactor();
        }
    }

    /**
     * Must be called on key release; otherwise the old start time stays, and the next press turns
     * at full rate with no ramp-up.
     */
    public void StopSterringLeft() {
        this.m_nStartSterringLeft = 0;
    }

    public void StopSterringRight() {
        this.m_nStartSterringRight = 0;
    }

    /**
     * Starts a spray and a random swish sound when the angle lags the target by more than 30
     * degrees and 800 ms have passed since the last spray, then turns the current angle towards
     * the target.
     */
    private void Slalom_CheckCurrentAngle() {
        if (Engine.m_Engine.m_nCurrentTime - this.m_nLastSkateTime > 800 && Math.abs(this.m_fCurrentAngle - this.m_fTargetAngle) > 30.0f) {
            // nextInt(100) above 50 is 51 to 99, so event 8 plays 49 times in 100 and event 9
            // otherwise.
            if (ApplicationData.rnd.nextInt(100) > 50) {
                ApplicationData.soundEngine.onGameEvent(8, null);
            } else {
                ApplicationData.soundEngine.onGameEvent(9, null);
            }
            int x = this.m_nDrawX + (this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame) / 2);
            // The spray goes on the opposite side of the turn: a positive target puts it a tenth
            // of the screen width left of the character.
            if (this.m_fTargetAngle > 0.0f) {
                StartSkiSnow(x - (ApplicationData.screenWidth / 10), this.m_nDrawY + (ApplicationData.screenHeight / 20));
            } else {
                StartSkiSnow((ApplicationData.screenWidth / 10) + x, this.m_nDrawY + (ApplicationData.screenHeight / 20));
            }
        }
        // Turns at m_fCurrentAnglePerSec without overshooting; at 100 degrees per second and 0.02
        // s an angle of 0 heading for 60 becomes 2, and the clamp makes it land exactly on the
        // target.
        if (this.m_fCurrentAngle < this.m_fTargetAngle) {
            float fAddAngle = this.m_fCurrentAnglePerSec * Engine.m_Engine.m_fDeltaTime;
            this.m_fCurrentAngle += fAddAngle;
            if (this.m_fCurrentAngle > this.m_fTargetAngle) {
                this.m_fCurrentAngle = this.m_fTargetAngle;
            }
        } else if (this.m_fCurrentAngle > this.m_fTargetAngle) {
            float fAddAngle = this.m_fCurrentAnglePerSec * Engine.m_Engine.m_fDeltaTime;
            this.m_fCurrentAngle -= fAddAngle;
            if (this.m_fCurrentAngle < this.m_fTargetAngle) {
                this.m_fCurrentAngle = this.m_fTargetAngle;
            }
        }
    }

    /**
     * The speed scale falls linearly with the angle lag: a 60 degree gap gives 1 - 0.5 = 0.5, and
     * a 100 degree gap gives 0.17, which is raised to the minimum (0.3 by default).
     */
    private void Slalom_ModifyVelocityFactor() {
        this.m_fVelocityFactor = Math.abs(this.m_fCurrentAngle - this.m_fTargetAngle) / 120.0f;
        this.m_fVelocityFactor = 1.0f - this.m_fVelocityFactor;
        if (this.m_fVelocityFactor < this.m_fMinVelocityFactor) {
            this.m_fVelocityFactor = this.m_fMinVelocityFactor;
        }
    }

    /**
     * Lets the speed scale recover, then moves the speed towards scale times top speed; it speeds
     * up at the normal or turbo rate and slows down at twice that rate.
     */
    private void Slalom_CheckCurrentVelocity(boolean bIsTurbo) {
        this.m_fVelocityFactor += Engine.m_Engine.m_fDeltaTime * this.m_fAddVelocityFactorPerSec;
        if (this.m_fVelocityFactor > 1.0f) {
            this.m_fVelocityFactor = 1.0f;
        }
        // Kept at 1, so the speed-up is just the frame delta times the rate.
        float fGroundVelFactor = 1.0f;
        float fV = this.m_fVelocityFactor * this.m_fTargetV;
        float fAddVelocity = this.m_fAddVelocityPerSec;
        if (bIsTurbo) {
            fAddVelocity = this.m_fAddTurboVelocityPerSec;
        }
        // With speed 100, desired 200, rate 60 and a 0.05 s frame, the speed becomes 103; the
        // clamp stops it from passing 200.
        if (this.m_fCurrentV < fV) {
            float fAddV = (Engine.m_Engine.m_fDeltaTime * fAddVelocity) * fGroundVelFactor;
            this.m_fCurrentV += fAddV;
            if (this.m_fCurrentV > fV) {
                this.m_fCurrentV = fV;
            }
        } else if (this.m_fCurrentV > fV) {
            float fAddV = Engine.m_Engine.m_fDeltaTime * 2.0f * fAddVelocity;
            this.m_fCurrentV -= fAddV;
            if (this.m_fCurrentV < fV) {
                this.m_fCurrentV = fV;
            }
        }
    }

    /**
     * Turns an angle into this frame's move: the unit vector from VectorF2.VectorFromAngle is
     * scaled by the frame's distance (delta times speed) with x negated, for example 0.02 s at 200
     * gives a length of 4.
     */
    private void GetMoveVectorForAngle(float fAngle, VectorF2 vOut) {
        VectorF2.VectorFromAngle(fAngle, vOut);
        vOut.x *= -(Engine.m_Engine.m_fDeltaTime * this.m_fCurrentV);
        vOut.y *= Engine.m_Engine.m_fDeltaTime * this.m_fCurrentV;
    }

    /**
     * With variant 1 the angle is rounded to the nearest 15 degree step and shifted by 5, giving
     * frames 0 to 10: -75 gives 0, 0 gives 5, 37 gives 7 and 75 gives 10.
     */
    private int Slalom_FindFrameForAngle(float fAngle) {
        int i;
        if (this.m_nFrameVariant == 1) {
            float fR = ((fAngle / 15.0f) + 5.0f) + 0.5f;
            if (((int) fR) > 10) {
                System.out.println("OUT OF RANGE !!!");
                i = 10;
            } else if (((int) fR) < 0) {
                System.out.println("OUT OF RANGE !!!");
                i = 0;
            } else {
                i = (int) fR;
            }
        } else {
            i = 5;
        }
        return i;
    }

    /**
     * Only after a fall or crash: it snaps to the nearest track point, clears speed scale, leaning
     * and jumping, and blinks for 1200 ms before slalom resumes.
     */
    public void EnterState_Restart(float x, float y) {
        if (this.m_nState == eState_Fall || this.m_nState == eState_Crush) {
            // Subtracts 44 from both coordinates of the track point, the same offset Ramp
            // subtracts from x.
            int nNewX = Engine.m_Engine.GetMap().GetTrackPointXNearest((int) x, (int) y) - 44;
            int nNewY = Engine.m_Engine.GetMap().GetTrackPointYNearest((int) x, (int) y) - 44;
            this.m_fPosX = nNewX;
            this.m_fPosY = nNewY;
            this.m_fPrevPosX = this.m_fPosX;
            this.m_fPrevPosY = this.m_fPosY;
            this.m_fRealPosX = this.m_fPosX;
            this.m_fRealPosY = this.m_fPosY;
            this.m_fVelocityFactor = 1.0f;
            this.m_nLeaningStartTime = 0;
            this.m_nJumpStartTime = 0;
            this.m_nState = eState_Restart;
            this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
            Engine.m_Engine.SkierRestart_Event();
        }
    }

    /**
     * Starts slalom straight ahead with steering on, the speed at the start value and the top
     * speed at the normal maximum.
     */
    private void EnterState_Slalom() {
        this.m_fTargetAngle = 0.0f;
        this.m_fCurrentAngle = 0.0f;
        this.m_bEnableSterring = true;
        this.m_nState = eState_Slalom;
        this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
        this.m_fTargetV = this.m_fMaxVelocityPerSec;
        this.m_fCurrentV = this.m_fStartVelocityPerSec;
        this.m_fVelocityFactor = 1.0f;
    }

    /**
     * Tests this frame's move, from the detect point along m_DirVec, against one edge segment; a
     * result of 0 or more from MathExt.CheckSections is the fraction along the move where they
     * cross, and the code then deflects along the edge and records a landing point.
     */
    private boolean CheckEdge(int nSide, float fSkierStartX, float fSkierStartY, ControllPoint p1, ControllPoint p2) {
        float fRet = MathExt.CheckSections(fSkierStartX, fSkierStartY, fSkierStartX + this.m_DirVec.x, fSkierStartY + this.m_DirVec.y, p1.m_nX, p1.m_nY, p2.m_nX, p2.m_nY);
        if (fRet >= 0.0f) {
            float fCrossX = fSkierStartX + (this.m_DirVec.x * fRet);
            float fCrossY = fSkierStartY + (this.m_DirVec.y * fRet);
            VectorF2 v = new VectorF2();
            v.x = p2.m_nX - p1.m_nX;
            v.y = p2.m_nY - p1.m_nY;
            v.Normalize();
            float fAngle = VectorF2.AngleFromVector(v);
            // The edge's angle is mapped into the signed range, so 350 becomes -10.
            if (fAngle >= 180.0f) {
                fAngle = -(360.0f - fAngle);
            }
            // The deflection angle is tilted 5 degrees away from the edge: the left edge adds 5
            // (at most 60) and the right edge subtracts 5 (at least -60).
            if (nSide == 0) {
                fAngle += 5.0f;
                if (fAngle > 60.0f) {
                    fAngle = 60.0f;
                }
            } else {
                fAngle -= 5.0f;
                if (fAngle < -60.0f) {
                    fAngle = -60.0f;
                }
            }
            // Setting both angles makes the turn immediate instead of easing through
            // Slalom_CheckCurrentAngle.
            this.m_fTargetAngle = fAngle;
            this.m_fCurrentAngle = fAngle;
            // Halved only on the first hit of the frame and kept at least at the minimum speed, so
            // 180 becomes 90 and 50 becomes 30 with the default 30.
            if (!this.m_bCollisionDetected) {
                this.m_fCurrentV *= 0.5f;
                if (this.m_fCurrentV < this.m_fMinVelocityPerSec) {
                    this.m_fCurrentV = this.m_fMinVelocityPerSec;
                }
            }
            // Rebuilds the move vector from the new angle so the next test in Step_Slalom checks
            // the deflected path.
            GetMoveVectorForAngle(this.m_fCurrentAngle, this.m_DirVec);
            // The landing point is the crossing minus the detect offset, moved 10 units to the
            // right for the left edge and 10 to the left for the right edge.
            this.m_fCollisionDetectedX = fCrossX - this.__CENTERX_POINT_TO_DETECT__;
            if (nSide == 0) {
                this.m_fCollisionDetectedX += 10.0f;
            } else {
                this.m_fCollisionDetectedX -= 10.0f;
            }
            this.m_fCollisionDetectedY = fCrossY - this.__CENTERY_POINT_TO_DETECT__;
            this.m_bCollisionDetected = true;
            Application.vibrate(300);
            return true;
        }
        return false;
    }

    /**
     * Finds the edge segments near the character on one side and walks down them, testing each
     * against this frame's move; returns true on the first hit.
     */
    private boolean CheckEdge(int nSide) {
        ControllCurve pCC;
        if (nSide == 0) {
            pCC = Engine.m_Engine.GetMap().GetLeftEdgeCurve();
        } else {
            pCC = Engine.m_Engine.GetMap().GetRightEdgeCurve();
        }
        if (pCC == null || pCC.GetSize() <= 0) {
            System.out.println("COS NIE TAK 0 ...");
            return false;
        }
        // fCurY minus the detect offset is just m_fPosY, so the search uses the character's raw Y
        // with the side's cached index as a hint.
        float fCurY = this.m_fPosY + this.__CENTERY_POINT_TO_DETECT__;
        int nIndex1 = pCC.Find(fCurY - this.__CENTERY_POINT_TO_DETECT__, this.m_nLeftRightEdgeIndex[nSide]);
        // Forces the index to at least 1 so p1 at nIndex1 - 1 exists.
        if (nIndex1 < 1) {
            System.out.println("COS NIE TAK 1 ...");
            nIndex1 = 1;
        }
        int nStartIndex = nIndex1;
        float fSkierStartX = this.m_fPosX + this.__CENTERX_POINT_TO_DETECT__;
        float fSkierStartY = fCurY;
        ControllPoint p1 = pCC.Get(nIndex1 - 1);
        ControllPoint p2 = pCC.Get(nIndex1);
        if (p1 == null || p2 == null) {
            System.out.println("COS NIE TAK 2 ...");
            return false;
        }
        boolean bRet = CheckEdge(nSide, fSkierStartX, fSkierStartY, p1, p2);
        // Moves to the next segment while there is no hit, the end of the move reaches at least
        // p2's Y, and more points remain.
        while (!bRet && this.m_DirVec.y + fSkierStartY >= p2.m_nY && nIndex1 + 1 < pCC.GetSize()) {
            nIndex1++;
            p1 = p2;
            p2 = pCC.Get(nIndex1);
            bRet = CheckEdge(nSide, fSkierStartX, fSkierStartY, p1, p2);
        }
        // Caches the first tested index minus one (not the last one reached) as the next frame's
        // start, kept at or above 0.
        this.m_nLeftRightEdgeIndex[nSide] = nStartIndex - 1;
        if (this.m_nLeftRightEdgeIndex[nSide] < 0) {
            this.m_nLeftRightEdgeIndex[nSide] = 0;
        }
        return bRet;
    }

    /**
     * Points the direction arrow (1 left, 2 right, 0 none) at the next track point below the
     * skier, which on a ski course is the middle of the next gate.
     */
    private void FindDirAssistant() {
        WorldMap map = Engine.m_Engine.GetMap();
        this.m_nDirAssistant = 0;
        for (int i = 0; i < map.GetTrackPointsSize(); i++) {
            // Takes the first track point in list order whose Y is below the character's bottom.
            if (map.GetTrackPointY(i) > this.m_nDrawBottom) {
                int nDX = map.GetTrackPointX(i) - this.m_nDrawCenter;
                // Within 24 units either way counts as straight; for example a gap of -30 gives 1
                // and a gap of 10 gives 0.
                this.m_nDirAssistant = nDX < -24 ? 1 : (nDX > 24 ? 2 : 0);
                return;
            }
        }
    }

    /**
     * The main per-frame slalom step: it chooses the top speed from power-ups and boost, turns,
     * resolves edge hits, moves, picks a pose, adjusts speed, handles braking and checks
     * checkpoints.
     */
    private void Step_Slalom() {
        float fCurV;
        boolean bIsTurbo = false;
        FindDirAssistant();
        // The speed power-up gives turbo speed for up to 5000 ms; after that both power-up types
        // are cleared here, which is where they expire.
        if (this.m_nPowerUpStartTime > 0) {
            if (this.m_nPowerUpType == ePowerUp_Speed) {
                if (Engine.m_Engine.m_nCurrentTime - this.m_nPowerUpStartTime > 5000) {
                    this.m_nPowerUpType = 0;
                    this.m_nPowerUpStartTime = 0;
                    fCurV = this.m_fMaxVelocityPerSec;
                } else {
                    fCurV = this.m_fMaxTurboVelocityPerSec;
                    bIsTurbo = true;
                }
            } else if (this.m_nPowerUpType == ePowerUp_God && Engine.m_Engine.m_nCurrentTime - this.m_nPowerUpStartTime > 5000) {
                this.m_nPowerUpType = 0;
                this.m_nPowerUpStartTime = 0;
                fCurV = this.m_fMaxVelocityPerSec;
            } else {
                fCurV = this.m_fMaxVelocityPerSec;
            }
        } else {
            fCurV = this.m_fMaxVelocityPerSec;
        }
        // An active boost overrides the power-up choice with turbo speed.
        if (GetNitroState() == 1) {
            fCurV = this.m_fMaxTurboVelocityPerSec;
            bIsTurbo = true;
        }
        // While jumping the angle is held still: it neither turns nor sprays.
        if (this.m_nJumpStartTime == 0) {
            Slalom_CheckCurrentAngle();
        }
        GetMoveVectorForAngle(this.m_fCurrentAngle, this.m_DirVec);
        // Cleared each frame so CheckEdge halves the speed at most once per frame.
        this.m_bCollisionDetected = false;
        boolean bRet = false;
        // Up to five passes, each testing the left edge then the right, since a deflection can
        // lead into the other edge; a pass with no hit ends the loop, and edges are not tested
        // once the timer stops.
        if (this.m_bEnableTimer) {
            for (int i = 0; i < 5; i++) {
                bRet = CheckEdge(0);
                if (!bRet) {
                    bRet = CheckEdge(1);
                }
                if (!bRet) {
                    break;
                }
            }
        }
        this.m_fPrevPosX = this.m_fPosX;
        this.m_fPrevPosY = this.m_fPosY;
        // After the loop, bRet is true only if all five passes hit; after a hit followed by a
        // clear pass it is false, so the character moves along the deflected, slowed vector rather
        // than to the landing point.
        if (!bRet) {
            this.m_fPosX += this.m_DirVec.x;
            this.m_fPosY += this.m_DirVec.y;
            System.out.println("Step: Y = " + this.m_fPosY);
        } else {
            this.m_fPosX = this.m_fCollisionDetectedX;
            this.m_fPosY = this.m_fCollisionDetectedY;
            System.out.println("Step collision: Y = " + this.m_fPosY);
        }
        // Overrides any leaning timestamp with the down key's current state.
        this.m_nLeaningStartTime = ApplicationData.isDownPressed() ? 1 : 0;
        if (this.m_nLeaningStartTime > 0) {
            this.m_fTargetV = this.__LEANING_VELOCITY_FACTOR__ * fCurV;
            // The pose is picked from the target angle, so it shows where the player is steering
            // before the movement catches up.
            int nFrame = Slalom_FindFrameForAngle(this.m_fTargetAngle);
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Speeding].GetFrame(nFrame).m_nDX;
            this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Speeding].GetFrame(nFrame).m_nDY;
            this.m_nDrawAnimNr = eAnim_Speeding;
            this.m_nDrawFrame = nFrame;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
        } else if (this.m_nJumpStartTime > 0) {
            this.m_fTargetV = fCurV;
            int nFrame = Slalom_FindFrameForAngle(this.m_fTargetAngle);
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Jump].GetFrame(nFrame).m_nDX;
            this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Jump].GetFrame(nFrame).m_nDY;
            this.m_nDrawAnimNr = eAnim_Jump;
            this.m_nDrawFrame = nFrame;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
            // A jump ends 700 ms after it began; while the down key is held the leaning branch
            // runs instead, so this check waits until it is released.
            if (Engine.m_Engine.m_nCurrentTime - this.m_nJumpStartTime > 700) {
                this.m_nJumpStartTime = 0;
            }
        } else {
            this.m_fTargetV = fCurV;
            int nFrame = Slalom_FindFrameForAngle(this.m_fTargetAngle);
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Slalom].GetFrame(nFrame).m_nDX;
            this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Slalom].GetFrame(nFrame).m_nDY;
            this.m_nDrawAnimNr = eAnim_Slalom;
            this.m_nDrawFrame = nFrame;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
        }
        // Speed is adjusted after the top speed is chosen in the branches above, using the turbo
        // rate when the power-up or the boost is active.
        Slalom_CheckCurrentVelocity(bIsTurbo);
        // After Break the target eases to 0 at half the steering rate, for example 150 degrees per
        // second at the default 300.
        if (!this.m_bEnableSterring) {
            if (this.m_fTargetAngle > 0.0f) {
                this.m_fTargetAngle -= (Engine.m_Engine.m_fDeltaTime * 0.5f) * this.m_fTargetAnglePerSec;
                if (this.m_fTargetAngle < 0.0f) {
                    this.m_fTargetAngle = 0.0f;
                }
            } else if (this.m_fTargetAngle < 0.0f) {
                this.m_fTargetAngle += (Engine.m_Engine.m_fDeltaTime * 0.5f) * this.m_fTargetAnglePerSec;
                if (this.m_fTargetAngle > 0.0f) {
                    this.m_fTargetAngle = 0.0f;
                }
            }
            // An exact comparison works because Slalom_CheckCurrentAngle clamps the current angle
            // onto the target.
            if (this.m_fCurrentAngle == 0.0f) {
                EnterState_Break();
            }
        }
        // Checked last so it uses the draw bottom computed for this frame's pose.
        CheckCheckPoints();
    }

    /**
     * When the draw bottom passes the next checkpoint's Y, either the run finishes at the last one
     * or the checkpoint is counted and the combo rises; one checkpoint at most per frame.
     */
    private void CheckCheckPoints() {
        if (this.m_bEnableTimer && this.m_nDrawBottom > Engine.m_Engine.GetMap().GetCheckPoint(this.m_nCurrentCheckPointIndex)) {
            // At the last checkpoint the timer stops and steering is switched off, which leads
            // through easing and braking to the happy or sad ending.
            if (this.m_nCurrentCheckPointIndex == Engine.m_Engine.GetMap().GetCheckPointsSize() - 1) {
                Engine.m_Engine.SkierMeta_Event();
                this.m_bEnableTimer = false;
                Break();
                return;
            }
            Engine.m_Engine.SkierCheckPoint_Event();
            this.m_nCurrentCheckPointIndex++;
            this.m_nComboCounter++;
        }
    }

    public boolean IsSlalomState() {
        return this.m_nState == eState_Slalom;
    }

    /**
     * Ignored while the invulnerability power-up is active.
     */
    public void Fall() {
        if (!IsPowerUpActive(ePowerUp_God)) {
            EnterState_Fall();
        }
    }

    /**
     * Marks the fall for achievements, according to whether the current game is the skiing
     * gameplay, resets the combo and starts the fall animation.
     */
    private void EnterState_Fall() {
        if (ApplicationData.game instanceof dormerix.skiing_gameplay.Gameplay_skiing) {
            OtherAchievements.wasSkierSKIFellDown = true;
        } else {
            OtherAchievements.wasSkierSNBFellDown = true;
        }
        this.m_nComboCounter = 0;
        // Clearing the start time ends any power-up, since IsPowerUpActive needs it above 0.
        this.m_nPowerUpStartTime = 0;
        this.m_nState = eState_Fall;
        this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
        this.m_Animations[eAnim_Fall].SetScaleDXDY(1.0f, 1.0f);
    }

    /**
     * Plays the fall animation using the animation's scaled DX/DY; when it ends, the offset moves
     * into the position and the character restarts at the nearest track point.
     */
    private void Step_Fall() {
        int nFrame = this.m_Animations[eAnim_Fall].GetFrameForTime(Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime);
        if (nFrame >= 1000) {
            int nFrame2 = nFrame % 1000;
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Fall].GetDXForFrame(nFrame2);
            this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Fall].GetDYForFrame(nFrame2);
            this.m_nDrawAnimNr = eAnim_Fall;
            this.m_nDrawFrame = nFrame2;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
            this.m_fPosX = this.m_fRealPosX;
            this.m_fPosY = this.m_fRealPosY;
            this.m_fCurrentAngle = 0.0f;
            this.m_fTargetAngle = 0.0f;
            EnterState_Restart(this.m_fRealPosX, this.m_fRealPosY);
            return;
        }
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Fall].GetDXForFrame(nFrame);
        this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Fall].GetDYForFrame(nFrame);
        this.m_nDrawAnimNr = eAnim_Fall;
        this.m_nDrawFrame = nFrame;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
    }

    /**
     * Ignored while the invulnerability power-up is active; otherwise the character stops where it
     * is and shows the smash texture.
     */
    public void Crush(int x, int y) {
        if (!IsPowerUpActive(ePowerUp_God)) {
            this.m_fRealPosX = this.m_fPosX;
            this.m_fRealPosY = this.m_fPosY;
            this.m_fPrevPosX = this.m_fPosX;
            this.m_fPrevPosY = this.m_fPosY;
            EnterState_Crush();
        }
    }

    private void EnterState_Crush() {
        this.m_nPowerUpStartTime = 0;
        this.m_nState = eState_Crush;
        this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
    }

    /**
     * Since the real position equals the position, the draw point is the screen anchor; after 1000
     * ms the character restarts at the nearest track point.
     */
    private void Step_Crush() {
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_fPosX = this.m_fRealPosX;
        this.m_fPosY = this.m_fRealPosY;
        this.m_fCurrentAngle = 0.0f;
        this.m_fTargetAngle = 0.0f;
        // Bottom and center come from the smash texture size, as there is no animation frame in
        // this state.
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_SmashesTexture.GetHeight();
        this.m_nDrawCenter = ((int) this.m_fPosX) + (this.m_SmashesTexture.GetWidth() / 2);
        if (Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime > 1000) {
            EnterState_Restart(this.m_fRealPosX, this.m_fRealPosY);
        }
    }

    /**
     * Lines the character up on the ramp's x (less 44) and keeps y; the ramp ends when y passes
     * nEndOfRampY.
     */
    public void Ramp(int x, int nEndOfRampY) {
        this.m_fPosX = x - 44;
        this.m_fRealPosX = this.m_fPosX;
        this.m_fRealPosY = this.m_fPosY;
        this.m_fPrevPosX = this.m_fPosX;
        this.m_fPrevPosY = this.m_fPosY;
        this.m_nEndOfRampY = nEndOfRampY;
        EnterState_Ramp();
    }

    /**
     * Faces straight ahead with the normal top speed; the current speed carries over.
     */
    private void EnterState_Ramp() {
        this.m_fTargetAngle = 0.0f;
        this.m_fCurrentAngle = 0.0f;
        this.m_nState = eState_Ramp;
        this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
        this.m_fTargetV = this.m_fMaxVelocityPerSec;
        this.m_fVelocityFactor = 1.0f;
    }

    public boolean IsRampState() {
        return this.m_nState == eState_Ramp;
    }

    /**
     * Moves straight down in a fixed balance pose with no steering, no edge tests and no turbo,
     * until y passes the ramp's end.
     */
    private void Step_Ramp() {
        GetMoveVectorForAngle(this.m_fCurrentAngle, this.m_DirVec);
        this.m_fPrevPosX = this.m_fPosX;
        this.m_fPrevPosY = this.m_fPosY;
        this.m_fPosX += this.m_DirVec.x;
        this.m_fPosY += this.m_DirVec.y;
        this.m_fTargetV = this.m_fMaxVelocityPerSec;
        int nFrame = 3;
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Balans].GetFrame(nFrame).m_nDX;
        this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Balans].GetFrame(nFrame).m_nDY;
        this.m_nDrawAnimNr = eAnim_Balans;
        this.m_nDrawFrame = nFrame;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
        Slalom_CheckCurrentVelocity(false);
        // Returns to slalom without EnterState_Slalom, so speed and steering state carry over from
        // before the ramp.
        if (this.m_fPosY > this.m_nEndOfRampY) {
            this.m_nState = eState_Slalom;
            this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
            this.m_nEndOfRampY = 0;
        }
    }

    /**
     * Holds the slalom pose (drawn blinking by Render) for 1200 ms, then resumes slalom at the
     * start speed.
     */
    private void Step_Restart() {
        int nFrame = Slalom_FindFrameForAngle(this.m_fTargetAngle);
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Slalom].GetFrame(nFrame).m_nDX;
        this.m_fRealPosY = this.m_fPosY + this.m_Animations[eAnim_Slalom].GetFrame(nFrame).m_nDY;
        this.m_nDrawAnimNr = eAnim_Slalom;
        this.m_nDrawFrame = nFrame;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
        if (Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime > 1200) {
            EnterState_Slalom();
        }
    }

    /**
     * Only switches steering off; Step_Slalom then straightens out and enters the braking state,
     * and outside slalom the call does nothing.
     */
    public void Break() {
        if (this.m_nState == eState_Slalom && this.m_bEnableSterring) {
            this.m_bEnableSterring = false;
        }
    }

    /**
     * Starts the braking animation with its vertical offsets doubled and starts the looping brake
     * spray along with a random swish sound.
     */
    private void EnterState_Break() {
        this.m_nState = eState_Break;
        this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
        this.m_Animations[eAnim_Break].SetScaleDXDY(1.0f, 2.0f);
        this.m_nLastSkateTime = Engine.m_Engine.m_nCurrentTime;
        if (ApplicationData.rnd.nextInt(100) > 50) {
            ApplicationData.soundEngine.onGameEvent(8, null);
        } else {
            ApplicationData.soundEngine.onGameEvent(9, null);
        }
    }

    /**
     * Plays the braking animation; its vertical offset goes into the position only when it ends,
     * and then a run time at or over the track's limit leads to the sad ending, otherwise the
     * happy one.
     */
    private void Step_Break() {
        int nFrame = this.m_Animations[eAnim_Break].GetFrameForTime(Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime);
        if (nFrame >= 1000) {
            int nFrame2 = nFrame % 1000;
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Break].GetDXForFrame(nFrame2);
            this.m_nDrawAnimNr = eAnim_Break;
            this.m_nDrawFrame = nFrame2;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
            this.m_fPosX = this.m_fRealPosX;
            // Adds the vertical offset to the position instead of copying the real position, since
            // the Y offset was not applied to m_fRealPosY during braking.
            this.m_fPosY += this.m_Animations[eAnim_Break].GetDYForFrame(nFrame2);
            this.m_nHappyCounter = 0;
            if (GetCurrentTime() >= Engine.m_Engine.GetCurrentTrack().m_nMaxTrackTime) {
                EnterState_Sad();
            } else {
                EnterState_Happy();
            }
        } else {
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Break].GetDXForFrame(nFrame);
            this.m_nDrawAnimNr = eAnim_Break;
            this.m_nDrawFrame = nFrame;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
        }
    }

    /**
     * Restarts the happy animation and sends the happy event, which happens once per play.
     */
    private void EnterState_Happy() {
        this.m_nState = eState_Happy;
        this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
        Engine.m_Engine.SkierHappy_Event();
    }

    /**
     * Plays the happy animation four times in all, with the happy event each time, moving the
     * position by the last frame's offset after each play, then ends the run.
     */
    private void Step_Happy() {
        int nFrame = this.m_Animations[eAnim_Happy].GetFrameForTime(Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime);
        if (nFrame >= 1000) {
            int nFrame2 = nFrame % 1000;
            this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Happy].GetFrame(nFrame2).m_nDX;
            this.m_nDrawAnimNr = eAnim_Happy;
            this.m_nDrawFrame = nFrame2;
            this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
            this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
            this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
            this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
            this.m_nHappyCounter++;
            if (this.m_nHappyCounter < 4) {
                this.m_fPosX = this.m_fRealPosX;
                this.m_fPosY += this.m_Animations[eAnim_Happy].GetFrame(nFrame2).m_nDY;
                EnterState_Happy();
                return;
            }
            EnterState_End();
            return;
        }
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Happy].GetFrame(nFrame).m_nDX;
        this.m_nDrawAnimNr = eAnim_Happy;
        this.m_nDrawFrame = nFrame;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
    }

    private void EnterState_Sad() {
        this.m_nState = eState_Sad;
        this.m_nLastAnimStartTime = Engine.m_Engine.m_nCurrentTime;
        Engine.m_Engine.SkierSad_Event();
    }

    /**
     * Plays the sad animation; when it ends, it keeps showing the last frame while an achievement
     * popup is open and otherwise ends the run, still drawing that frame this step.
     */
    private void Step_Sad() {
        int nFrame = this.m_Animations[eAnim_Sad].GetFrameForTime(Engine.m_Engine.m_nCurrentTime - this.m_nLastAnimStartTime);
        if (nFrame >= 1000) {
            if (AchievementPopup.isEnabled()) {
                nFrame -= 1000;
            } else {
                EnterState_End();
            }
        }
        int nFrame2 = nFrame % 1000;
        this.m_fRealPosX = this.m_fPosX + this.m_Animations[eAnim_Sad].GetFrame(nFrame2).m_nDX;
        this.m_nDrawAnimNr = eAnim_Sad;
        this.m_nDrawFrame = nFrame2;
        this.m_nDrawX = ((int) (this.m_fPosX - this.m_fRealPosX)) + eDisplayDX;
        this.m_nDrawY = ((int) (this.m_fPosY - this.m_fRealPosY)) + eDisplayDY;
        this.m_nDrawBottom = ((int) this.m_fPosY) + this.m_Animations[this.m_nDrawAnimNr].GetFrameBottomY(this.m_nDrawFrame);
        this.m_nDrawCenter = ((int) this.m_fPosX) + this.m_Animations[this.m_nDrawAnimNr].GetFrameCenterX(this.m_nDrawFrame);
    }

    /**
     * Final state: the engine is told the run is over, and Step_End does nothing after it.
     */
    private void EnterState_End() {
        this.m_nState = eState_End;
        Engine.m_Engine.SkierEnd_Event();
    }

    private void Step_End() {
    }

    /**
     * Entry point for each frame: it clears the draw flag, advances the run time while the timer
     * is on, and runs the step for the current state.
     */
    public void Step() {
        this.m_bDrawNotification = false;
        if (this.m_bEnableTimer) {
            this.m_nCurrentTime += Engine.m_Engine.m_nDeltaTime;
        }
        if (this.m_nState == eState_Weatherforecast || this.m_nState == eState_ReadyForStart) {
            Step_ReadyForStart();
        } else if (this.m_nState == eState_CountDown) {
            Step_CountDown();
        } else if (this.m_nState == eState_Start) {
            Step_Start();
        } else if (this.m_nState == eState_Slalom) {
            Step_Slalom();
        } else if (this.m_nState == eState_Fall) {
            Step_Fall();
        } else if (this.m_nState == eState_Crush) {
            Step_Crush();
        } else if (this.m_nState == eState_Ramp) {
            Step_Ramp();
        } else if (this.m_nState == eState_Restart) {
            Step_Restart();
        } else if (this.m_nState == eState_Break) {
            Step_Break();
        } else if (this.m_nState == eState_Happy) {
            Step_Happy();
        } else if (this.m_nState == eState_Sad) {
            Step_Sad();
        } else if (this.m_nState == eState_End) {
            Step_End();
        }
    }

    public float GetRealPosX() {
        return this.m_fRealPosX;
    }

    public float GetRealPosY() {
        return this.m_fRealPosY;
    }

    public int GetCurrentTime() {
        return this.m_nCurrentTime;
    }

    public void StopTimer() {
        this.m_bEnableTimer = false;
    }

    public float GetPosX() {
        return this.m_fPosX;
    }

    public float GetPosY() {
        return this.m_fPosY;
    }

    public float GetPrevPosX() {
        return this.m_fPrevPosX;
    }

    public float GetPrevPosY() {
        return this.m_fPrevPosY;
    }

    /**
     * nType must be one of the eItemType values, 0 to 10, or the array access throws.
     */
    public int GetItems(int nType) {
        return this.m_nItems[nType];
    }

    public void AddItem(int nType) {
        this.m_nItems[nType]++;
    }

    /**
     * Zeroes every item count; m_nItems must already exist from Init.
     */
    public void ResetItems() {
        for (int i = 0; i < eItemType_Last; i++) {
            this.m_nItems[i] = 0;
        }
    }
}
