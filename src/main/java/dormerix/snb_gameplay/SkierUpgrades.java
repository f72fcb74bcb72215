/*
 * Builds an UpgradeManager loaded from "/upgrades_db.txt" at construction and passes type and
 * level lookups straight to it.
 */
package dormerix.snb_gameplay;

public class SkierUpgrades 
{
	private UpgradeManager m_UpgradeManager = null;

	public SkierUpgrades()
	{
		m_UpgradeManager = new UpgradeManager();
		m_UpgradeManager.Load("/upgrades_db.txt");
	}

	public Upgrade[] getUpgradesByType(int type)
	{
		return m_UpgradeManager.GetUpgradesByType(type);
	}

	public Upgrade getUpgrade(int type, int level)
	{
		return m_UpgradeManager.GetUpgrade(type, level);
	}
}
