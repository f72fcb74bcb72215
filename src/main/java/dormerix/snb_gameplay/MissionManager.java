/*
 * Loads the mission list from a text table and tracks the current mission by index. Load fills the
 * list and then calls Reset, so no mission is current until Start or SetCurrentMission picks one.
 * Every getter returns null for an out-of-range index, including -1.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.core.TxtFormatParams;

import java.util.Vector;

public class MissionManager
{
	public int			m_nCurrentMission = -1;
	public int			m_nNationality = 0;
	public int			m_nMaleFemale = 0;

	/**
	 * Missions in load order. Rows whose Create failed are left out, so an index counts only the
	 * rows that loaded.
	 */
	private Vector		m_MissionVector;

	public MissionManager()
	{
		m_MissionVector = new Vector();
		m_nCurrentMission = -1;
	}

	public void	Reset()
	{
		m_nCurrentMission = -1;
		m_nNationality = 0;
	}
	public void Start()
	{
		m_nCurrentMission = 0;
	}

	/**
	 * After Destroy the vector is null, so any later call that uses it throws
	 * NullPointerException.
	 */
	public void Destroy()
	{
		m_MissionVector.removeAllElements();
		m_MissionVector = null;
	}

	public int GetMissionSize()
	{
		return m_MissionVector.size();
	}
	public Mission GetMission(int index)
	{
		if(index<0 || index>=m_MissionVector.size())
			return null;

		return (Mission)m_MissionVector.elementAt(index);
	}

	public void SetCurrentMission(int missionIndex)
	{
		m_nCurrentMission = missionIndex;
	}

	public Mission GetCurrentMission()
	{
		return GetMission(m_nCurrentMission);
	}
	/**
	 * While no mission is current (index -1), this returns mission 0.
	 */
	public Mission GetNextMission()
	{
		return GetMission(m_nCurrentMission+1);
	}
	public Mission GetPreviousMission()
	{
		if(m_nCurrentMission>0)
			return GetMission(m_nCurrentMission-1);
		else
			return null;
	}

	/**
	 * Always returns true, because rows that fail are only logged and skipped.
	 */
	public boolean Load(String csFileName)
	{
		TxtFormatParams txtParams = new TxtFormatParams();

		txtParams.LoadFromFile(csFileName);

		int nSize = txtParams.GetRows();

		// row 0 holds the column names
		for(int i = 1; i<nSize; i++)
		{
			Mission m = new Mission();

			if(m.Create(txtParams,i) == true)
			{	
				m_MissionVector.addElement(m);
			}
			else
				Log.DEBUG_LOG(16,"CreateMission ERROR !!!");
		}

		Reset();

		return true;
	}
}
