/*
 * Point of a ControllCurve. Add fills in only X and Y.
 */
package dormerix.snb_gameplay;

class ControllPoint {
	public int m_nX;
	public int m_nY;

	public boolean m_bDir;

	public WorldObject m_Obj = null;

	public ControllPoint() {
	}
}
