/*
 * Shows a timed popup for newly earned achievements, one at a time, and queues any that arrive
 * while one is showing. NewAchievementInfo either starts a popup at once or appends the index to
 * infoList. Step is called each frame; it renders the current popup, and after 2000 ms it pops the
 * next queued index or sets startTime back to 0. startTime doubles as the on/off flag, and Init
 * must have loaded backTexture before Step renders.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup 
{
		private static int m_xpos,m_ypos,m_width,m_height;

		/**
		 * FIFO queue of ListInt wrappers, each holding an achievement index that waits for the
		 * current popup to end.
		 */
		private static Vector infoList = new Vector();
		private static long startTime = 0;
		private static CGTexture backTexture = null;
		private static String text = "";
		private static String textHeader = "";
		
		AchievementPopup()
		{
			Init();
		}
		
		public static void Init()
		{
			startTime = 0;
			backTexture = TextureManager.AddTexture("/achi_popup_bg.png");

			m_width = backTexture.GetWidth();
			m_height = backTexture.GetHeight();
		}
		
		public static boolean IsEnabled()
		{
			return startTime > 0;
		}
		
		public static void Step()
		{
			if(startTime > 0)
			{
				final long lDeltaTime = ApplicationData.getAppTime() - startTime;
				// Each popup lasts 2000 ms; after that the next queued index starts its own 2000
				// ms at once.
				if(lDeltaTime > 2000)
				{
					if(infoList.size() > 0)
					{
						int nCurrentID = ((ListInt)infoList.elementAt(0)).nValue;
						infoList.removeElementAt(0);
						NewAchievementInfoInternal(nCurrentID);
					}
					else
					{
						startTime = 0;
					}
				}
				else
				{
					Render(lDeltaTime);
				}
			}
		}
        public static boolean isEnabled(){
                return startTime > 0;
        }
		
		public static void NewAchievementInfo(final int nIndex)
		{
			if(startTime > 0)
			{
				ListInt obj = new ListInt();
				obj.nValue = nIndex;
				infoList.addElement(obj);
			}
			else
			{
				NewAchievementInfoInternal(nIndex);
			}
		}
		
		private static void NewAchievementInfoInternal(final int nIndex)
		{
			startTime = ApplicationData.getAppTime();
			textHeader = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_ACHI");
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "ACHIEVEMENTS_HEADER_" + nIndex);
		}

		private static void Render(final long lDeltaTime)
		{
			long lAlpha = 0;
			if(lDeltaTime <= 300)
			{
				// Fade-in over 300 ms; for example, 150 ms gives 4096 * 150 / 300 = 2048.
				lAlpha = 4096 * lDeltaTime / 300;
			}
			else if(lDeltaTime <= 1500)
			{
				lAlpha = 4096;
			}
			else if(lDeltaTime <= 1800)
			{
				lAlpha = 4096 - (4096 * lDeltaTime - 1500) / 300;
			}
			else if(lDeltaTime <= 2000)
			{
				lAlpha = 0;
			}
			// Only at full alpha, between 300 and 1500 ms, is anything drawn.
			if(lAlpha == 4096)
			{
				int nY = ApplicationData.screenHeight;
				// anchor 33 = HCENTER | BOTTOM
				Graphic2D.DrawImage(backTexture, ApplicationData.screenWidth / 2, nY, 33);
				// Moves up from the bottom edge to the top of the background, then half a font
				// height down, so the text sits inside it.
				nY -= backTexture.GetHeight();
				nY += ApplicationData.defaultFont.getFontHeight() / 2;
				// anchor 17 = HCENTER | TOP
				Utils.drawString(text, ApplicationData.screenWidth / 2, nY, 17, 0);
			}
		}
}
