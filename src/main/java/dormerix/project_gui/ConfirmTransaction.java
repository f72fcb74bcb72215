/*
 * Asks the player to confirm buying a locked level. The price is read from Career at construction
 * and shown in the text. OK spends it through Career.unlock while Back leaves the career
 * untouched, and both then reopen SelectTrack for the same country.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ConfirmTransaction extends MainTextBox
{
	int _price;
	int _selectedRace;
	int _selectedCountry;
	
	public ConfirmTransaction(int selectedCountry, int selectedRace)
	{
		super(	Platform.DEFAULT_TEXTBOX_X, 
				Platform.DEFAULT_TEXTBOX_Y,  							
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2,
				Platform.DEFAULT_TEXTBOX_H,
				true);
		enableLeftSoftButton = true;
		// selectedCountry is used as the Career row and selectedRace as the level column.
		_price = Career.getUnlockPrice(selectedCountry, selectedRace);
		_selectedRace = selectedRace;
		_selectedCountry = selectedCountry;
        autoSize();
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CONFIRM_TRANSACTION_HEADER")));

        String text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CONFIRM_TRANSACTION_TEXT");
        text += '\377';	text += '\377';
        text += ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CONFIRM_COST");
        text += ApplicationData.defaultFont.encodeDynamicString("$" + _price);
        setText(text);
				
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK ,ObjectsCache.menuSbBACK_a);
	}

	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new SelectTrack(this._selectedCountry));
		return true;
	}
	public boolean leftSoftButton()
	{	
		// Career.unlock lowers totalPoints by the price and marks the level unlocked before the
		// track list is rebuilt.
		Career.unlock(_selectedCountry,_selectedRace);
		UIScreen.SetCurrentScreen(new SelectTrack(this._selectedCountry));
		return true;
	}			
}
