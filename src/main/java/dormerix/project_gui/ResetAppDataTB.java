/*
 * Confirmation box for wiping saved progress and settings; both soft buttons end on a fresh
 * Options screen. The left soft button first deletes five persistent stores by name. It then
 * resets the static in-memory state of the career, achievements, options and other achievements,
 * so the running game matches the emptied storage. The right soft button changes nothing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.BGStore;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ResetAppDataTB extends MainTextBox {

	public ResetAppDataTB() {
		super(	Platform.DEFAULT_TEXTBOX_X,
				Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth-Platform.DEFAULT_TEXTBOX_X*2,
				Platform.DEFAULT_TEXTBOX_H,
				false);
		
		autoSize();
		
		this.enableLeftSoftButton = true;
		
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "OPTIONS_RESETAPP_DATA")));		

		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "RESET_APPLICATION_TB"));
	
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
		
	}

	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new Options());
				
		return true;
	}
	
	public boolean leftSoftButton() {
		resetAppData();
		// The Options screen is built only after resetAppData has finished, so it is created after
		// the static state has been reset.
		UIScreen.SetCurrentScreen( new Options() );
		
		return true;
	}
	
	private void resetAppData() {
		//Delete all stores
		deleteStore("BestResults");
		deleteStore("Configuration");
		deleteStore("Replays");
		deleteStore("GameState");
		deleteStore("Achievements");
		
		//and reset all static information
		CGUserCareer.Reset();
		CGAchievements.Reset();
		Options.reset();
		OtherAchievements.reset();
	}
	
	private void deleteStore(String storeName) {
		BGStore.delete(storeName);
	}

}
