/*
 * Holds the current jumping hill's parameters as static state. generateJumpingHill looks them up
 * by ID and sets their origin, and other classes read currJH, for example its pointK. Also
 * provides a float clamp helper.
 */
package dormerix.skijump_gameplay;

public class JHGenerator
{	
	
	public static JumpingHillParameters currJH = null;	
	public static int hillID = -1;
	
	public static float[] polkaSkoczka = new float[3];
	public static float[] liniaOdbicia = new float[3];
    
	public static void clearUp()
	{
		
	}
	
	/**
	 * The origin x and z are written into whatever object getJumpingHillParameters returns for
	 * this ID.
	 */
	public static void generateJumpingHill(int jumpingHillID, int x, int z)
	{
		
		hillID = jumpingHillID;		
		currJH = JumpingHillParameters.getJumpingHillParameters(jumpingHillID);
		
		currJH.hillOriginX = x;
		currJH.hillOriginZ = z;
	}
	
	
	/**
	 * For example, CLAMP(5, 0, 3) gives 3. The min test runs first, so when min > max the result
	 * is max.
	 */
	public static float CLAMP(float in, float min, float max )      
	{            
	   if( in < min )
	   {
		   in = min;
	   }
	   
	   return in > max? max : in;                                  
	}   
	
}
