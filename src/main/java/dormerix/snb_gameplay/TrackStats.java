package dormerix.snb_gameplay;

import java.util.Random;

/**
 * Timing for one track: the current run's checkpoint times against the best run, plus finish times
 * used for ranking. A time of 0 always means "not reached".
 */
public class TrackStats
{  
	//consts	
	public static final int  eMaxCheckPoints = 10;
	public static final int	 eMaxPlayers = 20;
	
	//members 	
	public int m_BestCheckPointsTime[] = new int [eMaxCheckPoints];
	public int m_BestTime = 0;
	public int m_CurrentCheckPointsTime[] = new int [eMaxCheckPoints];
	public int m_CurrentTime = 0;
	
	//stats for ranking 
	public int m_nNrOfPlayers;
	public int m_nCurrentPlayer;
	public int m_FinishTimes[] = new int[eMaxPlayers];
	
	public int m_nCurrentScores;
	
	public TrackStats()
	{		
	}
	
	//stores time of the next check point, returns difference to best time (1000000 if none)
	public int AddNewCheckPointTime( int nT )
	{
		// 1000000 is returned when all slots are already filled or the best run has no time for
		// this checkpoint.
		int nResult = 1000000;
		int nCurrentCheckPointIndex = -1;
		
		//find first empty spot -> it's current point
		for (int i = 0;i<eMaxCheckPoints;i++)
		{
			// A zero time marks an empty slot. Times must be positive, or the next call writes
			// into the same slot.
			if (m_CurrentCheckPointsTime[i] == 0 )
			{
				nCurrentCheckPointIndex = i;
				break;
			}
		}		
		
		if ( nCurrentCheckPointIndex >= 0 )
		{
			m_CurrentCheckPointsTime[nCurrentCheckPointIndex] = nT;	
			if ( m_BestCheckPointsTime[nCurrentCheckPointIndex] > 0 )
			{
				// Positive means slower than best. For example, current 5200 and best 5000 give
				// 200.
				nResult = m_CurrentCheckPointsTime[nCurrentCheckPointIndex]-m_BestCheckPointsTime[nCurrentCheckPointIndex];
			}	
		}
		return nResult;
	}	
	
	
	//returns true if current visit is a new record
	public boolean CheckCurrentCheckPoints( )
	{
		boolean bNewBest = false;
		// all slots filled: the last one is the last filled check point
		int nLastCheckPointsIndex = eMaxCheckPoints - 1;
		//find last filled check point		
		for (int i = 0;i<eMaxCheckPoints;i++)
		{
			if (m_CurrentCheckPointsTime[i] == 0 )
			{
				nLastCheckPointsIndex = i - 1;
				break;
			}			
		}
		//some check point passed
		if ( nLastCheckPointsIndex >= 0 )
		{						
			m_CurrentTime = m_CurrentCheckPointsTime[nLastCheckPointsIndex];
			//new in this visit
			if ( m_BestCheckPointsTime[nLastCheckPointsIndex] == 0 )
			{
				//Copy current to best
				for (int i = 0;i<eMaxCheckPoints;i++)
				{
					// The whole array is copied, so the best run also takes the zeros past the
					// reached checkpoint.
					m_BestCheckPointsTime[i] = m_CurrentCheckPointsTime[i];
				}					
				m_BestTime = m_BestCheckPointsTime[nLastCheckPointsIndex];
				bNewBest = true;
			}else
			//just new best score
			if ( m_CurrentCheckPointsTime[nLastCheckPointsIndex] < m_BestCheckPointsTime[nLastCheckPointsIndex] )
			{
				//Copy current to best
				for (int i = 0;i<eMaxCheckPoints;i++)
				{
					m_BestCheckPointsTime[i] = m_CurrentCheckPointsTime[i];
				}					
				m_BestTime = m_BestCheckPointsTime[nLastCheckPointsIndex];
				bNewBest = true;
			}
		}
		return bNewBest;
	}
		
	
	public void ResetCurrentCheckPoints()
	{
		for (int i = 0;i<eMaxCheckPoints;i++)
		{
			m_CurrentCheckPointsTime[i] = 0;
		}			
	}	
	
	/**
	 * Clears checkpoint, best and finish times. m_nCurrentScores is left as is.
	 */
	public void ResetStats ( int nNrOfPlayers )
	{
		for (int i = 0;i<eMaxCheckPoints;i++)
		{
			m_BestCheckPointsTime[i] = 0;
			m_CurrentCheckPointsTime[i] = 0;
			m_BestTime = 0;
			m_CurrentTime = 0;
		}	
		m_nNrOfPlayers = nNrOfPlayers;
		m_nCurrentPlayer = 0;
		
		for (int i = 0;i<eMaxPlayers;i++)
		{
			m_FinishTimes[i] = 0;
		}				
	}
	
	public void RandomFinishTimesForAI(int nMinTime,int nMaxTime)
	{
		//interpolate between minimum and maximum time with a random offset
		Random rnd = new Random();		
		// Slot 0 is left for the player. AI slot i uses alpha i/20, so slot 1 lies near nMaxTime
		// and slot 19 near nMinTime, each lowered by 251..500. For example, min 60000 and max
		// 80000 give 3000+76000=79000 for slot 1, then minus the offset.
		for (int i = 1;i<eMaxPlayers;i++)
		{			
			float fAlpha = (float)i/eMaxPlayers;
			float fAdd = rnd.nextInt(250) - 500;
			m_FinishTimes[i] = (int) ( nMinTime * fAlpha + nMaxTime*(1-fAlpha) + fAdd);			
		}
	}
	
	public int GetRankingPos()
	{
		int nCurPlayer = 0;
		int nSize;				
		// A single player ranks at slot 0 against all 20 slots. Otherwise only slots
		// 0..m_nCurrentPlayer count, and the current player is the last of them.
		if ( m_nNrOfPlayers == 1 )
		{
			nSize = eMaxPlayers;
		}else{
			nSize = m_nCurrentPlayer + 1;
			nCurPlayer = m_nCurrentPlayer; 
		}
		
		int TmpTimeArray[] = new int[nSize];		
		for(int i = 0;i<nSize;i++)
			TmpTimeArray[i] = m_FinishTimes[i];
			
		
		int IndexesArray[] = new int[nSize];
		
		//take smallest times in order until current player is found
		for (int j = 0;j<nSize;j++)
		{
			// Strict < keeps the lowest index on ties, so slot 0 wins ties, and a later current
			// player loses them.
			int nMinValue = TmpTimeArray[0];
			int nMinIndex = 0;
			for (int i = 1;i<nSize;i++)
			{
				if ( TmpTimeArray[i] < nMinValue )
				{
					nMinValue = TmpTimeArray[i];
					nMinIndex = i;
				}
			}
			IndexesArray[j] = nMinIndex;
			if ( nMinIndex == nCurPlayer ) 
				return j;
			
			// A taken slot is set to 1000000. Finish times must stay below it, or a taken slot can
			// be picked again.
			TmpTimeArray[nMinIndex] = 1000000;		
		}
		return -1;
	}
	
}
