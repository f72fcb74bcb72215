/*
 * Plays a confetti animation in a loop at random screen positions. Init must run before Start or
 * Step. A negative m_nCurrentTime means stopped, and Step then draws nothing.
 */
package dormerix.snb_gameplay;

import dormerix.core.AnimationParams;

import java.util.Random;

public class Confetti {
	private AnimationParams m_Animation;

	private Random m_rnd;
	private int m_nCurrentTime;
	private int m_nDrawX;
	private int m_nDrawY;

	public void Init() {
		m_Animation = new AnimationParams();
		m_Animation.Load("/confetti.esa");
		m_rnd = new Random();
		Stop();
	}

	public void Destroy() {
		m_Animation.Destroy();
		m_Animation = null;
	}

	private void NewPosition() {
		// X falls in 50–189 and Y in 100–179.
		m_nDrawX = (Math.abs(m_rnd.nextInt()) % 140) + 50;
		m_nDrawY = (Math.abs(m_rnd.nextInt()) % 80) + 100;
	}

	/**
	 * nAddTime is the starting time offset into the animation.
	 */
	public void Start(int nAddTime) {
		m_nCurrentTime = nAddTime;
		NewPosition();
	}

	public void Stop() {
		m_nCurrentTime = -1;
	}

	public void Step() {
		if (m_nCurrentTime < 0)
			return;

		m_nCurrentTime += Engine.m_Engine.m_nDeltaTime;

		int nFrame = m_Animation.GetFrameForTime(m_nCurrentTime);
		// A frame value of 1000 or more restarts the loop from time 0 at a new position.
		if (nFrame >= 1000) {
			nFrame = 0;
			m_nCurrentTime = 0;
			NewPosition();
		}

		m_Animation.DrawFrame(nFrame, m_nDrawX, m_nDrawY);
	}
}
