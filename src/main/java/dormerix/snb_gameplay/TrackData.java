/*
 * Holds one track row from a TxtFormatParams table, with columns found by their header names in
 * row 0. Create reads each required column from row nIndex in turn. It returns false at the first
 * missing column and leaves the fields it read before that set. Numeric cells go through
 * Integer.parseInt, so a cell that is not an integer throws NumberFormatException out of Create.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.core.TxtFormatParams;

public class TrackData {
	public int m_nType;
	public int m_nCountry;
	public int m_nRound;
	public String m_csTrackName;
	public int m_nMaxTrackTime;
	public int m_nMinTimeAI;
	public int m_nMaxTimeAI;
	public int m_nCollectItemType;
	public int m_nMinItemsToCollect;
	public String m_csFileName;

	public boolean Create(TxtFormatParams t, int nIndex) 
	{
		int nC;
		nC = t.FindColumn(0, "TRACK_ID" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "TRACK_ID ERROR" );
			return false;
		}
		m_csTrackName = t.Get(nIndex,nC);
		nC = t.FindColumn(0, "TRACK_FILE_NAME" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "TRACK_FILE_NAME ERROR" );
			return false;
		}
		m_csFileName = t.Get(nIndex,nC);

		
		nC = t.FindColumn(0, "TRACK_LEAGUE" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "TRACK_LEAGUE ERROR" );
			return false;
		}
		// The TRACK_LEAGUE column is stored as the round.
		m_nRound = Integer.parseInt(t.Get(nIndex,nC));
		nC = t.FindColumn(0, "TRACK_COUNTRY" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "TRACK_COUNTRY ERROR" );
			return false;
		}
		m_nCountry = Integer.parseInt(t.Get(nIndex,nC));
		nC = t.FindColumn(0, "TRACK_TYPE" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "TRACK_TYPE ERROR" );
			return false;
		}
		m_nType = Integer.parseInt(t.Get(nIndex,nC));
		nC = t.FindColumn(0, "MAX_TRACK_TIME" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "MAX_TRACK_TIME ERROR" );
			return false;
		}
		m_nMaxTrackTime = Integer.parseInt(t.Get(nIndex,nC));
		nC = t.FindColumn(0, "COLLECT_ITEM_TYPE" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "COLLECT_ITEM_TYPE ERROR" );
			return false;
		}
		m_nCollectItemType = Integer.parseInt(t.Get(nIndex,nC));
		nC = t.FindColumn(0, "MIN_ITEMS_TO_COLLECT" );
		if( nC < 0 ) // no column
		{
			Log.DEBUG_LOG(8, "MIN_ITEMS_TO_COLLECT ERROR" );
			return false;
		}
		m_nMinItemsToCollect = Integer.parseInt(t.Get(nIndex,nC));
		// The ski tracks also give the AI's fastest and slowest times; the snowboard ones do not.
		nC = t.FindColumn(0, "MIN_TIME_AI" );
		// When MIN_TIME_AI is absent, both AI times keep their earlier values, which are 0 on a
		// new object; MAX_TIME_AI is read only when MIN_TIME_AI exists.
		if( nC >= 0 )
		{
			m_nMinTimeAI = Integer.parseInt(t.Get(nIndex,nC));
			m_nMaxTimeAI = Integer.parseInt(t.Get(nIndex,t.FindColumn(0, "MAX_TIME_AI")));
		}

		return true;
	}
}
