/*
 * Shows the end-of-race message and returns to the main menu when the player confirms. setState
 * puts one of three translated texts into a floating text box, while the screen's own draw hooks
 * do nothing. The OK soft button and the fire action both run the same exit path.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import com.games365.wintersport.R;

public class RaceSummaryScreen extends UIScreen
{
	private int				m_nSuccess = 2;
	private String[] infos = {
		"ID_SUMMARY_NOT_ENOUGHT_ITEMS",
		"ID_SUMMARY_TOO_SLOW",
		"ID_SUMMARY_SUCCESS"
	};

	private int positionX, positionY, width, height;
	private UIFloatingTextBox m_infoBox;

	public RaceSummaryScreen(int x,int y,int w,int h)
	{
		positionX = x;
		positionY = y;
		width = w;
		height = h;
		
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);

		m_infoBox = new UIFloatingTextBox(true,positionX, positionY, width, height);
		m_infoBox.hasBackground = false;
	}

	/**
	 * state indexes infos: 0 is too few items, 1 is too slow and 2 is success. Any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setState(int state)
	{
		m_nSuccess = state;
		m_infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, infos[m_nSuccess]));
	}

	@Override
	public void drawWindowBackground()
	{
	}
	@Override
	public void draw()
	{
	}
	@Override
	public void drawWindowForeground()
	{
	}
	@Override
	public boolean leftSoftButton()
	{
		// Clears the skier's collected items before leaving, then starts the main menu track and
		// drops this screen before the menu opens.
		Engine.m_Engine.GetSkier().ResetItems();

		ApplicationData.soundEngine.startMID(R.raw.mainmenu,50);

		UIScreen.SetCurrentScreen(null);
		ApplicationData.goToMainMenu();

		return true;
	}
	@Override
	public boolean onFireAction()
	{
		return leftSoftButton();
	}
}
