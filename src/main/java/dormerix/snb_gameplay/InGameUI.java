/*
 * Draws the in-race overlay: falling snow, the race timer, the start prompt and the countdown
 * images. Init loads the four countdown images and clears the timer flag, and must run before
 * StepAndDraw indexes them. ActualizePlayerName sets a translated default name and rolls random
 * wind and snowfall. StepAndDraw runs every frame: it updates the snow, draws the timer when
 * enabled, and then picks an overlay from the skier's state.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

public class InGameUI {
   
    /**
     * Timer visibility; cleared by ResetDrawFlags and set by EnableDrawTime.
     */
    private boolean m_bDrawTime;
  /**
   * Null until ActualizePlayerName runs.
   */
  private String m_csPlayerName;

  private CGTexture[] m_CountDownTexture=null;
   
   /**
    * Null when the weather roll gives no snow; StepAndDraw checks it first.
    */
   private Snow m_Snow=null;
    
  /**
   * When positive, the timer shows time remaining from this value instead of elapsed time.
   */
  public int m_nMaxTime=0;
    public void Init()
    {

    		// Order matters: StepAndDraw uses whole elapsed countdown seconds as the index, so 0
    		// is three and 3 is go.
    		m_CountDownTexture = new CGTexture[4]; 
    		m_CountDownTexture[0]=TextureManager.AddTexture("/three.png",0,0,null,null);
    		m_CountDownTexture[1]=TextureManager.AddTexture("/two.png",0,0,null,null);
    		m_CountDownTexture[2]=TextureManager.AddTexture("/one.png",0,0,null,null);
    		m_CountDownTexture[3]=TextureManager.AddTexture("/go.png",0,0,null,null);

        ResetDrawFlags();
    }
    

    public void Destroy() {

    }

    
    /**
     * Formats milliseconds as MM:SS.cc: 83450 gives s 83, m 1, s 23, cc 45, so "01:23.45". Minutes
     * have no upper cap, so 100 minutes or more print three digits.
     */
    public static String formatTimeAsc(long time) {


      StringBuffer    sb = new StringBuffer();

      // convert time to seconds
      long s = (time)/1000;
      long m = s/60;
      s = s%60;
      long mm = (time%1000)/10;

      if (m<10) sb.append("0");
      sb.append(m);

      sb.append(":");      
      if (s<10) sb.append("0");
      sb.append(s);

      sb.append(".");

      if (mm<10) sb.append("0");
      sb.append(mm);
      
      return sb.toString();
    }
    /**
     * Formats a signed difference: zero gets no sign, and minutes appear only from 60000 up. For
     * example, -5070 gives "-5.07" and 65000 gives "+01:05.00".
     */
    public static String formatTimeAscSec(long time) {


      StringBuffer    sb = new StringBuffer();

      long timeA=Math.abs(time);
      
      if (time<0)
      {
    	  sb.append("-");
      }else if (time>0)
      {
    	  sb.append("+");
      }
      // convert time to seconds
      long s = (timeA)/1000;
      long m = s/60;
      s = s%60;
      long mm = (timeA%1000)/10;

      if (m>=1)
      {
      if (m<10) sb.append("0");
      sb.append(m);

      sb.append(":");      
      }
      // Seconds are zero-padded only when minutes come before them.
      if (m>=1 && s<10)
    	  sb.append("0");
      sb.append(s);

      sb.append(".");

      if (mm<10) sb.append("0");
      sb.append(mm);
      
      return sb.toString();
    }
    
    
 public void ActualizePlayerName() {
        System.out.println("ActualizePlayerName...");
        m_csPlayerName="EDIT_PLAYERS_DEFAULT_PLAYER";
        m_csPlayerName = ApplicationData.lp.getTranslatedString(Options.languageID, m_csPlayerName);
    	// Wind rolls 1 to 5 and is scaled by 3600/1000 with integer division: 1 gives 3, 3 gives
    	// 10, 5 gives 18.
    	int nWeather_Wind=ApplicationData.rnd.nextInt(5)+1;
    	nWeather_Wind=( nWeather_Wind*3600)/1000;
    	// A roll of 0, one chance in three, means no snow; 1 or 2 sets the flake count to 50 or
    	// 100.
    	int nWeather_Snowing=ApplicationData.rnd.nextInt(3);//0,1,2, less snow
    	// все в км/ч и вероятность меньшего снегопада
    	if (nWeather_Snowing>0)
        {
            m_Snow=new Snow();
            m_Snow.initialize(nWeather_Snowing*50, nWeather_Wind/5.0f, 3/Engine.m_nDivideScale);
        }
        else m_Snow=null;
    }
    

 public void StepAndDraw() 
    {
      if (m_Snow!=null){
        m_Snow.update();
        m_Snow.render2D();      
      }
      // The timer margin is a tenth of the font height on both axes.
      int x=ApplicationData.getFontByID(0).getFontHeight()/10;
      int y=ApplicationData.getFontByID(0).getFontHeight()/10;
      if (m_bDrawTime)
        {
    	    	  int nTT = Engine.m_Engine.GetSkier().GetCurrentTime();
    	    	  // With a limit set, the timer counts down, e.g. limit 60000 and 45000 elapsed
    	    	  // show "00:15.00"; overruns are clamped to zero.
    	    	  if (m_nMaxTime>0)
    	    	  {
    	    		  nTT=m_nMaxTime-nTT ;
    	    	  }
    	    	  if (nTT<0)
    	    		  nTT=0;
    	    	  
  Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(formatTimeAsc(nTT)),x,y,20,0
	        		   );
    	    	 
        }
      int nSkierState=Engine.m_Engine.GetSkier().getState();
      
      if (nSkierState==Skier.eState_ReadyForStart) // экран поехали
      {
          // The prompt is shown in alternate whole seconds of engine time, so it blinks.
          int flash=Engine.m_Engine.m_nCurrentTime/1000%2;

          if (flash==0)
          {
          // Midway between 12/28 and 21/28 of the screen height; a height of 560 gives (240+420)/2
          // = 330.
          int ytext=(ApplicationData.screenHeight*12/28+ApplicationData.screenHeight*21/28)/2;
          String startString=ApplicationData.lp.getTranslatedString(Options.languageID,
        		  ApplicationData.isTouchScreen?"ID_TOUCH_TO_START":"ID_PRESS_KEY_TO_START");
		  Utils.drawString(startString,ApplicationData.screenWidth/2,ytext,3,2);          	
          
          }

      }   
      else if (nSkierState==Skier.eState_CountDown) //отображаем 3,2,1, стартовать момент
      {
          int nIndex=0;
          int nT=Engine.m_Engine.m_nCurrentTime-Engine.m_Engine.GetSkier().GetCountDownTime();    	  
         
          // 0..999 time units shows three and 1000..1999 shows two. This depends on the countdown
          // state lasting under 4000 units, since the array has four entries.
          nIndex=nT/1000;
         
    	  Graphic2D.DrawImage(m_CountDownTexture[nIndex],ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
        
      }
      else      if ( (nSkierState==Skier.eState_Start||nSkierState==Skier.eState_Slalom)
    		  && Engine.m_Engine.GetSkier().GetCountDownTime()>0) //отображаем стартовать момент
      {
         
     	  // The go image stays for the first 1000 time units after GetCountDownTime, and only when
     	  // that time is positive.
     	  int nT=Engine.m_Engine.m_nCurrentTime-Engine.m_Engine.GetSkier().GetCountDownTime();    	  
          
          int nIndex=3;
     	 if (nT<1000)// отображаем в течение 1 сек
     	  Graphic2D.DrawImage(m_CountDownTexture[nIndex], ApplicationData.screenWidth/2,ApplicationData.screenHeight/2, 3);
      }
    }
            
    public void ResetDrawFlags()
    {
        m_bDrawTime=false;
    }


    public void EnableDrawTime( boolean bEnable )
    {
        m_bDrawTime=bEnable;
    }


    public void EnableDrawCheckPointTime(int nTime,int nCheckPointTime, int nCheckPointDeltaTime)
    {

        
    }
    
    public String GetPlayerName()
    {
    	return this.m_csPlayerName;
    }
    
};
