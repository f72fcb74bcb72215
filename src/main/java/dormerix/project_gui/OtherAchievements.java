/*
 * Holds eight achievements for skiing, snowboarding and jumping in static state shared across the
 * game. The achievements are a first finished run, all slopes unlocked and a run without a fall.
 * They are saved with three counters in the "Achievements" store. After a run,
 * checkIsAchievementCompleted decides which achievements apply and passes them to complete(),
 * which shows a popup and saves. As a screen, it shows one achievement at a time (header, star
 * icon, description, "n/8" counter). The arrow buttons and the left/right actions step through
 * them and wrap around at both ends.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.Career;
import dormerix.skiing_gameplay.Gameplay_skiing;
import dormerix.skijump_gameplay.Gameplay_jump;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.BGStore;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class OtherAchievements extends MainUSRScreen
{

	/**
	 * These ids index completedAchievements and both description tables, and give the order of the
	 * booleans in the store. Renumbering them changes what saved records mean.
	 */
	public static final int JMP_SLOPES_UNLOCKED = 2;
	public static final int SNB_SLOPES_UNLOCKED = 1;
	public static final int SKI_SLOPES_UNLOCKED = 0;

	public static final int SKI_FIRST_TIME = 3;
	public static final int SNB_FIRST_TIME = 4;
	public static final int JMP_FIRST_TIME = 5;

	public static final int SKI_NO_COLLISION = 6;
	public static final int SNB_NO_COLLISION = 7;


	/**
	 * Sets the size of completedAchievements and the number of booleans serialize writes and
	 * deSerialize reads. Changing it shifts the stored layout, so older records would be read out
	 * of step.
	 */
	public static final int NUM_OTHER_ACHIEVEMENTS = 8;
	
	/**
	 * Indexed by achievement id. Entries are translation keys, looked up in the current language
	 * when the screen updates.
	 */
	private static String [] achievementFullDescription = {
			"ACHIEVEMENTS_FULL_0",	"ACHIEVEMENTS_FULL_1", "ACHIEVEMENTS_FULL_2",
			"ACHIEVEMENTS_FULL_3", 	"ACHIEVEMENTS_FULL_4", "ACHIEVEMENTS_FULL_5",
			"ACHIEVEMENTS_FULL_6", 	"ACHIEVEMENTS_FULL_7"
	};
	public static String [] achievementHeaderDescription = {
			"ACHIEVEMENTS_HEADER_0",
			"ACHIEVEMENTS_HEADER_1",
			"ACHIEVEMENTS_HEADER_2",
			"ACHIEVEMENTS_HEADER_3",
			"ACHIEVEMENTS_HEADER_4",
			"ACHIEVEMENTS_HEADER_5",
			"ACHIEVEMENTS_HEADER_6",
			"ACHIEVEMENTS_HEADER_7"
	};
	
	public static boolean championshipsOnly[]     = {
			true, true, true,
			true, true, true,
			true, true, true,
			true, true, true,
			true, true, true
	};

	/**
	 * Static and shared by all instances. readFromStore fills it at load, and complete() saves it
	 * whenever a new entry becomes true.
	 */
	public static boolean[] completedAchievements = new boolean[NUM_OTHER_ACHIEVEMENTS];

	public static int numWCWon = 0;

	/**
	 * Fall flags read by checkIsAchievementCompleted. The ski and snowboard flags are cleared at
	 * the end of every check.
	 */
	public static boolean wasSkierSNBFellDown = false;
	public static boolean wasSkierSKIFellDown = false;
	public static boolean wasSkierJMPFellDown = false;


	/**
	 * Static, so the page last viewed is shown again when the screen is reopened.
	 */
	public static int selectedAchievement = 0;

	public static final int MEDAL_GOLD   = 0;
	public static final int MEDAL_SILVER = 1;
	public static final int MEDAL_BRONZE = 2;

	private static Vector achievementNoticesToShow = new Vector();
	private static Vector achievementHeadersToShow = new Vector();

	static int numOvertakes = 0;

	static int numLapsTotal = 0;
	public static boolean noCollisions = true;

	private String achievementID;
	private Vector mainText; //linie tekstu po rozbiciu (moze bycn ich wiecej niz 3)
	int textHeight;
	/**
	 * Button ids matched by findByID and actionSoftButton to tell the two arrows apart.
	 */
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;

	/**
	 * Vertical centre of the star icon, one third of screen height. The arrows and header are
	 * placed relative to it.
	 */
	private int alignStarY;




	/**
	 * The arrows sit on either side of the screen centre, one star-image width away. On a 240 px
	 * screen with a 64 px star, the left arrow starts at x 56. The right arrow ends at x 184.
	 */
	public OtherAchievements()
	{
		drawLogo = false;
		drawCash = false;
		drawFP = false;

		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaptionThick( new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "WORLD_CUP_ACHIEVEMENTS")) );

		updateAchievementShown();

		alignStarY = ApplicationData.screenHeight / 3;

		int arrowsY  = alignStarY - ObjectsCache.scrollLeftImg.GetHeight() / 2;
		int arrowLeftX  = ApplicationData.screenWidth/2 - ObjectsCache.achievementCompleted[0].GetWidth();
		int arrowRightX = ApplicationData.screenWidth/2 + ObjectsCache.achievementCompleted[0].GetWidth() - ObjectsCache.scrollRightImg.GetWidth();

		UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.scrollRightImg, ObjectsCache.scrollRightWImg, RIGHT_ARROW_ID);
		rightB.setScreen(this);
		rightB.setAnimDir(1);
		addButton(rightB);

		UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.scrollLeftImg, ObjectsCache.scrollLeftWImg, LEFT_ARROW_ID);
		leftB.setScreen(this);
		leftB.setAnimDir(-1);
		addButton(leftB);
	}

    /**
     * Always returns false, whatever the arguments.
     */
    public boolean checkAchievementToShowExists( boolean isIngame, UIScreen comeBackScreen )
    {
    	return false;
    }

	/**
	 * id must be 0 to 7; any other value throws an array index exception.
	 */
	public static boolean isCompleted(int id)
	{
		return completedAchievements[id];
	}

	/**
	 * Only the first completion shows the popup and writes the store. Later calls with the same id
	 * do nothing, so callers may call it after every run.
	 */
	public static void complete(int id)
	{
		if (!completedAchievements[id])
		{
			completedAchievements[id] = true;
			AchievementPopup.NewAchievementInfo(id);
			writeToStore();
		}
	}

	/**
	 * Sets the flag without a popup or a store write. It is only saved at the next writeToStore,
	 * for example when complete() runs.
	 */
	public void completeWithoutNotification(int id)
	{
		completedAchievements[id] = true;
	}

	/**
	 * Clears the flags in memory only. The store keeps the old values until the next write, and
	 * the counters are left as they are.
	 */
	public static void reset()
	{
		for ( int i = 0; i < completedAchievements.length; i++)
		{
			completedAchievements[i] = false;
		}
	}

	public void draw()
	{
		// The header sits one star-image height above the star's centre line.
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, achievementHeaderDescription[selectedAchievement]),
				ApplicationData.screenWidth/2, ApplicationData.screenHeight/3 - ObjectsCache.achievementCompleted[0].GetHeight(),
				3, 0);

		// Frame 1 of the star image marks a completed achievement and frame 0 a locked one.
		if (completedAchievements[selectedAchievement])
			Graphic2D.DrawImage(ObjectsCache.achievementCompleted[1], ApplicationData.screenWidth/2, alignStarY, 3);
		else
			Graphic2D.DrawImage(ObjectsCache.achievementCompleted[0], ApplicationData.screenWidth/2, alignStarY, 3);

		drawMainText(ApplicationData.screenHeight * 2 / 3);


		// The counter built in updateAchievementShown is drawn at the screen's right edge, level
		// with the upper part of the star.
		Utils.drawString(achievementID, ApplicationData.screenWidth,
				ApplicationData.screenHeight/3 - ObjectsCache.achievementCompleted[0].GetHeight() / 2, 40, 0);

		if (!completedAchievements[selectedAchievement])
			Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOCKED"), ApplicationData.screenWidth/2,
					ApplicationData.screenHeight/3 + ObjectsCache.achievementCompleted[0].GetHeight(),
					3, 0);
	}

	@Override
	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}

	/**
	 * Left only highlights the left arrow. Moving happens when the button is released through
	 * actionSoftButton. Returns false if the arrow is not found.
	 */
	@Override
	public boolean selectLeftAction()
	{
		boolean bRet = true;

		UIButton button = findByID(LEFT_ARROW_ID);
		if(button != null)
			button.setSelect(true);
		else
			bRet = false;

		return bRet;
	}

	@Override
	public boolean selectRightAction()
	{
		boolean bRet = true;

		UIButton button = findByID(RIGHT_ARROW_ID);
		if(button != null)
			button.setSelect(true);
		else
			bRet = false;

		return bRet;
	}

	/**
	 * The base class handles the soft buttons first. Arrows act only on release: all buttons are
	 * deselected, then the page moves. Presses and unknown ids return false.
	 */
	@Override
	public boolean actionSoftButton(int nID, boolean pressed)
	{
		boolean bRet  = true;
		if(super.actionSoftButton(nID, pressed) == false)
		{
			if(!pressed)
			{
				unselectAllButtons();

				if(nID == LEFT_ARROW_ID)
					onLeftAction();
				else if(nID == RIGHT_ARROW_ID)
					onRightAction();
				else
					bRet = false;
			}
			else
			{
				bRet = false;
			}
		}

		return bRet;
	}

	/**
	 * Wraps backwards, so from the first achievement (0) it goes to the last (7).
	 */
	@Override
	public boolean onLeftAction()
	{
		selectedAchievement--;
		if (selectedAchievement < 0)
			selectedAchievement = achievementHeaderDescription.length - 1;
		updateAchievementShown();
		return true;
	}

	/**
	 * Wraps forwards, so from 7 it goes back to 0.
	 */
	@Override
	public boolean onRightAction()
	{
		selectedAchievement++;
		if (selectedAchievement >= achievementHeaderDescription.length)
			selectedAchievement = 0;
		updateAchievementShown();
		return true;
	}


	@Override
	public boolean onFireAction()
	{
		return leftSoftButton();
	}


	/**
	 * Rebuilds the description lines and counter for selectedAchievement. If lookup or splitting
	 * throws, the error is logged and the previous text stays.
	 */
	private void updateAchievementShown()
	{
		try {
			// The description is split at "+" and wrapped to screen width.
			mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, achievementFullDescription[selectedAchievement]), "+", ApplicationData.screenWidth, 2);
			textHeight = (mainText.size() + 1) * ApplicationData.defaultFont.getFontHeight();
			// The counter is 1-based. selectedAchievement 2 gives "3/8".
			achievementID = ApplicationData.defaultFont.encodeDynamicString((selectedAchievement+1) + "/" + achievementFullDescription.length);
		} catch (Exception e) {
			Log.DEBUG_LOG(4, "Loading track icons failed!");
			e.printStackTrace();
		}

	}

	/**
	 * posY is the top of the first line. The clip is reset to the full screen first so that
	 * earlier clipping cannot cut the text.
	 */
	private void drawMainText(int posY)
	{
		int fontHeight = ApplicationData.defaultFont.getFontHeight();

		int yPosition;

		// ustawianie obszaru rysowania
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );

		// rysowanie tekstu po rozbiciu podanego w tlumaczeniu jako opis
		for(int i=0; i <mainText.size(); i++)
		{
			yPosition = posY + i * fontHeight;
			Utils.drawString( (String)mainText.elementAt(i), ApplicationData.screenWidth/2, yPosition, 17, 2 );
		}

	}


	/**
	 * Returns false only when reading throws. A missing or empty stream keeps the current
	 * in-memory values and still returns true.
	 */
	public static boolean readFromStore()
	{
		BGStore store = BGStore.openStoreToRead("Achievements");
		boolean result = true;
		try
		{
			DataInputStream inputStream = store.getInStream();

			// On a first run there is no data, so the defaults stay in place.
			if(inputStream != null && inputStream.available() > 0)
			{
				deSerialize(inputStream);
			}

			store.close();
		}
		catch(Exception e)
		{
			Log.DEBUG_LOG(4, "Reading Options settings from RS failed!");
			result = false;
		}
		return result;
	}

	/**
	 * Overwrites the record with the full current state. An IOException is logged and not passed
	 * to the caller.
	 */
	public static void writeToStore()
	{
		BGStore store = BGStore.openStoreToWrite("Achievements");
		try
		{
			DataOutputStream outputStream = store.getOutStream();
			serialize( outputStream );
			store.close();
		}
		catch(IOException ioe)
		{
			Log.DEBUG_LOG(4, "Serialization of options failed!");
			ioe.printStackTrace();
		}

	}

	/**
	 * Call once after a run finishes; the kind of run is taken from the type of
	 * ApplicationData.game. Finishing any run of a mode earns its first-time achievement.
	 * Slopes-unlocked needs entries 1 to 3 of that mode's unlockState row to be true. No-collision
	 * needs the fall flag to be false, and jumping has no such check.
	 */
	public static void checkIsAchievementCompleted()
	{
		if (ApplicationData.game instanceof Gameplay_skiing) {
			if (!completedAchievements[SKI_FIRST_TIME])
				complete(SKI_FIRST_TIME);

			// Skiing needs entries 1 to 3 of unlockState row 1. Snowboard uses row 0 and jumping
			// uses row 4.
			if (Career.unlockState[1][1] && Career.unlockState[1][2] && Career.unlockState[1][3])
				complete(SKI_SLOPES_UNLOCKED);

			if (!wasSkierSKIFellDown)
				complete(SKI_NO_COLLISION);
		}
		else if (ApplicationData.game instanceof Gameplay_snb) {
			if (!completedAchievements[SNB_FIRST_TIME])
				complete(SNB_FIRST_TIME);

			if (Career.unlockState[0][1] && Career.unlockState[0][2] && Career.unlockState[0][3])
				complete(SNB_SLOPES_UNLOCKED);

			if (!wasSkierSNBFellDown)
				complete(SNB_NO_COLLISION);
		}
		else if (ApplicationData.game instanceof Gameplay_jump) {
			if (!completedAchievements[JMP_FIRST_TIME])
				complete(JMP_FIRST_TIME);

			if (Career.unlockState[4][1] && Career.unlockState[4][2] && Career.unlockState[4][3])
				complete(JMP_SLOPES_UNLOCKED);
		}

		// Clearing here lets the next run start with no recorded fall, so call this once per run
		// and after the run's falls have been recorded.
		wasSkierSNBFellDown = false;
		wasSkierSKIFellDown = false;
	}

	// reading and writing of the achievement state
	private static void deSerialize( DataInputStream inputStream ) throws IOException
	{

		int i;
		// Must read in the same order serialize writes: eight booleans, then numWCWon,
		// numOvertakes and numLapsTotal.
		for (i=0; i < NUM_OTHER_ACHIEVEMENTS; i++)
			completedAchievements[i] = inputStream.readBoolean();

		numWCWon = inputStream.readInt();

		numOvertakes = inputStream.readInt();
		numLapsTotal = inputStream.readInt();
	}

	/**
	 * Writes 8 one-byte booleans and three 4-byte ints, 20 bytes in all, in the order deSerialize
	 * expects.
	 */
	private static void serialize(DataOutputStream outputStream) throws IOException
	{
		int i;
		for (i=0; i < NUM_OTHER_ACHIEVEMENTS; i++)
			outputStream.writeBoolean(completedAchievements[i]);

		outputStream.writeInt(numWCWon);

		outputStream.writeInt(numOvertakes);
		outputStream.writeInt(numLapsTotal);
	}



}
