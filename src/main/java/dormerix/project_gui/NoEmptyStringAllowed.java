/*
 * Shows an info text box telling the player that an empty name is not accepted. The box is sized
 * to its text and has only an OK button, which closes it back to a parent screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class NoEmptyStringAllowed extends MainTextBox
{
	public NoEmptyStringAllowed(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen)
	{
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground, nextScreen);

		autoSize();

		setCaptionThick( new UICaptionThick( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_INFO") ) );
		setText( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO_EMPTY_NAME_ALLOWED") ); 

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,null, null);
	}

	/**
	 * Closing only works when a parent screen exists: the box is then flagged ready to close.
	 * Without a parent it returns false, so the press counts as unhandled.
	 */
	public boolean leftSoftButton()
	{
		boolean bRet = true;

		if(parentScreen != null)
		{
			readyForClose = true;
		}
		else
		{
			bRet = false;
		}

		return bRet;
	}

	/**
	 * There is no right soft button, so the press is always reported as unhandled.
	 */
	public boolean rightSoftButton()
	{
		return false;
	}
}
