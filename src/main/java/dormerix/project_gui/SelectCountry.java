/*
 * Discipline picker. The left and right arrows, or the matching actions, cycle the static
 * selectedCountry through five indices with wrap-around, and draw shows that index's name key and
 * icon strip. Because selectedCountry is static, it survives leaving the screen and is passed to
 * SelectTrack by the OK soft button; the back soft button returns to MainMenu. Each update also
 * copies the selection state of the up and down arrow buttons, when they exist, into the global
 * touch-key flags in Game.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIAnimatedButtonV;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.Career;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class SelectCountry extends MainScreen {

	public static boolean forceLevelsUnlock = false;
	/**
	 * Index 0..4 into worldNames and the icon strips; it is static, so the choice is kept across
	 * new SelectCountry instances.
	 */
	public static int selectedCountry = 0;
	
	/**
	 * IDs given to the arrow buttons and matched again through findByID, onUpdate and
	 * actionSoftButton.
	 */
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;
	
	private final int UP_ARROW_ID = 102;
	private final int DOWN_ARROW_ID = 103;

	/**
	 * Five translation keys indexed by selectedCountry; the count has to stay equal to the wrap
	 * bound of 5 in onRightAction and onLeftAction, or draw would index past the end.
	 */
	private String worldNames[] = new String[]{
		"TID_SNOWBOARD",
		"TID_SKIING_SLALOM",
		"TID_SKIING_GIANT",
		"TID_SKIING_DOWNHILL",
		"TID_SKIJUMPING"};
		
	/**
	 * Chooses between the discipline name and ID_LOCKED in draw and sets the OK button's
	 * visibility; the constructor and updateInfo set it to true.
	 */
	private boolean bAvailable = true;
	private UIFloatingTextBox infoBox;
	
	public SelectCountry() {

		drawTop = false;
		bAvailable = true;
		
		enableLeftSoftButton = true;

		setSoftButtonImage(ObjectsCache.menuSbOK,
								ObjectsCache.menuSbOK_a,
								ObjectsCache.menuSbBACK,
								ObjectsCache.menuSbBACK_a);

		// Create horizontal Scrolls
		{
			// Right arrow centred on 90% of the screen width, just below the text window; e.g.
			// width 240 and a 20-pixel arrow give x = 216 - 10 = 206.
			int x = ApplicationData.screenWidth * 9/10 - ObjectsCache.scrollLeftImg.GetWidth()/2;
			int y = ObjectsCache.menuTextWindow.GetHeight();

			UIAnimatedButtonH rightB = new UIAnimatedButtonH(x, y, ObjectsCache.scrollRightImg,
					ObjectsCache.scrollRightImg, RIGHT_ARROW_ID);
			rightB.setScreen(this);
			rightB.setAnimDir(1);
			addButton(rightB);

			// Left arrow mirrored at 10% of the width: with the same numbers x = 24 - 10 = 14.
			x = ApplicationData.screenWidth/10 - ObjectsCache.scrollRightImg.GetWidth()/2;

			UIAnimatedButtonH leftB = new UIAnimatedButtonH(x, y, ObjectsCache.scrollLeftImg,
					ObjectsCache.scrollLeftImg, LEFT_ARROW_ID);
			leftB.setScreen(this);
			leftB.setAnimDir(-1);
			addButton(leftB);
		}
		
		{
			// The margin is 1/16 of the text window height; the box starts one margin down and is
			// three margins shorter, e.g. height 64 gives margin 4, y 4 and box height 52.
			int nMarginSize = ObjectsCache.menuTextWindow.GetHeight() / 16;
	        infoBox = new UIFloatingTextBox(true, 0, 0 + nMarginSize, 
		            ApplicationData.screenWidth,
		            ObjectsCache.menuTextWindow.GetHeight() - nMarginSize*3);
		}
		
        // Must run after infoBox exists, and it needs a button with ID_BUTTON_OK because that
        // lookup is used without a null check.
        updateInfo();
	}
	
	private void AddArrows() {
		// The up arrow goes one and a half arrow widths left of centre and the down arrow half a
		// width right of centre, so they are two widths apart; e.g. width 240 and arrow 20 give up
		// 90 and down 130.
		int x = ApplicationData.screenWidth / 2 - ObjectsCache.arrowUp.GetWidth() - ObjectsCache.arrowUp.GetWidth()/2 ;
		int y = ObjectsCache.menuTextWindow.GetHeight();

		UIAnimatedButtonV upB = new UIAnimatedButtonV(x, y, ObjectsCache.arrowUp,
				ObjectsCache.arrowUp_a, UP_ARROW_ID);
		upB.setScreen(this);
		upB.setAnimDir(1);
		addButton(upB);

		x = ApplicationData.screenWidth / 2 + ObjectsCache.arrowUp.GetWidth()  - ObjectsCache.arrowUp.GetWidth()/2;

		UIAnimatedButtonV downB = new UIAnimatedButtonV(x, y, ObjectsCache.arrowDown,
				ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
		downB.setScreen(this);
		downB.setAnimDir(-1);

		addButton(downB);
			
	}
	
	public void autoSize() {
		// The client area is the screen size minus the platform window margin on each side.
		clientAreaX = Platform.WND_MARGIN_LEFT;
		clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
		clientAreaY = Platform.WND_MARGIN_TOP;
		clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
	}

	private void updateInfo() {
		bAvailable = true;

		// The prompt does not depend on the selected discipline, so it is the same after every
		// left or right change.
		infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SELECT_DISCIPLINE"));

		findByID(ID_BUTTON_OK).setVisible(bAvailable);
	}

	public void onUpdate(int deltaTime) {
		super.onUpdate(deltaTime);

		// The info box gets the frame time so its own animation advances.
		infoBox.onUpdate(deltaTime);
		
        // The flags are recomputed every frame, so each drops to false as soon as its arrow is no
        // longer selected or the button does not exist.
        if (findByID(UP_ARROW_ID) != null
        	&&
        	findByID(UP_ARROW_ID).getSelect()) {
        	Game.upTouchKeyPressed = true;
        } else {
        	Game.upTouchKeyPressed = false;
        }

        if (findByID(DOWN_ARROW_ID) != null
        	&&
        	findByID(DOWN_ARROW_ID).getSelect()) {
        	Game.downTouchKeyPressed = true;
        } else {
        	Game.downTouchKeyPressed = false;
        }
	}

	public void draw() {
		
		// The icon strip is chosen by the selected discipline. Nothing is drawn while that strip
		// is still null.
		if( SelectCountry.selectedCountry == 0 )
		{
			if(ObjectsCache.world1_Icons != null) {
				Graphic2D.DrawImage(ObjectsCache.world1_Icons , ApplicationData.screenWidth/2 , ApplicationData.screenHeight , 33 );
			}
		}
		
		else if( SelectCountry.selectedCountry == 1 )
		{
			if(ObjectsCache.world2_Icons != null) {
				Graphic2D.DrawImage(ObjectsCache.world2_Icons , ApplicationData.screenWidth/2 , ApplicationData.screenHeight , 33 );
			}
		}
		else if( SelectCountry.selectedCountry == 2 )
		{
			if(ObjectsCache.world3_Icons != null) {
				Graphic2D.DrawImage(ObjectsCache.world3_Icons , ApplicationData.screenWidth/2 , ApplicationData.screenHeight , 33 );
			}
		}
		else if( SelectCountry.selectedCountry == 3 )
		{
			if(ObjectsCache.world4_Icons != null) {
				Graphic2D.DrawImage(ObjectsCache.world4_Icons , ApplicationData.screenWidth/2 , ApplicationData.screenHeight , 33 );
			}
		}
		else if( SelectCountry.selectedCountry == 4 )
		{
			if(ObjectsCache.world5_Icons != null) {
				Graphic2D.DrawImage(ObjectsCache.world5_Icons , ApplicationData.screenWidth/2 , ApplicationData.screenHeight , 33 );
			}
		}
		
		// Drawn after the icon strip, so the text window sits over it at the top centre.
		Graphic2D.DrawImage(ObjectsCache.menuTextWindow,
				ApplicationData.screenWidth / 2, 
				0, 
				17);
		
		// The name is centred horizontally, half an arrow height below the y at which the arrows
		// were placed.
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, bAvailable?worldNames[selectedCountry]:"ID_LOCKED"), 
				ApplicationData.screenWidth >> 1,
				ObjectsCache.menuTextWindow.GetHeight() + ObjectsCache.scrollRightImg.GetHeight()/2, 
				3, 
				0);
		
        infoBox.draw();
		
		// Career.totalPoints is shown with a dollar sign at 10% of the width and 80% of the
		// height.
		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("$" + Career.totalPoints), 
				ApplicationData.screenWidth/10, ApplicationData.screenHeight * 8/10, 3, 0);
	}

	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
	
	public boolean leftSoftButton() {
		// The current index is handed to SelectTrack, which picks its map from it.
		UIScreen.SetCurrentScreen(new SelectTrack(selectedCountry));
		return true;
	}
	
    /**
     * Wraps forward: from 4 the increment gives 5, which becomes 0; updateInfo then refreshes the
     * text and the OK button.
     */
    public boolean onRightAction() {
		selectedCountry ++;
		if (selectedCountry >= 5) {
			selectedCountry = 0;
		}
		updateInfo();
        return true;
    }
    
    /**
     * Wraps backward: from 0 the decrement gives -1, which becomes 4.
     */
    public boolean onLeftAction() {
		selectedCountry --;
		if (selectedCountry < 0) {
			selectedCountry = 4;
		}
		updateInfo();
        return true;
    }
    
    /**
     * Fire acts like the OK soft button.
     */
    public boolean onFireAction() {
    	return leftSoftButton();
    }
    
    /**
     * Highlights the left arrow; returns false only when no button with that ID exists.
     */
    public boolean selectLeftAction() {
		boolean bResult = true;

		UIButton b = findByID(LEFT_ARROW_ID);

		if(b != null)
			b.setSelect(true);
		else
			bResult = false;

		return bResult;
	}

	/**
	 * Same as selectLeftAction, for the right arrow.
	 */
	public boolean selectRightAction() {
		boolean bResult = true;

		UIButton b = findByID(RIGHT_ARROW_ID);

		if(b != null)
			b.setSelect(true);
		else
			bResult = false;

		return bResult;
	}
    
	/**
	 * The superclass handles the event first. Arrow IDs act only on release, after clearing every
	 * button's selection, and then return true; a press or any other unhandled ID returns false.
	 */
	public boolean actionSoftButton(int nID, boolean pressed) { 
		boolean isActionPerformed = true;
		
		if( !super.actionSoftButton(nID, pressed) ) {

			if(pressed == false) {
				unselectAllButtons();

				if(nID == LEFT_ARROW_ID)
				{
					onLeftAction();
					return true;
				} 
				else if(nID == RIGHT_ARROW_ID)
				{
					onRightAction();				
					return true;
				}
			}

			isActionPerformed = false;
		}

		return isActionPerformed;
	}
}
