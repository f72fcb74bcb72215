/*
 * Draws the in-race overlay each frame from the skier and clock state read through
 * Engine.m_Engine: falling snow, the boost meter and icon, elapsed time, the start prompt and
 * countdown images, a points pop-up and blinking steering arrows. Init loads the textures and
 * splits the translated hint text into lines, and it must run before StepAndDraw, which uses those
 * textures. ActualizePlayerName rolls random weather and creates or drops the Snow effect. Game
 * code turns individual elements on through the Enable* setters, and ResetDrawFlags turns them off
 * again. The static m_nBoost* fields hold the rectangle of the boost icon as it was last drawn,
 * for other code to read.
 */
package dormerix.skiing_gameplay;

import dormerix.snb_gameplay.*;
import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

public class InGameUI 
{

   private boolean	m_bDrawFlag;
   private CGTexture	m_TopTexture 		= null;
   private CGTexture	m_TopWaveTexture 	= null;

   private CGTexture	m_WhiteBoxTexture	= null;
   private CGTexture	m_OrangeBoxTexture	= null;
   private CGTexture	m_FlagBoxTexture	= null;
   private CGTexture	m_TimeBoxTexture	= null;
   private CGTexture	m_ComboBoxTexture	= null;
   private CGTexture[]  m_ComboTextTexture	= null;
   private CGTexture	m_NitroBarTexture 	= null;
   private CGTexture	m_NitroLoadingTexture 	= null;
   private CGTexture	m_NitroActiveTexture 	= null;
   private CGTexture	m_NitroDisableTexture 	= null;
   private CGTexture	m_NitroEnableTexture 	= null;
   
   private CGTexture	m_ComboBreakTexture = null;
   private CGTexture[]  m_CountDownTexture = null;
   private CGTexture[]  m_DirArrowsTexture = null;
   private CGTexture	m_FlagTexture 	= null;
   private CGTexture 	m_FaceTexture 	= null;
   private CGTexture[]  m_PointsTexture 	= null;
   
   /**
    * Filled by ActualizePlayerName: temperature -12..2, wind 3, 7, 10, 14 or 18, snowing 0..2.
    */
   public int			m_nWeather_Temperature = 0;
   public int			m_nWeather_Wind = 0;
   public int			m_nWeather_Snowing = 0;
   
   /**
    * Lines of prompt text built by PrepareInfoStringsLines and drawn one under another by
    * DrawInfoText.
    */
   public Vector		tapToStartText = new Vector();
   public Vector		tapToBoostText = new Vector();
   
   private String		m_csPlayerName;
   
   private int       	m_nCheckPointTimeValue;	
   private int       	m_nCheckPointDeltaTimeValue;
   
   private boolean   	m_bDrawTime;
   private int       	m_nDrawCheckPointTime;
   private int       	m_nDrawComboBreakTime;
   /**
    * Engine time when the points pop-up started; 0 means no pop-up is drawn.
    */
   private int       	m_nCurrentPointsTime;
   /**
    * Index into m_PointsTexture, chosen by EnableDrawCurrentPoints.
    */
   private int       	m_nCurrentPointsIndex;
   
   private Snow			m_Snow = null;
   
	/**
	 * Written only in frames where the boost-ready icon blinks on, so between blinks they keep
	 * their last values.
	 */
	public static int m_nBoostLeft = 0;
	public static int m_nBoostRight = 0;
	public static int m_nBoostTop = 0;
	public static int m_nBoostBottom = 0;
      							
   public void         Init()
   {
      
	  // The order matters: during the countdown the index is the number of whole seconds elapsed,
	  // so 0 shows three and 3 shows go.
	  m_CountDownTexture = new CGTexture[4];
      m_CountDownTexture[0] = TextureManager.AddTexture( "/three.png", 0, 0, null, null);
      m_CountDownTexture[1] = TextureManager.AddTexture( "/two.png", 0, 0, null, null);
      m_CountDownTexture[2] = TextureManager.AddTexture( "/one.png", 0, 0, null, null);
      m_CountDownTexture[3] = TextureManager.AddTexture( "/go.png", 0, 0, null, null);
      
      m_NitroBarTexture		= TextureManager.AddTexture( "/boost_bar_empty.png", 0, 0, null, null);
	  m_NitroLoadingTexture		= TextureManager.AddTexture( "/boost_fill_green.png", 0, 0, null, null);
	  m_NitroActiveTexture		= TextureManager.AddTexture( "/boost_fill_yellow.png", 0, 0, null, null);
	  m_NitroDisableTexture		= TextureManager.AddTexture( "/boost_ico.png", 0, 0, null, null);
	  m_NitroEnableTexture		= TextureManager.AddTexture( "/boost.png", 0, 0, null, null);
	  
	  // The order matches the indices picked in EnableDrawCurrentPoints: 0 for a loss, then 10, 30
	  // and 50.
	  m_PointsTexture = new CGTexture[4];      
      m_PointsTexture[0] = TextureManager.AddTexture( "/minus_50.png", 0, 0, null, null);
      m_PointsTexture[1] = TextureManager.AddTexture( "/plus_10.png", 0, 0, null, null);
      m_PointsTexture[2] = TextureManager.AddTexture( "/plus_30.png", 0, 0, null, null);
      m_PointsTexture[3] = TextureManager.AddTexture( "/plus_50.png", 0, 0, null, null);
     
      
      m_ComboBreakTexture = TextureManager.AddTexture( "/combo_0.png", 0, 0, null, null);     
      // Indexed directly by the skier's m_nDirAssistant, and StepAndDraw draws an arrow only when
      // that value is above 0.
      m_DirArrowsTexture = new CGTexture[3];
      m_DirArrowsTexture[0] = TextureManager.AddTexture( "/dir_arrow_down.png", 0, 0, null, null);
      m_DirArrowsTexture[1] = TextureManager.AddTexture( "/dir_arrow_left.png", 0, 0, null, null);
      m_DirArrowsTexture[2] = TextureManager.AddTexture( "/dir_arrow_right.png", 0, 0, null, null);
      
      // Clears the draw flags and timers so that nothing from an earlier race appears.
      ResetDrawFlags();
      
      PrepareInfoStringsLines();
   }

   public void         PrepareInfoStringsLines()
   {
	   // The key or touch wording is chosen by ApplicationData.isTouchScreen, and the text is
	   // split on the encoded "+" into lines that fit the screen width.
	   String boostInfoText = ApplicationData.lp.getTranslatedString( Options.languageID, 
			   (ApplicationData.isTouchScreen) ? "ID_TOUCH_TO_BOOST" : "TID_PRESS_KEY_TO_BOOST");
	   tapToBoostText = Utils.splitText(boostInfoText, ApplicationData.defaultFont.encodeDynamicString("+"), 
												ApplicationData.screenWidth, 2);
	   String startInfoText = ApplicationData.lp.getTranslatedString( Options.languageID, 
			   (ApplicationData.isTouchScreen) ? "ID_TOUCH_TO_START" : "ID_PRESS_KEY_TO_START");
	   tapToStartText = Utils.splitText(startInfoText, ApplicationData.defaultFont.encodeDynamicString("+"),
	   							ApplicationData.screenWidth, 2);
   }

	private void DrawInfoText(Vector textLines, int xPos, int yPos)
	{
		// Lines are stacked downwards from yPos, one font height apart.
		final int fontH = ApplicationData.defaultFont.getFontHeight();
		for (int i = 0; i < textLines.size(); ++i) {
			Utils.drawString( (String)textLines.elementAt(i), xPos, yPos + fontH * i, 17, 2);
		}
	}
   
   public void         Destroy()
   {     
      
   }
   
   public void         SetFlagIndex(int nIndex)
   {
	   m_FlagTexture = TextureManager.AddTexture( "/polish_flag.png", 0, 0, null, null);
   }
   
   /**
    * Turns milliseconds into "MM:SS.cc" with hundredths. For example, 83456 gives 83 s, so m=1,
    * s=23 and mm=45, and the result is "01:23.45". Minutes are not capped, so 100 minutes or more
    * prints three digits.
    */
   public static String formatTimeAsc(long time)
   {
	   StringBuffer sb = new StringBuffer();
	   long seconds = (time / 1000);
	   long m = seconds / 60;
	   long s = (seconds % 60);
	   long mm = time % 1000 / 10;
	   if ( m < 10 ) sb.append("0");
	   sb.append(m);
	   sb.append(":");
	   if ( s < 10 ) sb.append("0");
	   sb.append(s);
	   sb.append(".");
	   if ( mm < 10 ) sb.append("0");
	   sb.append(mm);
	   return sb.toString();
   }
   
   /**
    * Builds a signed difference. The minutes part appears only from 60 s upward. For example,
    * -5230 gives "-5.23" and 65070 gives "+01:05.07". Zero has no sign and gives "0.00".
    */
   public static String formatTimeAscSec(long time)
   {
	   StringBuffer sb = new StringBuffer();
	   long timeA = Math.abs(time);
	   if ( time < 0 ) sb.append("-");
	   else if ( time > 0 ) sb.append("+");
	   long seconds = (timeA / 1000);
	   long m = seconds / 60;
	   long s = (seconds % 60);
	   long mm = timeA % 1000 / 10;
	   if ( m >= 1 ) 
	   {
		   if ( m < 10 ) sb.append("0");
		   sb.append(m);
		   sb.append(":");
	   }
	   if ( m >= 1 && s < 10 ) sb.append("0");
	   sb.append(s);
	   sb.append(".");
	   if ( mm < 10 ) sb.append("0");
	   sb.append(mm);
	   return sb.toString();
   }
   
   public void         ActualizePlayerName()
   {
	   System.out.println("ActualizePlayerName...");
       // The key is replaced at once by its translation, so the name is always the translated
       // default player string.
       m_csPlayerName = "EDIT_PLAYERS_DEFAULT_PLAYER";
    	   
       m_csPlayerName = ApplicationData.lp.getTranslatedString( Options.languageID, m_csPlayerName);   
       
       // nextInt(15) returns 0..14, so the temperature is 2 minus that value, giving -12..2.
       m_nWeather_Temperature = -ApplicationData.rnd.nextInt(15)+2;
       m_nWeather_Wind = ApplicationData.rnd.nextInt(5)+1;
	   // Integer scaling by 3600/1000 turns 1..5 into 3, 7, 10, 14 or 18.
	   m_nWeather_Wind *= 3600;
	   m_nWeather_Wind /= 1000;
       m_nWeather_Snowing = ApplicationData.rnd.nextInt(3);
       
       if ( m_nWeather_Snowing > 0 )
       {
    	   m_Snow = new Snow();
    	   // Snowing 1 or 2 gives 50 or 100 for the first argument, and the wind is divided by 5,
    	   // so a wind of 18 passes 3.6.
    	   m_Snow.initialize( m_nWeather_Snowing*50,
    			   m_nWeather_Wind/5.0f,
    			   3/Engine.m_nDivideScale);
       }
       else
       {
    	   m_Snow = null;
       }
   }

   // Tiles the box from background elements: corners, edges and fill
   private void drawTextBoxBackground( int nX, int nY, int nWidth, int nHeight )
   {
	    int nIDToDraw = 0;
	    // The tile counts use integer division, so any width or height left over after whole tiles
	    // is not drawn.
	    int nWidthCount = nWidth / ObjectsCache.backgroundElements[0].GetWidth();
    	int nHeightCount = nHeight / ObjectsCache.backgroundElements[0].GetHeight();
        for (int i = 0; i < nWidthCount; i++)
        {
            for (int j = 0; j < nHeightCount; j++)
            {
                // Picks the piece for each cell: 0, 1 and 2 for the top row's left, middle and
                // right; 3, 4 and 5 for the bottom row; 6 and 7 for the left and right edges; 8
                // for the inside. The top-row tests come first, so a box one tile high draws only
                // top pieces.
                if (i == 0 && j == 0)
                    nIDToDraw = 0;
                else if (i == nWidthCount - 1 && j == 0)
                	nIDToDraw = 2;
                else if (i > 0 && j == 0)
                	nIDToDraw = 1;
                else if (i == 0 && j == nHeightCount - 1)
                	nIDToDraw = 3;
                else if (i == nWidthCount - 1 && j == nHeightCount - 1)
                	nIDToDraw = 5;
                else if (i > 0 && j == nHeightCount - 1)
                	nIDToDraw = 4;
                else if (i == 0)
                	nIDToDraw = 6;
                else if (i == nWidthCount - 1)
                	nIDToDraw = 7;
                else
                	nIDToDraw = 8;

                // Every cell is spaced by the size of element 0, whichever piece is drawn there.
                int nMyX = i * ObjectsCache.backgroundElements[0].GetWidth();
                int nMyY = j * ObjectsCache.backgroundElements[0].GetHeight();
                Graphic2D.DrawImage( ObjectsCache.backgroundElements[nIDToDraw], nMyX + nX, nMyY + nY, 0);
            }
        }
	
   }
   
   public void         StepAndDraw()
   {
	   // Snow is updated and rendered first, so the HUD drawn after it stays on top.
	   if ( m_Snow != null ) 
	   {
		   m_Snow.update();
		   m_Snow.render2D();
	   }

		int nNitroX = ApplicationData.screenWidth - m_NitroBarTexture.GetWidth(); 
		// The bar hugs the right edge, and its top sits one bar height above the middle of the
		// screen.
		int nNitroY = ApplicationData.screenHeight / 2 - m_NitroBarTexture.GetHeight();
		Graphic2D.Draw(m_NitroBarTexture, nNitroX, nNitroY, 0);
		if ( Engine.m_Engine.GetSkier().IsSlalomState() )
		{
			// Pixels of fill per percent; for example, a fill texture 200 high gives 2.0.
			float fFctr = m_NitroActiveTexture.GetHeight()/100.0f;
			if ( Engine.m_Engine.GetSkier().GetNitroState() == 0 ) // not active
			{
				int nPercent = Engine.m_Engine.GetSkier().GetNitroLoadingPercent();
				// At 100 percent the full bar is drawn, and the icon and prompt blink.
				if( nPercent >= 100 )
				{
					Graphic2D.Draw(m_NitroActiveTexture, nNitroX, nNitroY, 0);
					// The remainder is 251..499 for half of each 500 ms period, so the icon shows
					// 250 ms and hides 250 ms.
					if ( Engine.m_Engine.m_nCurrentTime % 500 > 250 ) {
						int x= ApplicationData.screenWidth - m_NitroEnableTexture.GetWidth()/2;
						int y = nNitroY + m_NitroBarTexture.GetHeight()*8/10;
						Graphic2D.DrawImage( m_NitroEnableTexture, x,y, 3);
						// The rectangle is the icon's box centred on (x, y), the same centring the
						// anchor 3 draw uses.
						m_nBoostLeft = x - m_NitroEnableTexture.GetWidth()/2;
						m_nBoostTop = y - m_NitroEnableTexture.GetHeight()/2;
						m_nBoostRight = m_nBoostLeft + m_NitroEnableTexture.GetWidth();
						m_nBoostBottom = m_nBoostTop + m_NitroEnableTexture.GetHeight();
						// The prompt is centred at 80 percent of the screen height (16/20).
						DrawInfoText( tapToBoostText,ApplicationData.screenWidth /2, ApplicationData.screenHeight*16/20);
					}
				}
				else
				{
					// Crops the source from row nStartTextureY and draws it the same distance
					// below the bar top, so the fill grows from the bottom. For example, at 30
					// percent with fFctr 2.0 it starts at row 140.
					int nStartTextureY = (int)((100 - nPercent)* fFctr);
					Graphic2D.DrawR(m_NitroLoadingTexture,
						0, nStartTextureY,
						m_NitroLoadingTexture.GetWidth(), m_NitroLoadingTexture.GetHeight(),
						nNitroX, nNitroY + nStartTextureY, 0);
				}
			}
			else
			{
					// While boost is active, the yellow fill uses the same cropping, driven by the
					// active percent.
					int nPercent = Engine.m_Engine.GetSkier().GetNitroActivePercent();
					int nStartTextureY = (int)((100 - nPercent) * fFctr);
					Graphic2D.DrawR(m_NitroActiveTexture,
						0, nStartTextureY,
						m_NitroActiveTexture.GetWidth(), m_NitroLoadingTexture.GetHeight(),
						nNitroX, nNitroY + nStartTextureY, 0);
					int y = nNitroY + m_NitroBarTexture.GetHeight()*8/10;
					// Here the icon is drawn steadily, and the boost rectangle is not updated.
					Graphic2D.DrawImage( m_NitroEnableTexture,
							 ApplicationData.screenWidth,
					 		 y, 10);
			}
		}

    	   // Draw time
           if ( m_bDrawTime )
           {
           	// The time is drawn in the top-left corner only after EnableDrawTime(true).
           	int x = 2;
       		int y = 0;
       		final String timeString = ApplicationData.defaultFont.encodeDynamicString(formatTimeAsc(
       				Engine.m_Engine.GetSkier().GetCurrentTime()));
       		Utils.drawString( timeString, x, y,
       				20,
       				0);
           }

           // 
           // Draw countdown
           //

           int nSkierState = Engine.m_Engine.GetSkier().getState();
           if (nSkierState == Skier.eState_ReadyForStart)
           {
	           // Even whole seconds show the prompt and odd seconds hide it, giving 1 s on and 1 s
	           // off.
	           final int flash = (Engine.m_Engine.m_nCurrentTime / 1000) % 2;
	           if ( flash == 0 ) DrawInfoText( tapToStartText, ApplicationData.screenWidth/2, ApplicationData.screenHeight*2/3);
           }
           else if (nSkierState == Skier.eState_CountDown)
           {
	   	   	// The index stays within 0..3 only while fewer than 4000 ms have passed since
	   	   	// GetCountDownTime(), so the countdown must end by then.
	   	   	int nIndex = (Engine.m_Engine.m_nCurrentTime - Engine.m_Engine.GetSkier().GetCountDownTime())/1000;
	        Graphic2D.DrawImage( m_CountDownTexture[nIndex],
	        				ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
            }
            else if ( nSkierState == Skier.eState_Start || nSkierState == Skier.eState_Slalom )
            {
				// After the countdown, the go image lingers while less than 1000 ms have passed
				// since GetCountDownTime(). A countdown time of 0 suppresses it.
				if (    Engine.m_Engine.GetSkier().GetCountDownTime() > 0                    
					    && Engine.m_Engine.m_nCurrentTime - Engine.m_Engine.GetSkier().GetCountDownTime() < 1000                    
					)
						Graphic2D.DrawImage( m_CountDownTexture[3],
										ApplicationData.screenWidth/2,
										ApplicationData.screenHeight/2,
										3);
           }

           // Draw current points animation
           if ( m_nCurrentPointsIndex >= 0 && m_nCurrentPointsTime > 0 )
           {
	        	// The pop-up holds still for 0..399 ms, slides toward x=10 for 400..499 ms, and is
	        	// then cleared.
	        	int nCurrentTime = Engine.m_Engine.m_nCurrentTime - m_nCurrentPointsTime;
	        	if ( nCurrentTime < 500 )
	        	{
	        		int nPosX = ApplicationData.screenWidth/8;
	        		int nPosY = ApplicationData.screenHeight/5;
	        		if ( nCurrentTime < 400 )
	        		{	       			
	        			Graphic2D.Draw( m_PointsTexture[m_nCurrentPointsIndex],
	        							nPosX,
		    					    	nPosY,
		    					    	0);
	        		}
	        		else
	        		{
	        			nCurrentTime -= 400;
	        			// Linear slide over 100 ms. For example, with screenWidth 240 the start x
	        			// is 30, and at 450 ms it is 30 + (int)(-20*50/100f) = 20.
	        			nPosX += (int)( (10 - nPosX) * nCurrentTime / (100.0f));
	        			Graphic2D.Draw( m_PointsTexture[m_nCurrentPointsIndex],
	    							nPosX,
	    					    	nPosY,
	    					    	0);
	        		}
	        	}
	        	else
	        	{
	        		// Zeroing the start time stops this block until EnableDrawCurrentPoints is
	        		// called again.
	        		m_nCurrentPointsTime = 0;
	        	}
           } 
     	 
           // Arrows appear only in the slalom state, when selectedRace is not 2 and the assistant
           // value is above 0. They blink 200 ms on and 200 ms off.
           if ( Engine.m_Engine.GetSkier().getState() == Skier.eState_Slalom
           		&& Engine.selectedRace != 2
        	    && Engine.m_Engine.GetSkier().m_nDirAssistant > 0
        	    && (Engine.m_Engine.m_nCurrentTime)%400 < 200
        	 )
           {
   		        Graphic2D.DrawImage( m_DirArrowsTexture[Engine.m_Engine.GetSkier().m_nDirAssistant],
		    					    	ApplicationData.screenWidth/2,
		    					    	ApplicationData.screenHeight/2, 
		    					    	3);
           }
   }
   
   /**
    * The points index is left unchanged here; a points time of 0 already keeps the pop-up hidden.
    */
   public void ResetDrawFlags()
   {
       m_bDrawTime 			= false;
       m_bDrawFlag 			= true;
       m_nDrawCheckPointTime = 0;
       m_nCurrentPointsTime = 0;
       m_nDrawComboBreakTime = 0;
   }
   
   public void EnableDrawTime(boolean bEnable)
   {
       m_bDrawTime = bEnable;
   }
   
   public void EnableDrawComboBreak(int nTime)
   {
       m_nDrawComboBreakTime = nTime;
   }
   
   public void EnableDrawCheckPointTime(int nTime, int nCheckPointTime, int nCheckPointDeltaTime)
   {
       m_nDrawCheckPointTime = nTime;
       m_nCheckPointTimeValue = nCheckPointTime;
       m_nCheckPointDeltaTimeValue = nCheckPointDeltaTime;
   }
   
   /**
    * nTime is measured against Engine.m_Engine.m_nCurrentTime, and a value of 0 shows nothing.
    * Points of 10, 30 or 50 map to indices 1, 2 or 3, and any value of 0 or less maps to 0. Any
    * other positive value keeps the previous index.
    */
   public void EnableDrawCurrentPoints(int nPoints, int nTime)
   {
       m_nCurrentPointsTime = nTime;
       if ( nPoints > 0 )
       {
    	   if ( nPoints == 10 ) m_nCurrentPointsIndex = 1;
    	   else if ( nPoints == 30 ) m_nCurrentPointsIndex = 2;
    	   if ( nPoints == 50 ) m_nCurrentPointsIndex = 3;
       }
       else
       {
    	   m_nCurrentPointsIndex = 0;
       }
   }
   
   /**
    * Returns null until ActualizePlayerName has run.
    */
   public String GetPlayerName()
   {
	   return m_csPlayerName;
   }
      
};
