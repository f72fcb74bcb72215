/*
 * Track picker for the discipline chosen in SelectCountry. Left and right cycle the static
 * selectedRace over four tracks with wrap-around. Each change asks Career whether the track is
 * unlocked, affordable or out of reach, which sets the info text and whether OK is shown. draw
 * shows a map picked by discipline group, with a marker at the track's point from the Platform
 * tables. OK starts the matching gameplay through LoadingLevelScreen, or opens ConfirmTransaction
 * for a track that can be bought; back returns to SelectCountry.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.skiing_gameplay.Engine;
import dormerix.skiing_gameplay.Gameplay_skiing;
import dormerix.skijump_gameplay.Gameplay_jump;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class SelectTrack extends MainScreen {

    /**
     * Track index 0..3 within the discipline; it is static, so it carries over between screens and
     * is copied into Engine when a race starts.
     */
    public static int selectedRace = 0;
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    private final int UP_ARROW_ID = 102;
    private final int DOWN_ARROW_ID = 103;
    /**
     * Discipline index from the constructor; it picks the map and the marker tables. Names, unlock
     * text and gameplay use SelectCountry.selectedCountry instead, which SelectCountry passes in
     * as this value.
     */
    public int trackCountry = 0;
    boolean bAvailable = true;
    /**
     * Indexed [discipline][track]: five rows of four keys, with rows 1 to 3 holding the same keys.
     */
    private String trackNames[][] = new String[][]{{"TID_TRACKNAME_0", "TID_TRACKNAME_1", "TID_TRACKNAME_2", "TID_TRACKNAME_3"},{"TID_TRACKNAME_4", "TID_TRACKNAME_5", "TID_TRACKNAME_6", "TID_TRACKNAME_7"},{"TID_TRACKNAME_4", "TID_TRACKNAME_5", "TID_TRACKNAME_6", "TID_TRACKNAME_7"},{"TID_TRACKNAME_4", "TID_TRACKNAME_5", "TID_TRACKNAME_6", "TID_TRACKNAME_7"},{"TID_TRACKNAME_8", "TID_TRACKNAME_9", "TID_TRACKNAME_10", "TID_TRACKNAME_11"}};
    /**
     * Same shape as trackNames; this is the text shown when the track at that position is already
     * unlocked.
     */
    private String unlockedInfo[][] = new String[][]{
            {"TID_UNLOCKED_TRACK_0", "TID_UNLOCKED_TRACK_1", "TID_UNLOCKED_TRACK_2", "TID_UNLOCKED_TRACK_3"},
            {"TID_UNLOCKED_TRACK_4", "TID_UNLOCKED_TRACK_5", "TID_UNLOCKED_TRACK_6", "TID_UNLOCKED_TRACK_7"},
            {"TID_UNLOCKED_TRACK_4", "TID_UNLOCKED_TRACK_5", "TID_UNLOCKED_TRACK_6", "TID_UNLOCKED_TRACK_7"},
            {"TID_UNLOCKED_TRACK_4", "TID_UNLOCKED_TRACK_5", "TID_UNLOCKED_TRACK_6", "TID_UNLOCKED_TRACK_7"},
            {"TID_UNLOCKED_TRACK_8", "TID_UNLOCKED_TRACK_9", "TID_UNLOCKED_TRACK_10", "TID_UNLOCKED_TRACK_11"}
    };
    
    private CGTexture worldMap, arrowTexture, arrowTexture2;
    private UIFloatingTextBox infoBox;

    public SelectTrack(int countryID) {

        this.trackCountry = countryID;

        // Maps discipline 0 to map 1, disciplines 1 to 3 to map 2 and discipline 4 to map 3; e.g.
        // countryID 2 loads "/world_2_map.png".
        int ind = 0;

        if( this.trackCountry == 1 || this.trackCountry == 2 || this.trackCountry == 3 )
        	ind = 1;
        else
        if( this.trackCountry == 4 )
        	ind = 2;

        this.enableLeftSoftButton = true;
        this.worldMap = TextureManager.AddTexture("/world_" + (ind + 1) + "_map.png");
        this.arrowTexture = TextureManager.AddTexture("/current_level.png");
        this.arrowTexture2 = TextureManager.AddTexture("/current_level.png");
        this.drawTop = false;
        
        setSoftButtonImage(
        		ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a,
				ObjectsCache.menuSbBACK, 
				ObjectsCache.menuSbBACK_a);

        // Create horizontal Scrolls
		{
			// The arrows sit at 11/12 and 1/12 of the width, directly below the map; e.g. width
			// 240 and arrow 20 give a right x of 210 and a left x of 10.
			int x = ApplicationData.screenWidth * 11/12 - ObjectsCache.scrollRightImg.GetWidth()/2;
			int y = this.worldMap.GetHeight();

			UIAnimatedButtonH rightB = new UIAnimatedButtonH(x, y, ObjectsCache.scrollRightImg,
					ObjectsCache.scrollRightImg, RIGHT_ARROW_ID);
			rightB.setScreen(this);
			rightB.setAnimDir(1);
			addButton(rightB);

			x = ApplicationData.screenWidth/12 - ObjectsCache.scrollLeftImg.GetWidth()/2;

			UIAnimatedButtonH leftB = new UIAnimatedButtonH(x, y, ObjectsCache.scrollLeftImg,
					ObjectsCache.scrollLeftImg, LEFT_ARROW_ID);
			leftB.setScreen(this);
			leftB.setAnimDir(-1);
			addButton(leftB);
		}
        
		{
			// Places the box above the soft buttons: e.g. screen height 320, soft button 32 and
			// text window 64 give margin 4, y = 320 - 48 - 64 + 4 = 212 and height 52.
			int nMarginSize = ObjectsCache.menuTextWindow.GetHeight() / 16;
	        infoBox = new UIFloatingTextBox(true, 0, 
	        		ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight()*3/2 - ObjectsCache.menuTextWindow.GetHeight() + nMarginSize, 
				            ApplicationData.screenWidth,
				            ObjectsCache.menuTextWindow.GetHeight() - nMarginSize*3);
		}

        // Needs infoBox and a button with ID_BUTTON_OK, because that lookup is used without a null
        // check.
        updateInfo();
    }
    
    private void updateInfo() {
		bAvailable = true;

		// Checked in order: an unlocked track shows its unlock text; a locked but affordable one
		// shows the price and keeps OK; otherwise OK is hidden and the price needed is shown.
		if (Career.isUnlocked(SelectCountry.selectedCountry, selectedRace)) {
			infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, unlockedInfo[SelectCountry.selectedCountry][selectedRace]));
		} else if (Career.hasMoneyToUnlock(SelectCountry.selectedCountry, selectedRace)) {
			infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_YOU_CAN_UNLOCK_FOR") + ApplicationData.defaultFont.encodeDynamicString("" + Career.getUnlockPrice(SelectCountry.selectedCountry, selectedRace)));
		} else {
			bAvailable = false;
			infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_YOU_NEED_MONEY") + ApplicationData.defaultFont.encodeDynamicString("" + Career.getUnlockPrice(SelectCountry.selectedCountry, selectedRace)));
		}
		
		// With OK hidden, leftSoftButton also refuses, because bAvailable is false.
		findByID(ID_BUTTON_OK).setVisible(bAvailable);
    }

    public void autoSize() {
		clientAreaX = Platform.WND_MARGIN_LEFT;
		clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
		clientAreaY = Platform.WND_MARGIN_TOP;
		clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
	}


    public void onUpdate(int deltaTime) {
        super.onUpdate(deltaTime);

        infoBox.onUpdate(deltaTime);
        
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
    	// The map is centred horizontally and its top is lowered by half the marker height; e.g.
    	// width 240 and a 200-wide map give x 20.
    	int nMapX = (ApplicationData.screenWidth/2 - this.worldMap.GetWidth()/2), 
    		nMapY = (this.arrowTexture.GetHeight()/2);
    	Graphic2D.DrawImage( this.worldMap, nMapX, nMapY, 20 );
    	
    	// Uses the same grouping as the map choice in the constructor, so the marker table fits
    	// the loaded map; each table needs at least four entries because selectedRace runs 0..3.
    	if( trackCountry == 0 )
    	{
        	Graphic2D.DrawImage( this.arrowTexture, nMapX + Platform.WORLD1_MAP_POINTS_X[ SelectTrack.selectedRace ], nMapY + Platform.WORLD1_MAP_POINTS_Y[ SelectTrack.selectedRace ],
        			33 );
    	} else if( trackCountry == 1 || trackCountry == 2 || trackCountry == 3 ) {
    		Graphic2D.DrawImage( this.arrowTexture, nMapX + Platform.WORLD2_MAP_POINTS_X[ SelectTrack.selectedRace ], 
    				nMapY + Platform.WORLD2_MAP_POINTS_Y[ SelectTrack.selectedRace ],
    				33 );
    	} else if( trackCountry == 4 ) {
    		Graphic2D.DrawImage( this.arrowTexture, nMapX + Platform.WORLD3_MAP_POINTS_X[ SelectTrack.selectedRace ], 
    				nMapY + Platform.WORLD3_MAP_POINTS_Y[ SelectTrack.selectedRace ],
    				33 );
    	}

		// The name row is at the map's height plus half an arrow height, level with the arrow
		// buttons placed at the map's height.
		Utils.drawString(	ApplicationData.lp.getTranslatedString(Options.languageID, trackNames[SelectCountry.selectedCountry][selectedRace]),
							ApplicationData.screenWidth >> 1,
							this.worldMap.GetHeight() + ObjectsCache.scrollLeftImg.GetHeight()/2, 
							3, 
							0);
        
        // Resets the clip to the whole screen, so the info box is drawn in full whatever clip
        // earlier drawing left.
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        
        infoBox.draw();
        
		// Money is shown at the top right, 90% across and 10% down.
		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("$" + Career.totalPoints), 
				ApplicationData.screenWidth*9/10, ApplicationData.screenHeight * 1/10, 3, 0);
    }

    public boolean rightSoftButton() {
        // SelectCountry rebuilds itself from its static selectedCountry, so the same discipline is
        // still shown.
        UIScreen.SetCurrentScreen(new SelectCountry());
        return true;
    }

    public boolean leftSoftButton() {
    	// Nothing happens when the track is neither unlocked nor affordable.
    	if (bAvailable) {
            // Defaults that stay in force for discipline 4, whose branch sets neither field.
            Engine.selectedRace = SelectTrack.selectedRace;
            Engine.selectedCountry = 0;
	
	        if (Career.isUnlocked(SelectCountry.selectedCountry, selectedRace)) {
		        if( SelectCountry.selectedCountry == 1 || SelectCountry.selectedCountry == 2 || SelectCountry.selectedCountry == 3 ) {
		            // skiing disciplines: the discipline goes to Engine.selectedRace, the track to Engine.selectedCountry
		            Engine.selectedRace = SelectCountry.selectedCountry - 1;
		            // E.g. discipline 3 with track 2 gives Engine.selectedRace 2 and
		            // Engine.selectedCountry 2.
		            Engine.selectedCountry = SelectTrack.selectedRace;
		            ApplicationData.game = new Gameplay_skiing();
		        } else if( SelectCountry.selectedCountry == 0 ) {
		            Engine.selectedRace = SelectTrack.selectedRace;
		            Engine.selectedCountry = 0;
		            ApplicationData.game = new Gameplay_snb();
		        } else if( SelectCountry.selectedCountry == 4 ) {
		            ApplicationData.game = new Gameplay_jump();
		        }
		        
		        // The game object is set before the loading screen takes over.
		        UIScreen.SetCurrentScreen(new LoadingLevelScreen());
		        return true;
	        } else {
	        	// Locked but affordable: the purchase screen gets the discipline and the track,
	        	// and false is returned because no race starts.
	        	UIScreen.SetCurrentScreen(new ConfirmTransaction(SelectCountry.selectedCountry, selectedRace));
	        	return false;
	        }
    	}
    	
    	return false;
    }
    
    public boolean onRightAction() {
    	// Wraps forward from 3 to 0; updateInfo then re-checks the unlock state for the new track.
    	selectedRace ++;
		if (selectedRace >= 4) {
			selectedRace = 0;
		}
		updateInfo();
        return true;
    }
    public boolean onLeftAction() {
    	// Wraps backward from 0 to 3.
    	selectedRace --;
		if (selectedRace < 0) {
			selectedRace = 3;
		}
		updateInfo();
    	return true;
    }
    
    /**
     * Fire acts like the OK soft button, including its bAvailable check.
     */
    public boolean onFireAction() {
    	return leftSoftButton();
    }

	public boolean actionSoftButton(int nID, boolean pressed) { 
		boolean isActionPerformed = true;
		
		// A press first clears every button's checked state, before the superclass sees the event.
		if (pressed) {
			uncheckAllButtons();
		}

		// Arrow IDs act only on release, after clearing every button's selection, and then return
		// true; a press or any other unhandled ID returns false.
		if( !super.actionSoftButton(nID, pressed) ) {
			if(pressed == false) {
				unselectAllButtons();

				if(nID == LEFT_ARROW_ID)
				{
					onLeftAction();
					return true;
				} 
				else if (nID == RIGHT_ARROW_ID)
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
