/*
 * Window caption with no drawing or update logic, whose height is a third of the screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIWindowCaption;

public class UICaptionThick implements UIWindowCaption {

	private String captionText;
	
	public UICaptionThick(String text) {
		captionText = text;
	}

	@Override
	public int getHeight() {
		// Integer division, e.g. a 480-pixel screen gives 160.
		return ApplicationData.screenHeight / 3;
	}

	@Override
	public void draw() {
	}

	@Override
	public void update(int aDeltaTime) {
	}

	@Override
	public void currentItemChanged(int index) {
	}
}
