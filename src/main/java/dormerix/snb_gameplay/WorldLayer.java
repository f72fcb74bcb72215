/*
 * Holds one layer of the world as an ordered array of pieces. Load replaces any earlier content by
 * reading a piece count and then each piece in turn from the stream. Render and RenderSkier clamp
 * the requested piece range to valid indices and draw those pieces in order. RenderSkier draws the
 * skier exactly once: inside the first piece that places it among its objects, or after all pieces
 * if none does.
 */
package dormerix.snb_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldLayer
{
	protected WorldLayerPiece		m_arrLayerPieces[];	
	protected int							m_nPiecesSize;

	public int Load(DataInputStream	dis)
		throws IOException
	{
		Destroy();

		// Stream layout is an int piece count followed by each piece's data back to back; a
		// negative count makes the array allocation throw.
		m_nPiecesSize = dis.readInt();

		m_arrLayerPieces = new WorldLayerPiece[m_nPiecesSize];
		for (int i = 0; i < m_nPiecesSize; i++)
		{
			m_arrLayerPieces[i] =  new  WorldLayerPiece();
			m_arrLayerPieces[i].Load(dis);			
		}

		return 1;
	}	
	
	
	public WorldLayerPiece GetLayerPiece(int nIndex)
	{
		return m_arrLayerPieces[nIndex];
	}

	public int GetPiecesSize()
	{
		return m_nPiecesSize;
	}

	public void ActiveAllObjects()
	{
		for (int i = 0; i < m_nPiecesSize; i++)
			m_arrLayerPieces[i].ActiveAllObjects();
	}

	/**
	 * The range is inclusive. For example, with 5 pieces, nMinPiece -2 and nMaxPiece 10 draw
	 * pieces 0 through 4. If the range is empty after clamping, nothing is drawn.
	 */
	public void Render(int nMinPiece, int nMaxPiece, float fCameraX, float	fCameraY)
	{
		if(nMinPiece < 0) nMinPiece = 0;
		if(nMaxPiece >= m_nPiecesSize) nMaxPiece = m_nPiecesSize - 1;
		for(int i = nMinPiece; i <= nMaxPiece; i++)
			m_arrLayerPieces[i].Render(fCameraX, fCameraY);
	}
	
	public void RenderSkier(int nMinPiece, int nMaxPiece, float fCameraX, float	fCameraY, Skier pSkier)
	{
		if(nMinPiece < 0) nMinPiece = 0;
		if(nMaxPiece >= m_nPiecesSize) nMaxPiece = m_nPiecesSize - 1;
		// Counts the pieces that have drawn the skier; the guard below keeps it at 0 or 1.
		int nCount = 0;
		// Once a piece has drawn the skier, the later pieces draw only their objects.
		for(int i = nMinPiece; i <= nMaxPiece; i++)
			if(nCount == 0) nCount += m_arrLayerPieces[i].RenderSkier(fCameraX, fCameraY, pSkier);
			else m_arrLayerPieces[i].Render(fCameraX, fCameraY);
		// Reached when no object in the range lies lower than the skier, so the skier is drawn
		// over everything.
		if(nCount == 0 ) pSkier.Render();		
	}

	/**
	 * Checks for a null array, so it can run before any Load and more than once.
	 */
	public void Destroy()
	{
		if(m_arrLayerPieces != null) 
		{
			for(int i = 0; i < m_nPiecesSize; i++)
			{
				if(m_arrLayerPieces[i] != null) {
					m_arrLayerPieces[i].Destroy();
					m_arrLayerPieces[i] = null;					
				}
			}
			m_arrLayerPieces = null;
		}
		m_nPiecesSize = 0;
	}
}
