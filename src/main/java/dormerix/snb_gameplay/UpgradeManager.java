/*
 * Keeps the upgrades loaded from a text table file and looks them up by list position, by type, or
 * by type and level. Load makes one Upgrade per data row and keeps only rows whose Create
 * succeeded, so list positions do not match file rows once a row is skipped. After Destroy the
 * vector is null, and no other method may be called.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.core.TxtFormatParams;

import java.util.Vector;

class UpgradeManager
{
  	public UpgradeManager()
	{
		 m_UpgradesVector = new Vector();
	}

	public void Destroy()
	{
		m_UpgradesVector.removeAllElements();
		m_UpgradesVector	= null;
	}

	public int GetUpgradesSize()
	{
		return m_UpgradesVector.size();
	}

	public Upgrade	GetUpgrade(int nID)
	{
		// An out-of-range index gives null instead of an exception.
		if (nID<0 || nID>=m_UpgradesVector.size())
			return null;
		return (Upgrade)m_UpgradesVector.elementAt(nID);
	}

	/**
	 * Scans twice, first counting and then filling, so the array is sized exactly and keeps load
	 * order. When nothing matches it returns null, not an empty array.
	 */
	public Upgrade[] GetUpgradesByType(int nType)
	{
		int nUpgradesSize = m_UpgradesVector.size();
		int nCount = 0;

		for(int a=0;a<nUpgradesSize;a++)
			if (GetUpgrade(a).type==nType)
				nCount++;

		if (nCount==0)
			return null;

		Upgrade upgradesArray[] = new Upgrade[nCount];

		nCount = 0;
		for(int a=0;a<nUpgradesSize;a++)
			if (GetUpgrade(a).type==nType)
			{
				upgradesArray[nCount] = GetUpgrade(a);
				nCount++;
			}

		return upgradesArray;
	}

	/**
	 * If several upgrades share a type and level, the first one loaded is returned.
	 */
	public Upgrade	GetUpgrade(int nType, int nLevel)
	{
		int nUpgradesSize = m_UpgradesVector.size();

		for(int a=0;a<nUpgradesSize;a++)
		{
			Upgrade upgrade = GetUpgrade(a);
			if (upgrade.type==nType && upgrade.level==nLevel)
				return upgrade;
		}

		return null;
	}

	public boolean Load(String csFileName)
	{
		TxtFormatParams txtParams = new TxtFormatParams();
		txtParams.LoadFromFile(csFileName);
		int nUpgradesSize = txtParams.GetRows();

		//row 0 holds column names
		for(int a=1;a<nUpgradesSize;a++)
		{
			Upgrade upgrade = new Upgrade();
			if (upgrade.Create(txtParams, a))
				m_UpgradesVector.addElement(upgrade);
			else
				Log.DEBUG_LOG(16,"CreateUpgrade ERROR !!!");
		}

		return true;
	}

	///////////////////////////////////////////////////////////////
	private Vector m_UpgradesVector;
}
