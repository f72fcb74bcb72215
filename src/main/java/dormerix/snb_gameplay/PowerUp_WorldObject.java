/*
 * Loads a boost or shield pickup placed in a level, and on every render while it is active draws
 * it and tests whether the skier passed through it. Load decodes the packed position and uses the
 * template's texture name to choose the pickup type and region. It also loads the texture and
 * frame count that Render uses. On a hit, Render passes the type to the skier's SetPowerUp and
 * clears m_nActive, so the pickup stops drawing and fires only once.
 */
package dormerix.snb_gameplay;

import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class PowerUp_WorldObject extends WorldObject
{
	int   m_nPowerUpType=0;		// 0 NULL 1 BOOST 2 SHIELD

	float m_fRegionX;
	float m_fRegionY;
	float m_fRegionW;
	float m_fRegionH;

	/**
	 * Step of the back-and-forth animation, either +1 or -1.
	 */
	int   m_nDir=+1;

	int   m_nTimer;		// nCurrentTime when collected

	@Override
	public int Load(DataInputStream dis, int nTemplateIndex) throws IOException
	{
		TmpWorldObject tmp_info= TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
		if (tmp_info==null)
		{
			System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
		}

		int nPOS=dis.readInt();

		// upper 16 bits: X in sign-magnitude form, lower 16 bits: Y
		final int nX=(nPOS&0xffff0000)>>16;
		// Example: nPOS 0x000A0064 gives X 10 and Y 100. If bit 15 of the upper half were set, X
		// would be the negated lower 15 bits.
		if ((nX&0x8000)>0)
		{
			m_nX=-(nX&0x7fff);
		}
		else
		{
			m_nX=(nX&0x00007fff);
		}

		final int nY=(nPOS&0x0000ffff);

		m_nY=nY;

		String str = new String(tmp_info.m_szTextureName);

		m_nW        = tmp_info.m_nW;
		m_nH        = tmp_info.m_nH;
		m_nM        = ((tmp_info.m_bMirrored==true) ? 1 : 0);

		// Both known textures use a 62 by 58 region starting 5 left of and 5 above the position;
		// at (100,200) it covers x 95..157 and y 195..253. Unknown names keep type 0 and a
		// zero-size region.
		if (str.intern()=="boost.png")
		{
			m_fRegionX = m_nX-5;
			m_fRegionY = m_nY-5;
			m_fRegionW = 62;
			m_fRegionH = 58;

			m_nPowerUpType = 1;
		}
		else if (str.intern()=="shield.png")
		{
			m_fRegionX = m_nX-5;
			m_fRegionY = m_nY-5;
			m_fRegionW = 62;
			m_fRegionH = 58;

			m_nPowerUpType = 2;
		}
		else  // unknown powerups get an empty region
		{
			m_fRegionX = 0;
			m_fRegionY = 0;
			m_fRegionW = 0;
			m_fRegionH = 0;
		}

		m_Texture = TextureManager.AddTexture("/"+str,0,0,null,null);
		m_nM = ((m_nM!=0) ? 2 : 0);	// 2 = mirrored draw flag

		if (m_Texture==null)
		{
			System.out.println("(bRequireTexture && m_Texture==null) ["+str+"]");
			return 0;
		}
		else
		{
			m_nFramesNr = 1;
			if (m_Texture!=null && m_nW>0)
			{
				int nW = m_nW;
				nW /= Engine.m_nDivideScale;
				// Example: m_nW 120 at divide scale 2 gives 60, so a 180-wide texture has 3
				// frames.
				m_nFramesNr = m_Texture.GetWidth()/nW;
				if (m_nFramesNr==0)
					m_nFramesNr=1;	// mistakes in files
			}

			return 1;
		}
	}
	@Override
	public void Render(float fCameraX, float fCameraY)
	{
		if(m_nActive!=0){
			int nStartX = m_nX-(int)(fCameraX)+Skier.eDisplayDX;
			int nStartY = m_nY-(int)(fCameraY)+Skier.eDisplayDY;

			nStartX/=Engine.m_nDivideScale;
			nStartY/=Engine.m_nDivideScale;

			if (m_nFramesNr>1)
			{
				final int nFrS = m_Texture.GetWidth() / m_nFramesNr;

				// Bounce animation: with 4 frames the order is 0,1,2,3,2,1,0,1,..., stepping after
				// more than 100 units of m_nCurrentTime.
				if(Engine.m_Engine.m_nCurrentTime-m_nLastTime>100)
				{
					m_nCurFrame+=m_nDir;
					if ((m_nCurFrame<0))
					{
						m_nDir=+1;
						m_nCurFrame=1;
					}
					else
					if ((m_nCurFrame>=m_nFramesNr))
					{
						m_nCurFrame=m_nFramesNr-2;
						m_nDir=-1;
					}
					m_nLastTime=Engine.m_Engine.m_nCurrentTime;
				}
				Graphic2D.DrawRegion(m_Texture,m_nCurFrame*nFrS,0,nFrS,m_Texture.GetHeight(),
					m_nM,nStartX,nStartY,20);
			}
			else
			{
				Graphic2D.Draw(m_Texture,nStartX,nStartY,m_nM);
			}

			// collect the powerup when the skier's path crosses its region
			if (Engine.m_Engine.GetSkier().IsSlalomState())
			{
				// The skier point is its position shifted by 44 on each axis. The previous and
				// current points bound the path covered since the last frame.
				final float fSkierX1 = Engine.m_Engine.GetSkier().GetPrevPosX()+44;
				final float fSkierY1 = Engine.m_Engine.GetSkier().GetPrevPosY()+44;
				final float fSkierX2 = Engine.m_Engine.GetSkier().GetPosX()+44;
				final float fSkierY2 = Engine.m_Engine.GetSkier().GetPosY()+44;

				// 0.25 is exact in binary, so the segment is tested at five points with both ends
				// included, and the first point inside the region triggers the pickup.
				for(float fraction=0;fraction<=1;fraction+=0.25f)
				{
					final float fX = fSkierX1+(fSkierX2-fSkierX1)*fraction;
					final float fY = fSkierY1+(fSkierY2-fSkierY1)*fraction;

					if(	fX>=m_fRegionX && fX<=(m_fRegionX+m_fRegionW)
						&&
						fY>=m_fRegionY && fY<=(m_fRegionY+m_fRegionH))
					{
						// The skier receives 1 for boost or 2 for shield, following the key on
						// m_nPowerUpType.
						Engine.m_Engine.GetSkier().SetPowerUp(m_nPowerUpType);

						m_nTimer = Engine.m_Engine.m_nCurrentTime;
						m_nActive = 0;
						break;
					}
				}
			}
		}
	}
}
