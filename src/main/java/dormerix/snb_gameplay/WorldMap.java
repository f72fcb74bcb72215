/*
 * Holds a level made of ten layers read from a data stream, and derives gameplay markers from
 * them: check-point heights and track points from layer 8, and left and right edge curves from
 * layer 9. LoadFromFile opens the file and has Import fill the layers while a shared template
 * database is briefly populated; the marker lists are rebuilt only after a successful import.
 * Rendering draws a tiled snow background, then draws layers by index, each limited to the pieces
 * around the camera's Y. Check-point and track-point queries return fixed values when an index is
 * past the count or no points exist.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WorldMap 
{
	/**
	 * Tile laid over the whole screen by RenderSnow; it is added once, in the constructor.
	 */
	protected CGTexture m_TileSnowTexture;
	
	/**
	 * Ten layers indexed 0 to 9 once Import has run; null before that and after Destroy.
	 */
	protected WorldLayer[] m_arrLayers;
	
	/**
	 * Y coordinates of check-point markers in scan order; m_nCheckPointsSize counts the valid
	 * entries.
	 */
	protected int[] m_arrCheckPoints;
	protected int m_nCheckPointsSize;
	
	/**
	 * Points built from track-point markers on layer 8, counted by m_nTrackPointsSize.
	 */
	protected ControllPoint[] m_arrTrackPoints;
	protected int m_nTrackPointsSize;
	
	/**
	 * Both curves are rebuilt from layer 9 markers after each successful load.
	 */
	protected ControllCurve m_LeftEdgeCurve;
	protected ControllCurve m_RightEdgeCurve;
	
	public WorldMap()
	{
		m_TileSnowTexture = null;
		m_arrLayers = null;	
		m_arrCheckPoints = null;
		m_arrTrackPoints = null;
		m_LeftEdgeCurve = null;
		m_RightEdgeCurve = null;
		m_TileSnowTexture = TextureManager.AddTexture( "/snow.png" );
	}
	
	/**
	 * Returns 1 on success and 0 if opening or importing throws; try-with-resources closes the
	 * stream either way. The marker scans read layers 8 and 9, so they run only after a successful
	 * import, and Import may already have destroyed the previous layers when a load fails.
	 */
	public int LoadFromFile(String csFileName)
	{
		try (InputStream is = FileManager.OpenFile( csFileName ))
		{
			DataInputStream dis = new DataInputStream(is);
			this.Import(dis);
			System.out.println("WorldMap: "+csFileName+"loaded!");
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.DEBUG_LOG(16, "WorldMap " + csFileName + " loading error!!!");
			return 0;
		}
		
		FindTrackPoints();
		FindCheckPoints();
		FindEdges();
		
		return 1;
	}
	
	public int Import(DataInputStream dis) throws IOException
    {
        // Releases any previous layers first, so a map can be reloaded into the same object.
        Destroy();
        
        // The template database must be filled before the layers, because each object looks up its
        // template by ID while loading; it is cleared again once all ten layers are read.
        TmpWorldObjectsDataBase.Clear();		
        TmpWorldObjectsDataBase.Import(dis);
        
        m_arrLayers = new WorldLayer[10];
        m_arrLayers[0] = new WorldLayer();
        // Layers follow one another in the stream, in index order 0 to 9.
        for (int i = 0; i < 10; i++)
        {
        	m_arrLayers[i] = new WorldLayer();
        	m_arrLayers[i].Load(dis);
        }
        
        TmpWorldObjectsDataBase.Clear();
        return 1;
    } 
	
	
	/**
	 * There is no bounds check, so i must be 0 to 9 and Import must already have run.
	 */
	public WorldLayer GetLayer(int i)
	{
		return m_arrLayers[i];
	}
	
	
	public void RenderSnow(float fCameraX, float fCameraY)
	{
		int nW = m_TileSnowTexture.GetWidth();
		int nH = m_TileSnowTexture.GetHeight();
		
		//Na ile jestem ponizej granicy
		int nOffsetX = (int)fCameraX % 92;
		int nOffsetY = (int)fCameraY % 92;
		
		// Steps the start back by 92 until it is at or left of zero, and the do-while always
		// subtracts at least once. With eDisplayDX 200 and camera X 100 the offset is 8, and the
		// start goes 192, 100, 8, -84; dividing by a scale of 2 then gives -42 screen pixels, from
		// which tiles are laid by texture size up to the screen edge.
		int nStartX = Skier.eDisplayDX - nOffsetX;
		do
		{
			nStartX -= 92;
		}
		while (nStartX > 0);
		
		int nStartY = Skier.eDisplayDY - nOffsetY;
		do
		{
			nStartY -= 92;
		}
		while (nStartY > 0);
		
		nStartX /= Engine.m_nDivideScale;
		nStartY /= Engine.m_nDivideScale;
		
		for (int x = nStartX; x < ApplicationData.screenWidth; x += nW)
		{
			for (int y = nStartY; y < ApplicationData.screenHeight; y += nH)
			{
				Graphic2D.DrawImage(m_TileSnowTexture, x, y, 20);
			}
		}
	}
	

	/**
	 * Draws layers LayerMin through nLayerMax inclusive, each over the pieces from two before the
	 * camera's piece (camera Y divided by 128) up to m_nNrOfPiecesToDraw after it.
	 */
	public void Render(float fCameraX, float fCameraY, int LayerMin, int nLayerMax)
    {
        int nActualPiece = (int)fCameraY / 128;
        for (int i = LayerMin; i <= nLayerMax; i++)
        {
        	// Exceptions are caught per layer, so a failing layer is logged and the remaining
        	// layers still draw.
        	try
    		{
        		m_arrLayers[i].Render(nActualPiece-2, Engine.m_nNrOfPiecesToDraw + nActualPiece, fCameraX, fCameraY);
        	}
            catch (Exception e) 
    		{
            	System.out.println("Failed when drawing layer = "+i);
            	e.printStackTrace();
    		}
        }
    }
		
	public void RenderSkierLayer(float fCameraX, float fCameraY, Skier pSkier)
	{	
		int nActualPiece = (int)fCameraY / 128;
		// Layer 2 is drawn together with the skier, over the same piece window that Render uses.
		m_arrLayers[2].RenderSkier(nActualPiece-2, Engine.m_nNrOfPiecesToDraw + nActualPiece, fCameraX, fCameraY, pSkier);
	}
	
	/**
	 * Layers are released only when present; the check-point array and count are reset in any
	 * case.
	 */
	public void Destroy()
    {
        if (m_arrLayers != null)
        {
	        for (int i = 0; i < 10; i++)
	        {
	        	if (m_arrLayers[i] != null)
	        	{
	        		m_arrLayers[i].Destroy();
	        		m_arrLayers[i] = null;
	        	}
	        }
	        m_arrLayers = null;
        }
        
        m_nCheckPointsSize = 0;
        m_arrCheckPoints = null;
        m_arrTrackPoints = null;
    } 	

	/**
	 * Makes two passes over layer 8: the first counts check-point markers so the array is sized
	 * exactly, and the second stores their Y values in the same piece-then-object order. With no
	 * markers, no array is allocated.
	 */
	private void FindCheckPoints()
	{
		m_nCheckPointsSize = 0;
		System.out.println("FindCheckPoints start...");

		int i;
		int nPiecesSize = m_arrLayers[8].GetPiecesSize();
		for (i = 0; i < nPiecesSize; i++)
		{
			WorldLayerPiece pLP = m_arrLayers[8].GetLayerPiece(i);
			int nObjSize = pLP.GetObjectsSize();
			for (int j = 0; j < nObjSize; j++)
			{
				WorldObject pWO = pLP.GetObject(j);
				if (pWO.m_bIsCheckPoint)
				{
					m_nCheckPointsSize++;
				}
			}	
		}
		
		System.out.println("m_nCheckPointsSize = "+m_nCheckPointsSize);
		if (m_nCheckPointsSize != 0)
		{
			Log.DEBUG_LOG(16,"CheckPoints: "+m_nCheckPointsSize);
			System.out.println("CheckPoints: "+m_nCheckPointsSize);
			m_arrCheckPoints = new int[m_nCheckPointsSize];
			int nS = 0;
			for (i = 0; i < nPiecesSize; i++)
			{
				WorldLayerPiece pLP = m_arrLayers[8].GetLayerPiece(i);
				int nObjSize = pLP.GetObjectsSize();
				for (int j = 0; j < nObjSize; j++)
				{
					WorldObject pWO = pLP.GetObject(j);
					if (pWO.m_bIsCheckPoint)
					{
						m_arrCheckPoints[nS] = pWO.m_nY;
						nS++;
					}
				}	
			}
		} 
	}
	
	public int GetCheckPointsSize()
	{
		return m_nCheckPointsSize;
	}
	
	
	public int GetCheckPoint(int nIndex)
	{
		// An index at or past the count returns 1000000 instead of reading the array.
		return (nIndex < m_nCheckPointsSize ? m_arrCheckPoints[nIndex] : 1000000);
	}
	
	
	public int GetLastCheckPoint()
	{
		// Requires at least one check point to have been found.
		return m_arrCheckPoints[m_nCheckPointsSize-1];
	}
	
	
	/**
	 * Creates fresh curves on each call; each edge marker on layer 9 adds its X and Y to the
	 * matching curve, in scan order.
	 */
	private void FindEdges()
	{
		m_LeftEdgeCurve = new ControllCurve(); 
		m_RightEdgeCurve = new ControllCurve();
	
		int i;
		int nPiecesSize = m_arrLayers[9].GetPiecesSize();
		for (i = 0; i < nPiecesSize; i++)
		{
			WorldLayerPiece pLP = m_arrLayers[9].GetLayerPiece(i);
			int nObjSize = pLP.GetObjectsSize();
			for (int j = 0; j < nObjSize; j++)
			{
				WorldObject pWO = pLP.GetObject(j);
				if (pWO.m_bIsLeftEdge)
				{
					m_LeftEdgeCurve.Add(pWO.m_nX, pWO.m_nY);
				}
				else if (pWO.m_bIsRightEdge)
				{
					m_RightEdgeCurve.Add(pWO.m_nX, pWO.m_nY);
				}
			}	
		}

		Log.DEBUG_LOG(16,"LeftEdges: "+m_LeftEdgeCurve.GetSize()+"  RightEdges: "+m_RightEdgeCurve.GetSize());
	}
	
	public ControllCurve GetLeftEdgeCurve()
	{
		return m_LeftEdgeCurve;
	}
	
	public ControllCurve GetRightEdgeCurve()
	{
		return m_RightEdgeCurve;
	}
	
	public void ClearTrackPoints()
	{
		m_arrTrackPoints = null;
		m_nTrackPointsSize = 0;
	}
	
	
	/**
	 * Uses the same count-then-fill scheme over layer 8 as FindCheckPoints.
	 */
	private void FindTrackPoints()
	{
		m_nTrackPointsSize = 0;
		
		int i;
		int nPiecesSize = m_arrLayers[8].GetPiecesSize();
		for (i = 0; i < nPiecesSize; i++)
		{
			WorldLayerPiece pLP = m_arrLayers[8].GetLayerPiece(i);
			int nObjSize = pLP.GetObjectsSize();
			for (int j = 0; j < nObjSize; j++)
			{
				WorldObject pWO = pLP.GetObject(j);
				if (pWO.m_bIsTrackControlPoint)
				{
					m_nTrackPointsSize++;
				}
			}	
		}
		
		if (m_nTrackPointsSize != 0)
		{
			Log.DEBUG_LOG(16,"TrackPoints: "+m_nTrackPointsSize);
			
			m_arrTrackPoints = new ControllPoint[m_nTrackPointsSize];
			int nS = 0;
			for (i = 0; i < nPiecesSize; i++)
			{
				WorldLayerPiece pLP = m_arrLayers[8].GetLayerPiece(i);
				int nObjSize = pLP.GetObjectsSize();
				for (int j = 0; j < nObjSize; j++)
				{
					WorldObject pWO = pLP.GetObject(j);
					if (pWO.m_bIsTrackControlPoint)
					{
						m_arrTrackPoints[nS] = new ControllPoint();
						// Each point is the marker's X plus half its width and Y plus its full
						// height: X 100, W 32, Y 200, H 16 gives (116, 216).
						m_arrTrackPoints[nS].m_nX = pWO.m_nX + (pWO.m_nW/2);
						m_arrTrackPoints[nS].m_nY = pWO.m_nY + (pWO.m_nH);
						nS++;
					}
				}	
			}
		} 
	}
	
	/**
	 * Activates only layers 1 to 4, skipping any that are missing.
	 */
	public void ActiveAllObjects()
	{
		for (int i = 1; i <= 4; i++)
		{
			if ((m_arrLayers != null) && (m_arrLayers[i] != null))
			{
				m_arrLayers[i].ActiveAllObjects();
			}
		}
	}
	
	public int GetTrackPointsSize()
	{
		return m_nTrackPointsSize;
	}
	
	public ControllPoint GetTrackPoint(int nIndex)
	{
		// An index past the count returns null.
		return (nIndex < m_nTrackPointsSize) ? m_arrTrackPoints[nIndex] : null;
	}
	

	public int GetTrackPointY(int nIndex)
	{
		// An index past the count returns 1000000.
		return (nIndex < m_nTrackPointsSize) ? m_arrTrackPoints[nIndex].m_nY : 1000000;
	}
	
	public int GetTrackPointX(int nIndex)
	{
		return (nIndex < m_nTrackPointsSize) ? m_arrTrackPoints[nIndex].m_nX : 1000000;
	}
	
	
	/**
	 * Among track points whose Y is not greater than nY, picks the one at the smallest squared
	 * distance, using long so the squares do not overflow int. A point wins only if its squared
	 * distance is under 100000000; when none qualifies, index 0 stays and the first point is used.
	 * Example: points (10,0) and (0,50) with query (0,60) give 3700 against 100, so 50 is
	 * returned.
	 */
	public int GetTrackPointYNearest(int nX, int nY)
	{
		if (m_nTrackPointsSize != 0)
		{
			int nIndex = 0;
			long nMinD = 100000000;
			for (int i = 0; i < m_nTrackPointsSize; i++)
			{
				if (m_arrTrackPoints[i].m_nY <= nY)
				{
					long nXX = Math.abs(m_arrTrackPoints[i].m_nX - nX);
					long nYY = Math.abs(m_arrTrackPoints[i].m_nY - nY);
					
					if ((nXX*nXX)+(nYY*nYY) < nMinD)
					{
						nMinD = (nXX*nXX)+(nYY*nYY);
						nIndex = i;
					}
					
				}
			}
			return m_arrTrackPoints[nIndex].m_nY;
		}
		
		// Fixed result when the map has no track points.
		return 119;
	}
	
	/**
	 * Runs the same search as GetTrackPointYNearest but returns the winner's X, with 579 when
	 * there are no track points.
	 */
	public int GetTrackPointXNearest(int nX, int nY)
	{
		if (m_nTrackPointsSize != 0)
		{
			int nIndex = 0;
			long nMinD = 100000000;
			for (int i = 0; i < m_nTrackPointsSize; i++)
			{
				if (m_arrTrackPoints[i].m_nY <= nY)
				{
					long nXX = Math.abs(m_arrTrackPoints[i].m_nX - nX);
					long nYY = Math.abs(m_arrTrackPoints[i].m_nY - nY);
					
					if ((nXX*nXX)+(nYY*nYY) < nMinD)
					{
						nMinD = (nXX*nXX)+(nYY*nYY);
						nIndex = i;
					}
					
				}
			}
			return m_arrTrackPoints[nIndex].m_nX;
		}
		
		return 579;
	}

}
