/*
 * Keeps a list of ControllPoints in strictly increasing Y order. Add drops any point that breaks
 * the order, and Find relies on that order to scan forward from a known point.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;

import java.util.Vector;

class ControllCurve {
	private Vector m_arrPoints = null;

	public ControllCurve() {
		m_arrPoints = new Vector();
	}

	public void Destroy() {
		m_arrPoints.removeAllElements();
		m_arrPoints = null;
	}

	public int GetSize() {
		return m_arrPoints.size();
	}

	public ControllPoint Get(int nIndex) {
		if (nIndex < 0 || nIndex >= m_arrPoints.size())
			return null;

		return (ControllPoint) m_arrPoints.elementAt(nIndex);
	}

	/**
	 * The start index must lie in 0..size-2 with its Y at most fY, otherwise -1 is returned. The
	 * scan stops before the last point. Example: Ys [0,100,200,300] with Find(150, 0) returns 2,
	 * while Find(250, 0) returns -1.
	 */
	public int Find(float fY, int nStartIndex) {
		int nSize = m_arrPoints.size();

		if (nStartIndex < 0 || nStartIndex > nSize - 2) {
			Log.DEBUG_LOG(16,
					"ERROR: Zly indeks startowy szukania node'a (1)...");
			return -1;
		}

		ControllPoint p = (ControllPoint) m_arrPoints.elementAt(nStartIndex);
		if (p.m_nY > fY) {
			Log.DEBUG_LOG(16,
					"ERROR: Zly indeks startowy szukania node'a (2)...");
			return -1;
		}

		for (int i = nStartIndex + 1; i < nSize - 1; i++) {
			p = (ControllPoint) m_arrPoints.elementAt(i);
			if (p.m_nY > fY)
				return i;
		}

		return -1;
	}

	public void Add(int x, int y) {
		int nSize = m_arrPoints.size();
		if (nSize > 0) {
			int nLastY = Get(nSize - 1).m_nY;
			// Equal or lower Y values are logged and ignored, which keeps every Y strictly greater
			// than the one before it.
			if (y <= nLastY) {
				Log.DEBUG_LOG(16,
						"ERROR: Zla kolejnosc punktow kontrolnych tracka...");
				return;
			}
		}

		ControllPoint p = new ControllPoint();
		p.m_nX = x;
		p.m_nY = y;
		m_arrPoints.addElement(p);
	}

}
