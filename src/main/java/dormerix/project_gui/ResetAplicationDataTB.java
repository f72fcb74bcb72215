/*
 * Confirmation box shown before starting new championships. Back returns to the main menu. With
 * REASON_NEW_CHAMPIONSHIPS, OK resets the user career, sets the default player nick and opens name
 * editing. Any other reason opens the Options screen instead.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ResetAplicationDataTB extends MainTextBox
{
	public final static int REASON_USER_RESET        = 0;
	public final static int REASON_NEW_CHAMPIONSHIPS = 1;
	
	private int reason;

	public ResetAplicationDataTB(int _reason)
	{
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, Platform.DEFAULT_TEXTBOX_H, false);
		
		this.reason = _reason;
		
		autoSize();
		
		setText( ApplicationData.lp.getTranslatedString(Options.languageID, "RESET_GAME_DATA") ); 
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaptionThick( new UICaptionThick( ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TYPE_CHAMPIONSHIPS") ) );
	}


	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}

	public boolean leftSoftButton()
	{

		// REASON_USER_RESET and any other value take the else branch, which changes no data and
		// only opens the Options screen.
		if (reason == REASON_NEW_CHAMPIONSHIPS) {					// CAREER SETTINGS
			// set default name for a user

			CGUserCareer.ResetAll();
			// The nick is set before the name editor is created, so the editor can show the
			// default name.
			EditChampionshipsUserName.playerNick = ApplicationData.lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");

			CGUserCareer.ResetAll();
			UIScreen.SetCurrentScreen(new EditChampionshipsUserName());
		}
		else
		{
			UIScreen.SetCurrentScreen(new Options());
		}

		return true;
	}
}
