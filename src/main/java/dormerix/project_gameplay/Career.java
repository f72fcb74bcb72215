/*
 * Holds the player's point balance and, for five discipline rows of four levels each, which levels
 * are unlocked and what each costs. Purchases go through hasMoneyToUnlock and unlock, which spend
 * from the same totalPoints that addMoney raises. serialize and deSerialize save and restore both,
 * and reset returns to a fresh career.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Career {
	
		public static final int		UNLOCK_JMP_1 = 100;
		public static final int		UNLOCK_JMP_2 = 300;
		public static final int		UNLOCK_JMP_3 = 500;

		public static final int		UNLOCK_SKI_1 = 100;
		public static final int		UNLOCK_SKI_2 = 300;
		public static final int		UNLOCK_SKI_3 = 500;

		public static final int		UNLOCK_SNB_1 = 100;
		public static final int		UNLOCK_SNB_2 = 300;
		public static final int		UNLOCK_SNB_3 = 500;

		public static int totalPoints = 0;
		
		public static String levelNames[][] = new String[0][];
		
		/**
		 * Row indexes into unlockPrices and unlockState; both have five rows, so any index used
		 * must be 0 to 4.
		 */
		public static final int E_DISCIPLINE_SKIING = 0;
		public static final int E_DISCIPLINE_SNOWBOARDING = 1;
		public static final int E_DISCIPLINE_SKIJUMPING = 3;

		/*
		 * matrix[5*4]
		 */
		public static int unlockPrices[][] = {{0,UNLOCK_JMP_1,UNLOCK_JMP_2,UNLOCK_JMP_3},
										      {0,UNLOCK_JMP_1,UNLOCK_JMP_2,UNLOCK_JMP_3},
										      {0,UNLOCK_SKI_1,UNLOCK_SKI_2,UNLOCK_SKI_3},
										      {0,UNLOCK_SNB_1,UNLOCK_SNB_2,UNLOCK_SNB_3},
										      {0,UNLOCK_SKI_1,UNLOCK_SKI_2,UNLOCK_SKI_3}};
		
		/**
		 * Column 0 of each row starts unlocked and has price 0, so the first level of every
		 * discipline is open from the start.
		 */
		public static boolean unlockState[][] = {{true,false,false,false},
											     {true,false,false,false},
											     {true,false,false,false},
											     {true,false,false,false},
											     {true,false,false,false}};
		
		public static void reset()
		{
			// Builds a fresh array rather than clearing the old one, and restores only level 0 of
			// each row as unlocked.
			unlockState = new boolean[][]{{true,false,false,false},{true,false,false,false},{true,false,false,false},{true,false,false,false},{true,false,false,false}};
			totalPoints = 0;
		};
	
		/**
		 * Must read in the same order serialize writes: one int, then every row (0 to 4)
		 * with 4 flags each (4 + 20 = 24 bytes).
		 */
		public static void deSerialize(DataInputStream dis) throws IOException
		{
			totalPoints=dis.readInt();
			for (int i=0;i<unlockState.length;i++)
				for (int j=0;j<4;j++)
					unlockState[i][j]=dis.readBoolean();
		}
			
		public static void serialize(DataOutputStream dos) throws IOException
		{
			dos.writeInt(totalPoints);
			for (int i=0;i<unlockState.length;i++)
				for (int j=0;j<4;j++)
					dos.writeBoolean(unlockState[i][j]);
		}
		
		public static boolean isUnlocked(int discipline,int level)
		{
			return unlockState[discipline][level];
		}
		
		public static int getUnlockPrice(int discipline,int level)
		{
			return unlockPrices[discipline][level];
		}
		
		public static boolean hasMoneyToUnlock(int discipline,int level)
		{
			// For example, with 350 points level 2 (price 300) is affordable but level 3 (price
			// 500) is not.
			return totalPoints >= unlockPrices[discipline][level];
		}

		public static void unlock(int discipline,int level)
		{
			// Deducts without checking the balance itself, since hasMoneyToUnlock is the separate
			// check; 350 points minus a 300 price leaves 50.
			totalPoints-=unlockPrices[discipline][level];
			unlockState[discipline][level] = true;
			
		}
		
		public static void addMoney(int amount)
		{
			totalPoints+=amount;
		}		
}
