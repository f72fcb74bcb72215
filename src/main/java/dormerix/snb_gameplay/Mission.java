/*
 * Holds one mission read from a table row: the track it runs on and four money amounts. Create
 * fills these from the row and is the class's only setup.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.core.TxtFormatParams;

public class Mission
{
	public TrackData       m_Track;
	public String          m_csMissionName;
	/**
	 * Money by slot: 0 gold, 1 silver, 2 bronze, 3 other.
	 */
	public int[]			m_arrMoney = new int[4];

	/**
	 * Finds each column by name in header row 0 and reads its cell in row nIndex. Returns false at
	 * the first missing column and keeps any fields already set. A non-numeric money cell makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public boolean Create(TxtFormatParams params,int nIndex)
	{
		int nC;

		nC=params.FindColumn(0,"MISSION_TRACK_ID");
		if(nC<0)
		{
			Log.DEBUG_LOG(16, "MISSION_TRACK_ID ERROR");
			return false;
		}
		String csTrackID = params.Get(nIndex,nC);

		m_Track = Engine.m_Engine.GetTrackDataManager().FindTrack(csTrackID);

		nC=params.FindColumn(0,"MISSION_GOLD_MONEY");
		if(nC<0)
		{
			Log.DEBUG_LOG(16, "MISSION_GOLD_MONEY ERROR");
			return false;
		}
		m_arrMoney[0] = Integer.parseInt(params.Get(nIndex,nC));

		nC=params.FindColumn(0,"MISSION_SILVER_MONEY");
		if(nC<0)
		{
			Log.DEBUG_LOG(16, "MISSION_SILVER_MONEY ERROR");
			return false;
		}
		m_arrMoney[1] = Integer.parseInt(params.Get(nIndex,nC));

		nC=params.FindColumn(0,"MISSION_BRONZE_MONEY");
		if(nC<0)
		{
			Log.DEBUG_LOG(16, "MISSION_BRONZE_MONEY ERROR");
			return false;
		}
		m_arrMoney[2] = Integer.parseInt(params.Get(nIndex,nC));

		nC=params.FindColumn(0,"MISSION_OTHER_MONEY");
		if(nC<0)
		{
			Log.DEBUG_LOG(16, "MISSION_OTHER_MONEY ERROR");
			return false;
		}
		m_arrMoney[3] = Integer.parseInt(params.Get(nIndex,nC));

		return true;
	}
}
