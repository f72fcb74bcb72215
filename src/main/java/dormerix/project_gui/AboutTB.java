/*
 * Credits dialog showing the game title, version and credits text, with only a Back soft button
 * that returns to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class AboutTB extends MainTextBox
{		
	public AboutTB()
	{
		super(	Platform.DEFAULT_TEXTBOX_X, 
				Platform.DEFAULT_TEXTBOX_Y,  							
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2,
				Platform.DEFAULT_TEXTBOX_H,
				true);
		autoSize();
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS")));
				
        String text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GAME_TITLE");
        // A '\377' character separates the title from the version line, and the version line from
        // the credits.
        text += '\377'; 
        text += ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_VERSION");
        // The version is a plain string, so it goes through the font's encodeDynamicString before
        // it is joined to the translated parts.
        text += ApplicationData.defaultFont.encodeDynamicString(ApplicationData.Midlet_Version);
        text += '\377';
        text += ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT");
        
		setText(text);
		 
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK ,ObjectsCache.menuSbBACK_a);
	
	}
	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}	
	/**
	 * No left soft button images are set, so this reports the key as unhandled.
	 */
	public boolean leftSoftButton()
	{	
		return false;
	}			
}
