/*
 * Reads one upgrade record from one row of a parsed text table. Each field's column is found by
 * its header name in row 0, and the cell in the given row is then parsed. Create fills type, level
 * and cost as integers, plus a 3-by-3 float table indexed by skier type and then parameter. If a
 * column is missing, Create prints its name with "ERROR" and returns false at once. Fields read
 * before that point keep their new values.
 */
package dormerix.snb_gameplay;

import dormerix.core.TxtFormatParams;

public class Upgrade
{
	//CONSTS
	public static final int UPGRADE_BOOTS = 0;
	public static final int UPGRADE_SKI = 1;
	public static final int UPGRADE_SERVICE = 2;
	public static final int UPGRADE_TRAINER = 3;
	public static final int UPGRADE_HELMET = 4;
	public static final int UPGRADE_STICKS = 5;
	public static final int UPGRADE_SUIT = 6;
	public static final int UPGRADE_MOUNT = 7;
	
	//MEMBER
	public int type;
	public int level;
	public int cost;
	
	//float[3 skier types][3 params]	
	public float addValues[][];
		
	public Upgrade()
	{
	}

	/**
	 * Returns true only when all twelve columns exist: type, level, cost and nine add values. A
	 * cell that does not parse makes parseInt or parseFloat throw NumberFormatException, which is
	 * not caught here and reaches the caller.
	 */
	public boolean Create(TxtFormatParams txtParams, int rowIndex)
	{			
		// The lookup is by header name, so columns can appear in any order in the file, and extra
		// columns are ignored.
		int nColumnIndex = txtParams.FindColumn(0, "UPGRADE_TYPE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_TYPE ERROR");
			return false;
		}
		type = Integer.parseInt(txtParams.Get(rowIndex, nColumnIndex));
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_LEVEL");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_LEVEL ERROR");
			return false;
		}
		level = Integer.parseInt(txtParams.Get(rowIndex, nColumnIndex));
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_COST");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_COST ERROR");
			return false;
		}
		cost = Integer.parseInt(txtParams.Get(rowIndex, nColumnIndex));
			
		// The table is allocated before any parameter is looked up. A missing parameter column
		// therefore leaves the entries after it at 0.0f.
		addValues = new float[3][3];
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE0_PARAM1_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE0_PARAM1_VALUE ERROR");
			return false;
		}
		// Header digits map to indices offset by one, for example UPGRADE_SKIERTYPE1_PARAM3_VALUE
		// goes into addValues[1][2].
		addValues[0][0] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE0_PARAM2_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE0_PARAM2_VALUE ERROR");
			return false;
		}
		addValues[0][1] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE0_PARAM3_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE0_PARAM3_VALUE ERROR");
			return false;
		}
		addValues[0][2] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE1_PARAM1_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE1_PARAM1_VALUE ERROR");
			return false;
		}
		addValues[1][0] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE1_PARAM2_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE1_PARAM2_VALUE ERROR");
			return false;
		}
		addValues[1][1] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE1_PARAM3_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE1_PARAM3_VALUE ERROR");
			return false;
		}
		addValues[1][2] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE2_PARAM1_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE2_PARAM1_VALUE ERROR");
			return false;
		}
		addValues[2][0] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE2_PARAM2_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE2_PARAM2_VALUE ERROR");
			return false;
		}
		addValues[2][1] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		nColumnIndex = txtParams.FindColumn(0, "UPGRADE_SKIERTYPE2_PARAM3_VALUE");
		if (nColumnIndex<0)
		{
			System.out.println("UPGRADE_SKIERTYPE2_PARAM3_VALUE ERROR");
			return false;
		}
		addValues[2][2] = Float.parseFloat(txtParams.Get(rowIndex, nColumnIndex));	
			
		return true;
	}
}
