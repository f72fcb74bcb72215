/*
 * Shows the end-of-run panel with a verdict for the rank, the run's time or distance, and up to
 * three stars. The panel is drawn on a tiled frame. updateData stores the result and pays money
 * for ranks 1 to 3. onUpdate moves curPoints toward points over time. OK checks achievements, then
 * returns to country selection.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.Career;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class RaceSummaryScreen extends UIScreen
{
	/**
	 * -1 means no distance was given, and draw then shows the time. Only the distance overload of
	 * updateData changes it.
	 */
	private int           distance          = -1;
	private long time;
	private int combo;
	private int points;
	private int rank;
	private int m_nSuccess = 2;

	/**
	 * Money paid for 1, 2 and 3 stars.
	 */
	private final int RANK_TO_POINTS_3 = 450;
	private final int RANK_TO_POINTS_2 = 300;
	private final int RANK_TO_POINTS_1 = 100;

	/**
	 * Indexed by rank, so rank must be 0 to 3 when draw runs. Ranks 0 and 1 share the same
	 * verdict.
	 */
	private String[] infos =
	{
		"TID_SUMMARY_TOO_SLOW",
		"TID_SUMMARY_TOO_SLOW",
		"TID_SUMMARY_NOT_BAD",
		"TID_SUMMARY_PERFECT"
	};

	private float curPoints = 0, addPoints = 0;

	private int positionX;
	private int positionY;
	private int width;
	private int height;

	public RaceSummaryScreen(int x, int y, int w, int h)
	{
		positionX = x;
		positionY = y;
		width  = w;
		height = h;

		enableLeftSoftButton = true;

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	/**
	 * Leaves time and addPoints unchanged.
	 */
	public void updateData(int _distance, int _points, int _rank)
	{
		points = _points;
		rank = _rank;


		distance = _distance;

		// Ranks outside 1 to 3 pay nothing. Each call pays again, so calling twice pays the reward
		// twice.
		switch (rank)
		{
			case 1://1 gwaizdka 100, 2= 300, 3= 450
				Career.addMoney(RANK_TO_POINTS_1);
				break;
			case 2:
				Career.addMoney(RANK_TO_POINTS_2);
				break;
			case 3:
				Career.addMoney(RANK_TO_POINTS_3);
				break;
		}
	}

	public void updateData(long _time, int _combo, int _points, int _rank)
	{
		time   = _time;
		combo = _combo;
		points = _points;
		rank = _rank;

		switch (rank)
		{
			case 1:
				Career.addMoney(RANK_TO_POINTS_1);
				break;
			case 2:
				Career.addMoney(RANK_TO_POINTS_2);
				break;
			case 3:
				Career.addMoney(RANK_TO_POINTS_3);
				break;
		}



		// The counter fills at half the total per second. For 500 points it adds 250 per second
		// and reaches the total after 2 seconds.
		addPoints = points / 2.0f;
	}

	/**
	 * deltaTime is in milliseconds. With points 500, addPoints is 250, so a 40 ms frame adds 10.
	 * Once curPoints passes 500, it is clamped back to 500.
	 */
	public void onUpdate(int deltaTime)
	{
		float fAddPoints = deltaTime / 1000.0f * addPoints;

		curPoints += fAddPoints;
		if (curPoints > points)
			curPoints = points; // jezeli wiecej niz max to ograniczenie do max
	}

	public void draw()
	{
		drawTextBoxBackground(width, height);

		int fontHeight = ApplicationData.getFontByID( 0 ).getFontHeight();
		int barH    = fontHeight * 5;

		// The text rows are laid out in a band five font heights tall centred here. With a 10 px
		// font, positionY 0 and height 200: the centre is 90, the verdict row is at y 81 and the
		// rank row at 98. The stars sit one font height lower, at 108.
		int barMiddleHPos = positionY + height/2 - fontHeight;

		// text information
		Utils.drawString(
			ApplicationData.lp.getTranslatedString( Options.languageID, infos[rank] ),
			positionX + width/2,
			barMiddleHPos - barH / 2 + barH/3,
			33,
			0);

		if (distance == -1)
		{
			// czas przejscia trasy
			Utils.drawTimeString(
				time,
				(positionX + width) - width/5,
				barMiddleHPos - barH / 2 + barH/3,
				24,
				0);
		}
		else
		{
			Utils.drawString(
					ApplicationData.defaultFont.encodeDynamicString(distance + "m"),
					(positionX + width) - width/5,
					barMiddleHPos - barH / 2 + barH/3,
					24, 0);
		}

		Utils.drawString(
			ApplicationData.lp.getTranslatedString( Options.languageID, "TID_SUMMARY_RANK" ),
			positionX + width/25,
			barMiddleHPos - barH / 2 + barH*2/3,
			20,
			0);

		// star ranking
		int nOffset = ObjectsCache.fullStarTexture.GetWidth();  // OFFSET kazdej z gwiazdek (ale szerokosc fullStar)
		int nStartX = (positionX + width/3);                          // START od ktorej gwiazdki rysować (bedzie inkrementowac wartoscia offsetu)
		int nStartY = (barMiddleHPos - barH / 2 + barH*2/3) + fontHeight;               // Y Start
		// rysowanie kolejnych gwiazdek
		for (int i=1; i<=3; i++)        // rysowanie w petli 3 max gwiazdek
		{
			if (i <= rank) // if rank- will be rendered full star
			{
				Graphic2D.DrawImage(ObjectsCache.fullStarTexture,nStartX,nStartY,20);
			}
			else // rest is empty star
			{
				Graphic2D.DrawImage(ObjectsCache.emptyStarTexture,nStartX,nStartY,20);
			}

			nStartX += nOffset;                     // inkrementuj X o offset dla kolejnej gwiazdki
		}
	}

	@Override
	public void drawWindowBackground()
	{

	}

	@Override
	public void drawWindowForeground()
	{

	}


	/**
	 * Tiles the panel as a nine-part frame: corners 0, 2, 3 and 5, top and bottom edges 1 and 4,
	 * side edges 6 and 7, and fill 8. Tile size comes from element 0. The fields width and height
	 * are used, not w and h. Integer division drops partial tiles: a 200 px width with 16 px tiles
	 * gives 12 columns covering 192 px.
	 */
	private void drawTextBoxBackground(int w, int h)
	{
		// drawing background
		int elementID;
		int posX, posY;

		int numXElements = width / ObjectsCache.backgroundElements[ 0 ].GetWidth();
		int numYElements = height / ObjectsCache.backgroundElements[ 0 ].GetHeight();

		for( int x = 0; x < numXElements; x++ )
		{
			for( int y = 0; y < numYElements; y++ )
			{
				// krawedzie
				if( x == 0 && y == 0 )
				{
					elementID = 0;
				}
				else if( x == numXElements - 1 && y == 0 )
				{
					elementID = 2;
				}
				else if( x > 0 && y == 0 )
				{
					elementID = 1;
				}

				else if( x == 0 && y == numYElements - 1 )
				{
					elementID = 3;
				}
				else if( x == numXElements - 1 && y == numYElements - 1 )
				{
					elementID = 5;
				}
				else if( x > 0 && y == numYElements - 1 )
				{
					elementID = 4;
				}

				else if( x == 0 )
				{
					elementID = 6;
				}
				else if( x == numXElements - 1 )
				{
					elementID = 7;
				}

				else
				{
					elementID = 8;
				}

				posX = x * ObjectsCache.backgroundElements[ 0 ].GetWidth();
				posY = y * ObjectsCache.backgroundElements[ 0 ].GetHeight();

				Graphic2D.DrawImage( ObjectsCache.backgroundElements[ elementID ], positionX + posX, positionY + posY, 0 );
			}
		}

	}

	@Override
	public boolean leftSoftButton()
	{
		// Runs before the screen changes, while the game object from the finished run is still in
		// ApplicationData.game.
		OtherAchievements.checkIsAchievementCompleted();

		UIScreen.SetCurrentScreen(new SelectCountry());
		ApplicationData.generalGameMode = Gameplay_snb.GAME_MODE_MAIN_MENU;
		return true;
	}

	@Override
	public boolean onFireAction()
	{
		return leftSoftButton();
	}
}
