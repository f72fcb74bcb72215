/*
 * Shows the options screen as a list of rows for sound, language and input mode, plus a reset row
 * outside in-game mode, and applies a choice to the row under the cursor or the soft button
 * released. Every choice changes a static setting, rebuilds the rows from those statics and saves
 * the configuration, so the static fields also act as settings that other code reads.
 * readConfigurationFromStore and writeConfigurationToStore share the "Configuration" store and
 * must keep the same field order. Row ids come from the position at which refreshList appends each
 * row.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Career;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.MainListAnimated;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.OtherAchievements;
import dormerix.project_gui.ResetAppDataTB;
import dormerix.snb_gameplay.Gameplay_snb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Options extends MainListAnimated {

	
	/**
	 * These ids must match the order in which refreshList appends rows: sound 0, language 1, input
	 * 2, reset 3.
	 */
	public static int OPTION_MUSIC = 0;
	public static int OPTION_LANGID = 1;
	public static int OPTION_RESETAPP = 3;
	public static int OPTION_DEV_INPUT = 2;
	public static boolean GfxOnOff = false;
	public static boolean Vibration = false;
	
	public static int languageID = 0;
	
	public static boolean isAccelerometerActive = false;
	
	
	
	public static String netResultsURL = "";
	
	/**
	 * Indexed by languageID; each key is translated through the language pack to build the
	 * language row's label.
	 */
	private static String languageNames[] = 
	{
		
		"TID_LANGUAGE_ENGLISH",
		"TID_LANGUAGE_GERMAN",
		"TID_LANGUAGE_SPANISH",
		"TID_LANGUAGE_ITALIAN",
		"TID_LANGUAGE_FRENCH",
		"TID_LANGUAGE_PORTUGUESE",
		"TID_LANGUAGE_BRASIL",
	};
	
	public Options ()
	{	
		
		
		
		drawTop = true;
		drawTitle = false;
		// The caption is set before refreshList, which replaces it with TID_SETTINGS if it has to
		// reload the language pack for a changed languageID.
		setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_MAIN_MENU_OPTIONS"));	
		refreshList();
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK,  ObjectsCache.menuSbBACK_a);
	}
	
    public static void reset()
    {
    	CGAchievements.Reset();
    	CGUserCareer.Reset();
    	Career.reset();
    	OtherAchievements.reset();
    }
	
	
	public static void readDefaults()
	{
	}
	
	/**
	 * Fields are read in exactly the order writeConfigurationToStore writes them, so a change to
	 * one method needs the same change to the other, or data written earlier will be misread. A
	 * missing or empty stream leaves the current values and still returns true. Any exception,
	 * such as an EOFException on truncated data, returns false after readDefaults.
	 */
	public static boolean readConfigurationFromStore()
	{
		boolean success = false;
		BGStore options = BGStore.openStoreToRead("Configuration");
		try {
			DataInputStream inputStream = options.getInStream();
			
			if ( inputStream != null &&  inputStream.available() > 0) {
				
				// The value is read only to move the stream past it, so that the fields after it
				// line up.
				inputStream.readBoolean(); // stored GfxOnOff flag, not restored
				Options.Vibration = inputStream.readBoolean();				
				
				SoundEngine.soundVolume = inputStream.readInt();
				netResultsURL = inputStream.readUTF();
				isAccelerometerActive = inputStream.readBoolean();
				ApplicationData.demoTimeLeft = inputStream.readInt();
				ApplicationData.demoLevelsLeft = inputStream.readInt();
				
			}
			options.close();
			success = true;
		}catch (Exception e1) {
			Log.DEBUG_LOG(4, "Reading Options settings from RS failed!");
			success = false;
			readDefaults();
		}
		return success;
	}
	
	/**
	 * Writes the fields in the fixed order that readConfigurationFromStore expects; an IOException
	 * is only logged.
	 */
	public static void writeConfigurationToStore()
	{
		BGStore options = BGStore.openStoreToWrite("Configuration");
		try {
				DataOutputStream output = options.getOutStream();
				
				output.writeBoolean(GfxOnOff);				
				output.writeBoolean(Vibration);
				
				output.writeInt(SoundEngine.soundVolume);
				output.writeUTF(netResultsURL);
				output.writeBoolean(isAccelerometerActive);
				output.writeInt(ApplicationData.demoTimeLeft);
				output.writeInt(ApplicationData.demoLevelsLeft);
				
				options.close();
					
		} catch (IOException ioe) {
			Log.DEBUG_LOG(4, "Serialization of options failed!");
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds every row from the current static state. The language pack is reloaded first, so
	 * the row labels below already use the newly chosen language.
	 */
	private void refreshList()
	{
		clearList();
		
		if(languageID != LanguagePack.currentLanguageID)
		{
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID);
			setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_SETTINGS"));	
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK,  ObjectsCache.menuSbBACK_a);
		}
		
		
		if ( ApplicationData.soundEngine.isSoundEnabled() ) {
			append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));
		} else {
			append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_OFF"));
		}
		
		// The label joins the translated prefix with the translated name of the current language,
		// for example "TID_LANGUAGE" followed by "TID_LANGUAGE_GERMAN" when languageID is 1.
		append(ApplicationData.lp.getTranslatedString(languageID, "TID_LANGUAGE")
				 + ApplicationData.lp.getTranslatedString(languageID, languageNames [languageID]));
		
		
		if (isAccelerometerActive )
		{
			append(ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_GYRO_ON"));
		}
		else
		{
			append(ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_TOUCH_ON"));
		}

		// In game the reset row is left out. The list then has three rows and
		// OPTION_RESETAPP cannot be chosen from the list.
		if( ApplicationData.generalGameMode != Gameplay_snb.GAME_MODE_IN_GAME)
			append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_RESETAPP_DATA"));


	}
	
	
	
	/**
	 * Whatever id arrives, including one that matches no row, the list is rebuilt and the
	 * configuration saved at the end.
	 */
	public void currentItemSelected(int currentItemId) 
	{
		if(currentItemId == OPTION_MUSIC)
		{
			// Music is paused only when the flag is on before the flip. Sound is then switched to
			// match the new flag, and when the flag ends up on, game event 2 is sent outside the
			// main menu and event 0 inside it.
			if(GfxOnOff)
			{
				ApplicationData.soundEngine.pauseMID();
			}
			GfxOnOff = !GfxOnOff;
		
			if (GfxOnOff)
			{
				ApplicationData.soundEngine.enableSound();
			} else
			{
				ApplicationData.soundEngine.disableSound();			
			}
		
			if (GfxOnOff)
			{
				if(!ApplicationData.isMainMenuMode())
					ApplicationData.soundEngine.onGameEvent(2, null);
				else
					ApplicationData.soundEngine.onGameEvent(0, null);
			}

		}else
		if(currentItemId == OPTION_RESETAPP)
		{
			UIScreen.SetCurrentScreen(new ResetAppDataTB());
		}		
		else
			if(currentItemId == OPTION_LANGID)
			{
				// The language only advances when Enable_Multilang is set, and it wraps at the
				// pack's language count. For example, with 7 languages, id 6 becomes 7 and then
				// wraps to 0.
				if (ApplicationData.Enable_Multilang)
					Options.languageID++;
				
				if (Options.languageID < 0)
					Options.languageID = ApplicationData.lp.getNumLanguages() - 1;
				
				if (Options.languageID >= ApplicationData.lp.getNumLanguages())
					Options.languageID = 0;
				
			}else
				if(currentItemId == OPTION_DEV_INPUT)
				{
					isAccelerometerActive = !isAccelerometerActive;
					
				}
				
		refreshList();
		writeConfigurationToStore();
		
	}
	
	public boolean rightSoftButton()
	{
		// Back goes to MainMenu only in the main menu mode. Every other mode returns to InGameMainMenu.
		if(ApplicationData.generalGameMode != Gameplay_snb.GAME_MODE_MAIN_MENU)
			UIScreen.SetCurrentScreen(new InGameMainMenu());
		else
			UIScreen.SetCurrentScreen(new MainMenu());
		// Returning true reports the key as handled.
		return true;
	}
	
	public boolean leftSoftButton()
	{
		// The OK soft button acts on the highlighted row, just as if that row had been chosen
		// directly.
		currentItemSelected(currentItem);
		return true;
	}
	
	public boolean actionSoftButton(int nID, boolean pressed)
	{	
		// A press goes to the superclass. On release the button id is mapped to a row by
		// subtracting 1000, for example 1002 becomes row 2, the input-mode toggle.
		if(pressed)
		{
			return super.actionSoftButton(nID, pressed);
		}
		else
		{
			
			currentItemSelected(nID - 1000);
			return true;
		}
	}
	
}
