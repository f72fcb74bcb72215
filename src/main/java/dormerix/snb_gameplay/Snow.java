/*
 * Draws falling snow as small squares in screen space. initialize must run first: it sizes the
 * position arrays and scatters the particles at random over the screen, each in one of five depth
 * layers. update moves each particle down at its layer's speed and wraps it back to the top.
 * render2D then fills each square in its layer's color.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

public class Snow {

	private static final int SNOW_NUM_PARTICLE_LAYERS = 5;

	private int snowNumParticles = 10;
	private int particleSize =1;
	private float[] posX;
	private float[] posY;
	private int posZ[];		// Important! Z for layers fall speed
	/**
	 * Snow is affected by wind
	 */
	private float m_fWind = 1;

	/**
	 * Cache array of snow colors
	 */
	private int colors[] = { 0xFFD0D0FF,
							 0xFFD8D8FF,
							 0xFFF0F0FF,
							 0xFFF8F8FF,
							 0xFFFFFFFF };


	public Snow(){
	}

	public boolean initialize(int numParticles, float fWind, int size){


		snowNumParticles = numParticles;
		particleSize = size;
		m_fWind = fWind;
		if( m_fWind < 1.f )
		{
			m_fWind = 1.f;
		}

		posX = new float[snowNumParticles];
		posY = new float[snowNumParticles];
		posZ = new int[snowNumParticles];

		for (int i = 0; i < snowNumParticles; i++){
			posX[i] = ApplicationData.rnd.nextInt(ApplicationData.screenWidth);
			posY[i] = ApplicationData.rnd.nextInt(ApplicationData.screenHeight);
			// Layers run from 1 to 5, and render2D picks colors[layer - 1].
			posZ[i] = ApplicationData.rnd.nextInt(SNOW_NUM_PARTICLE_LAYERS) + 1 ;

		}

		return true;
	}

	public void render2D(){

		for (int i = 0; i < snowNumParticles; i++){
			Graphic2D.SetColor(colors[posZ[i]-1]);

			Graphic2D.FillRect((int)posX[i],(int)posY[i], particleSize, particleSize);
		}
		
	}

	public void update(){

		for (int i = 0; i < snowNumParticles; i++){
			// Layer 3 with wind 1 moves 6 px per update; layer 5 moves 10 px.
			posY[i] += posZ[i] * 2 * m_fWind;
			// The % wraps a particle to the top: on a 480 px screen, 478 + 6 gives 4.
			posY[i] %= ApplicationData.screenHeight;

		}
	}
}
