/*
 * Asks the player whether to turn sound on by showing a translated prompt, split into lines and
 * stacked down from the middle of the screen. OK sets Options.GfxOnOff, enables sound and starts
 * loading the game. Cancel clears the flag, disables sound and starts loading the same way.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

public class MasterSoundSwitch extends MainUSRScreen
{

	CGTexture image;

	private Vector textLines         = new Vector();  //linie tekstu po rozbiciu (moze bycn ich wiecej niz 3)
	
	// konstruktor
	public MasterSoundSwitch()
	{
	
		// Switches off the base screen's optional decorations so that only the prompt and soft
		// buttons are drawn.
		drawFP = false;
		drawCash = false;
		drawStrip1 = false;
		drawStrip2 = false;
		
		enableLeftSoftButton = true; 
		
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
		
		// The translated prompt is split at "+" markers and wrapped to screen width. The returned
		// Vector replaces the empty one created with the field.
		textLines = Utils.splitText( ApplicationData.lp.getTranslatedString( Options.languageID, "SPLASH_ENABLESOUND" ), "+", ApplicationData.screenWidth, 0 );
		
	}
	
	
	public void draw()
	{
		int fontHeight = ApplicationData.defaultFont.getFontHeight();
		for(int i = 0; i < textLines.size(); i++)
		{
			Utils.drawString( (String)textLines.elementAt(i), width >> 1, ApplicationData.screenHeight / 2 + i * fontHeight, 3, 0);
		}
	}
	
	public boolean leftSoftButton()
	{
			Options.GfxOnOff = true;
			ApplicationData.soundEngine.enableSound();
			continueGameStart();
			return true;
	}
	
	public boolean rightSoftButton()
	{
		Options.GfxOnOff = false;
		ApplicationData.soundEngine.disableSound();
		continueGameStart();
		return true;
	}
	
	public boolean selectFireAction()
	{
		return leftSelectSoftButton();
	}
	
	public boolean onFireAction()
	{
		return leftSoftButton(); 
	}
	
	
	/**
	 * The current screen is cleared before the splash is shown, so no screen stays current while
	 * loading runs.
	 */
	private void continueGameStart()
	{
		UIScreen.SetCurrentScreen(null);
		ApplicationData.showLoadingSplash();
	}
	
}
