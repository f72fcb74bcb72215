/*
 * Text box with a caption that leads forward to one screen or back to another. The left soft
 * button makes nextScreen current, and the right soft button marks the box ready to close when it
 * has a come-back screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;
import dormerix.system.Platform;

public class MainHintTextBox extends MainTextBox {

	private UIScreen nextScreen = null;
	private int m_nHintID = -1;

	public MainHintTextBox(UIScreen _nextScreen, UIScreen _comeBackScreen, int _hintID, String caption_string) {

		// The superclass gets null as its screen argument; the forward screen is kept in this
		// class and used only by leftSoftButton.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, Platform.DEFAULT_TEXTBOX_H, 
				true, 2, false, null);
        
		nextScreen = _nextScreen;

		parentScreen = _comeBackScreen;
        
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(
                                                                                Options.languageID, caption_string)));
	}
	public boolean rightSoftButton() {

		// Both a cancel button and a come-back screen are required; otherwise the method returns
		// false.
		if (findByID(ID_BUTTON_CANCEL) != null && parentScreen != null)
		{
			readyForClose = true;            
			return true;
		}

		return false;
	}

	public boolean leftSoftButton() {
		if (findByID(ID_BUTTON_OK) != null && nextScreen != null)
		{
			UIScreen.SetCurrentScreen(nextScreen);
			return true;
		}

		return false;
	}


}
