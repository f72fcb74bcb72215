/*
 * On-screen keyboard for editing a nickname of at most seven characters. A 4 by 7 grid of check
 * buttons carries IDs 1000 + row * 7 + column. The arrow actions keep the cursor position
 * (currentX, currentY) and the checked button in step. A selection comes either from a button
 * press (actionSoftButton) or from the fire key (onFireAction). The bottom-right cell deletes the
 * last character, but if it is the very first key used, it clears the whole text.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

public class EditNickScreen extends MainScreen
{
	public static int cellSize = 20;
	private final int START_BUTTON_ID = 1000;
	private final int DEFAULT_EDIT_TEXT_LENGTH = 7;
	private int editTextMaxLength = DEFAULT_EDIT_TEXT_LENGTH;
	

	/**
	 * Shared by all instances: the first constructor call encodes the static qwerty labels in
	 * place through the font, and this flag stops later calls from encoding them twice.
	 */
	private static boolean qwertyEncoded = false;
	private static String qwerty[][]= new String[][]{{"A","B","C","D","E","F","G"},{"H","I","J","K","L","M","N"},
												     {"O","P","Q","R","S","T","U"},{"V","W","X","Y","Z"," ","#"}};
	private int currentX = 0;
	private int currentY = 0;
	
	private boolean firstTime = true;
	private long lastKeyPressedTime = 0;
	
	int lastKeyPressed = -1;
	int numPresses = 0;
	long timeOfLastPress = 0;
	String previewChar = "";
	boolean flash = true;

	
	
	
	protected String editableText;	

	public EditNickScreen(String initialText)
	{
		super();
		editableText = initialText;
		if (!qwertyEncoded) {
			qwertyEncoded = true;
	        for (int y = 0; y < 4; y++)
	        {
	        	for (int x = 0; x < 7; x++)
	        	{
	        		qwerty[y][x] = ApplicationData.defaultFont.encodeDynamicString(qwerty[y][x]);
	        	}
	        }
		}
		
		createButtons();
		
		// set first button as pressed by default
		currentX = 0;
		currentY = 0;
		uncheckAllButtons();
		UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
		if (b != null) b.setCheck(true);
	}

	private void createButtons()
	{
		int nCurrentID = START_BUTTON_ID;
		int nStartX = ApplicationData.screenWidth/2 - Platform.BASE_BACKGROUND_WIDTH/2;
		// Rows are one and a half key heights apart, and the top of the grid sits five such rows
		// above the footer.
		int lineHeight = ObjectsCache.keyboard_std.GetHeight()*3/2;
        int yPos = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT - (lineHeight * 5);  
		for (int i = 0; i < 4; ++i)
		{
			for (int j = 0; j < 7; ++j)
			{
				// Columns are BASE_BACKGROUND_WIDTH / 7 apart, measured from a background of that
				// width centred on the screen and shifted by half a key width.
				int x = Platform.BASE_BACKGROUND_WIDTH/7 * j + nStartX + ObjectsCache.keyboard_std.GetWidth() / 2;
				int y = yPos + i * lineHeight;
			        UICheckButton b = new UICheckButton(x, y, ObjectsCache.keyboard_std, ObjectsCache.keyboard_hgh, ObjectsCache.keyboard_std, nCurrentID);
			        b.setCaption(qwerty[i][j]);
					addButton(b);
					nCurrentID++;
			}
		}
	}

	public void autoSize()
	{
		clientAreaX = Platform.WND_MARGIN_LEFT;
        clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
        clientAreaY = Platform.WND_MARGIN_TOP;
        clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;		
	}

	public void draw()
	{
		// Even lifeTime values draw a space after the nick and odd ones an underscore, so the
		// cursor blinks as lifeTime changes.
		int ticker = lifeTime % 2;
		String nickToDraw = editableText + ApplicationData.defaultFont.encodeDynamicString((ticker == 0) ? " " : "_");
		int lineHeight = ObjectsCache.keyboard_std.GetHeight();
        int yPos = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT - lineHeight;  
		// anchor 36 = LEFT | BOTTOM
		Utils.drawString(nickToDraw, ApplicationData.screenWidth/3, yPos, 36, 0);
	}

	private void addChar(String s) 
	{
		// Characters past editTextMaxLength (7) are dropped without notice.
		if (editableText.length() < editTextMaxLength)
		{
			editableText += s;
		}
	}
	
	public boolean actionSoftButton(int nID, boolean pressed)
	{
		boolean handled = false;
		
		// Presses the superclass does not accept are reported as unhandled; every other press,
		// keyboard key or not, returns true.
		if (!super.actionSoftButton(nID, pressed)) return handled;
		if (nID >= START_BUTTON_ID)
		{
			// Key presses less than 400 ms after the previous accepted one are ignored.
			if (ApplicationData.getAppTime() - lastKeyPressedTime < 400) return handled;
			int nC = nID - START_BUTTON_ID;
			// For example, ID 1016 gives cell 16, which is column 2 and row 2, the letter Q.
			this.currentX = nC % 7;
			this.currentY = nC / 7;
			if (this.currentX == 6 && this.currentY == 3)
			{
				lastKeyPressed = -1;
				numPresses = 0;
				if (firstTime)
				{
					editableText = "";
				}
				else
				if (editableText.length() > 0)
					editableText = editableText.substring(0, editableText.length() - 1);
				lastKeyPressedTime = ApplicationData.getAppTime();
			}
			else
			{
				addChar(qwerty[currentY][currentX]);
				lastKeyPressedTime = ApplicationData.getAppTime();
			}
			
			uncheckAllButtons();
			UIButton b = findByID(nID);
			if (b != null) b.setCheck(true);
			firstTime = false;			
		}

		handled = true;
		return handled;
	}


	public boolean onLeftAction()
	{
		// Navigation wraps around: left from column 0 goes to column 6, and up from row 0 goes to
		// row 3.
		this.currentX--; if (this.currentX < 0) this.currentX = 6;
		uncheckAllButtons();
		UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
		if (b != null) b.setCheck(true);
		return true;
	}

	public boolean onRightAction()
	{
		this.currentX++; if (this.currentX > 6) this.currentX = 0;
		uncheckAllButtons();
		UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
		if (b != null) b.setCheck(true);
		return true;
	}

	public boolean onUpAction()
	{
		this.currentY--; if (this.currentY < 0) this.currentY = 3;
		uncheckAllButtons();
		UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
		if (b != null) b.setCheck(true);
		return true;
	}
	
	public boolean onDownAction()
	{
		this.currentY++; if (this.currentY > 3) this.currentY = 0;
		uncheckAllButtons();
		UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
		if (b != null) b.setCheck(true);
		return true;
	}	

	public boolean selectFireAction()
	{
		return false;
	}

	/**
	 * Does the same as a keyboard button press, but without the 400 ms delay and without changing
	 * the checked button, which the arrow actions have already set.
	 */
	public boolean onFireAction()
	{
		if (this.currentX == 6 && this.currentY == 3)
		{
			lastKeyPressed = -1;
			numPresses = 0;
			if (firstTime)
			{
				editableText = "";
			}
			else
			if (editableText.length() > 0)
				editableText = editableText.substring(0, editableText.length() - 1);
		}
		else
		{
			addChar(qwerty[currentY][currentX]);
		}
		firstTime = false;

		return true;
	}
}
