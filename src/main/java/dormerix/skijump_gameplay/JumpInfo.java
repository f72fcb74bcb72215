/*
 * Holds the current jumper's identity, player type and last result as static fields. isHuman gates
 * steering and HUD drawing in the phases. The helpers compute an expected distance, five style
 * notes and total points, and pick a landing style for a computer jumper.
 */
package dormerix.skijump_gameplay;

import java.util.Random;

public class JumpInfo
{
	public static int position = 0;
	public static int jumperID = 0;
	public static int startID = 0;

	public static final int PLAYER_TYPE_COMPUTER = 1;
	public static final int PLAYER_TYPE_HUMAN = 2;
	public static final int PLAYER_TYPE_NETWORK = 3;
	
	
	// JUMPER SETTINGS
	
	// jumper name
	public static String jumperName = "Test";
	// current player type
	public static int currentPlayerType = PLAYER_TYPE_HUMAN;
	
	// jumper country
	public static int countryID = 0;
	
	
	// CURRENT JUMP RESULTS					

	// jump distance 
	public static float distance = 0.0f;
	// number of points (total)
	public static float points = 0.0f;
	// style notes
	public static float[] styleNotes = new float[5];	
	public static boolean isHuman()
	{
		return currentPlayerType == PLAYER_TYPE_HUMAN;
	}
							
	private static Random rnd = new Random();
	
	/**
	 * For example, K 90 with experience 63 gives 93.25, which becomes 93, and experience 65 gives
	 * 93.75, which becomes 93.5.
	 */
	protected static float generateJumpEx(float experience, float pointK)
	{
		float realDistance = pointK;				
		
		realDistance = realDistance + ((experience - 50.0f) / 4.0f);
		int integerDistance = (int)realDistance;
		
		// Rounds down to half steps; an exact .5 fraction falls to the integer because the test is
		// strictly greater.
		return (realDistance - integerDistance  > 0.5f)?(integerDistance + 0.5f):(integerDistance);
	}	

	public static void generateResultsForPlayer(float _distance, int landingStyle, float experience)
	{		
	}
	
	private static void generateStyleNotes(float expertFactor, float[] notes, int landingStyle)
	{     
		for (int i =0 ; i < 5; i++)
		{
			float note = 15.0f + expertFactor;
			// Adds one of -1, -0.5, … 1.5. For example, factor 3 with a draw of 4 gives 19, then
			// the both-legs penalty brings it to 17.
			note +=  (rnd.nextInt(6) * 0.5f) - 1.0f;
			
			notes[i] = note;
			
			if(landingStyle == FlyJumpPhase.LANDING_STYLE_CRASH) notes[i] -= 10.0f;
			else if (landingStyle == FlyJumpPhase.LANDING_STYLE_TELEMARK) notes[i] -= 0.0f;
			else notes[i] -= 2.0f;
		}
	}
	
	private static float calcTotalPoints(float pointK, float distance, float[] styleNotes)
	{		
		float minPoint = 20.0f;
		float maxPoint = 0.0f;
		float totalStyleNotes = 0.0f;
		
		for (int i = 0; i < 5; i++)
		{
			// minPoint starts at 20 and maxPoint at 0, so the true lowest and highest notes are
			// dropped only when all notes lie within 0..20.
			minPoint = Math.min(minPoint, styleNotes[i]);
			maxPoint = Math.max(maxPoint, styleNotes[i]);
			totalStyleNotes += styleNotes[i];
		}
		
		// highest and lowest note are dropped
		totalStyleNotes = totalStyleNotes - minPoint - maxPoint;
				
		float baseKPoint = 60;
		float factor = 1.8f;
		
		// For example, K 120 at 125.5 m gives 60 + 5.5 × 1.8 = 69.9 distance points, and adding 51
		// style points makes 120.9.
		if(pointK >= 185.0f)
		{
			factor = 1.2f;
			baseKPoint = 120;
		}
		else if (pointK <= 90)
		{
			factor = 2.0f;
			baseKPoint = 60;
		}
		else
		{
			factor = 1.8f;
			baseKPoint = 60;
		}
		
		float resultPoints = baseKPoint + ((distance - pointK) * factor);
		
		// Distance points are truncated to tenths before the style notes are added, and the total
		// is floored at 0.
		int helper = (int)(resultPoints * 10);
		resultPoints = helper / 10.0f;
		
		resultPoints += totalStyleNotes;
		
		if (resultPoints < 0.0f)
		{
			resultPoints = 0.0f;
		}
		
		return resultPoints;
		
	}
	
	public static int getComputerJumperLandingStyle()
	{
		int jumperExperience = 0;
		// jumperExperience is 0 and nextInt never returns a negative value, so neither test passes
		// and every call returns LANDING_STYLE_BOTH_LEGS.
		int val = rnd.nextInt(100 + 1);

		if(val < jumperExperience)
		{
			return FlyJumpPhase.LANDING_STYLE_TELEMARK;
		}
		else if(rnd.nextInt(404) < jumperExperience)
		{
			return FlyJumpPhase.LANDING_STYLE_CRASH;
		}
		else
		{
			return FlyJumpPhase.LANDING_STYLE_BOTH_LEGS;	
		}						
	}	
	
	public static void fastForwardCurrentSerie()
	{
	}	
	
}
