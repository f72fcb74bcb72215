/*
 * Language picker shown as an animated list of six names, translated into the current language.
 * Selecting item i stores i as Options.languageID and, unless i is 0, loads the text pack for
 * index i. It then asks the application about the sound master switch. The list position is passed
 * on unchanged as the language index.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.system.Options;

public class SelectDefaultLanguage extends MainListAnimated {
	
    public SelectDefaultLanguage() {
        
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LANGUAGE_ENGLISH"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LANGUAGE_GERMAN"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LANGUAGE_SPANISH"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LANGUAGE_ITALIAN"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LANGUAGE_FRENCH"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LANGUAGE_PORTUGUESE"));
		
    	AddArrows();
    	
		setSoftButtonImage(null, null, null, null);
    }

	public void currentItemChanged(int previousId, int currentItemId) {
		}

	public void currentItemSelected(int currentItemId) {

		// For index 0, ApplicationData.lp is left as it is and only the ID changes.
		if(currentItemId != 0) 
		{
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", currentItemId );
		}
		
		Options.languageID = currentItemId;
		
		ApplicationData.askForSoundMasterSwitch();
	}

	public boolean actionSoftButton(int nID, boolean pressed) {
		boolean isActionPerformed = true;
		
		// IDs from 1000 on select the language item directly
		if (nID >= 1000) {
			currentItemSelected( nID - 1000 );
			isActionPerformed = true;
		} else
			isActionPerformed = super.actionSoftButton(nID, pressed);
		
		return isActionPerformed;
	}
	
	public boolean rightSoftButton() {
		return false;
	}
	
	public boolean leftSoftButton() {
		currentItemSelected(currentItem);
		
		return true;
	}
}
