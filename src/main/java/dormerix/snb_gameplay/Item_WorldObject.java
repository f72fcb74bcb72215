/*
 * Loads a collectible item placed in a level, and on every render draws it and tests whether the
 * skier has picked it up. Load must run first. It decodes the packed position and uses the
 * template's texture name to choose the pickup region and item type. It also loads the texture and
 * frame count that Render relies on. Render works only while m_nActive is nonzero, and a hit
 * passes m_nType to the skier and clears m_nActive, so the item disappears and can be collected
 * only once.
 */
package dormerix.snb_gameplay;

import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class Item_WorldObject extends WorldObject
{
	/**
	 * Item type handed to the skier's AddItem on collection; Load sets it from the texture name,
	 * and unknown names leave it at 0.
	 */
	int   m_nType=0;

	/**
	 * Pickup rectangle in world coordinates, tested with inclusive bounds against points on the
	 * skier's path in Render.
	 */
	float m_fRegionX;
	float m_fRegionY;
	float m_fRegionW;
	float m_fRegionH;

	/**
	 * Step of the back-and-forth frame animation: +1 while moving forward through the frames, -1
	 * while moving back.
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
		// Example: nPOS 0x80050020 shifts to a value whose low 16 bits are 0x8005. Bit 15 is set,
		// so m_nX becomes -5, and Y is 0x0020, which is 32. The arithmetic shift fills the top
		// bits with ones, and the masks discard them.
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

		// intern() returns the pooled copy and string literals are pooled, so == matches equal
		// text here. Each known texture gets a 40 by 50 region starting 7 left of and 5 above the
		// position; for an item at (100,200) that covers x 93..133 and y 195..245.
		if (str.intern()=="w1t1crystal.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 0;
		}
		else if (str.intern()=="w1t2foot.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 1;
		}
		else if (str.intern()=="w1t3gold.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 2;
		}
		else if (str.intern()=="w1t4rabbit.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 3;
		}
		else if (str.intern()=="w2flag.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 4;
		}
		else if (str.intern()=="w3t1flower.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 5;
		}
		else if (str.intern()=="w3t2diamond.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 6;
		}
		else if (str.intern()=="w3t3ice.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 7;
		}
		else if (str.intern()=="w3t4candle.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 8;
		}
		else if (str.intern()=="w2cash.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 9;
		}
		else if (str.intern()=="w2drink.png")
		{
			m_fRegionX = m_nX-7;
			m_fRegionY = m_nY-5;
			m_fRegionW = 40;
			m_fRegionH = 50;
			m_nType = 10;
		}
		else  // unknown items get an empty region
		{
			m_fRegionX = 0;
			m_fRegionY = 0;
			m_fRegionW = 0;
			m_fRegionH = 0;
		}

		// The texture path is the template name with a leading slash; a null texture makes Load
		// return 0 instead of 1.
		m_Texture = TextureManager.AddTexture("/" + str,0,0,null,null);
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
				// Frame count is texture width over scaled object width. Example: m_nW 80 at
				// divide scale 2 gives 40, so a 160-wide texture has 4 frames.
				int nW = m_nW;
				nW /= Engine.m_nDivideScale;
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
			// Screen position is the world position minus the camera plus the display offset, then
			// integer-divided by the engine's divide scale.
			int nStartX = m_nX-(int)(fCameraX)+Skier.eDisplayDX;
			int nStartY = m_nY-(int)(fCameraY)+Skier.eDisplayDY;

			nStartX/=Engine.m_nDivideScale;
			nStartY/=Engine.m_nDivideScale;

			// multi-frame texture: animate back and forth
			if (m_nFramesNr>1)
			{
				// Frames sit side by side along the texture's width, and each one is nFrS pixels
				// wide.
				final int nFrS = m_Texture.GetWidth() / m_nFramesNr;

				// Steps one frame once more than 100 units of m_nCurrentTime have passed. With 3
				// frames the order is 0,1,2,1,0,1,...: overrunning to 3 jumps to 1 going back, and
				// dropping to -1 jumps to 1 going forward.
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

			// collect the item when the skier's path crosses its region
			if (Engine.m_Engine.GetSkier().IsSlalomState())
			{
				// The skier's previous and current positions, each shifted by 44 on both axes,
				// bound the path covered since the last frame. Sampling that segment in steps of
				// 0.2 catches a skier who crosses the region between two frames.
				final float fSkierX1 = Engine.m_Engine.GetSkier().GetPrevPosX()+44;
				final float fSkierY1 = Engine.m_Engine.GetSkier().GetPrevPosY()+44;
				final float fSkierX2 = Engine.m_Engine.GetSkier().GetPosX()+44;
				final float fSkierY2 = Engine.m_Engine.GetSkier().GetPosY()+44;

				for(float fraction=0;fraction<=1;fraction+=0.2f)
				{
					final float fX = fSkierX1+(fSkierX2-fSkierX1)*fraction;
					final float fY = fSkierY1+(fSkierY2-fSkierY1)*fraction;

					if(	fX>=m_fRegionX && fX<=(m_fRegionX+m_fRegionW)
						&&
						fY>=m_fRegionY && fY<=(m_fRegionY+m_fRegionH))
					{
						// The break stops at the first hit so AddItem runs once, and clearing
						// m_nActive keeps later renders from drawing or testing this item.
						Engine.m_Engine.GetSkier().AddItem(m_nType);

						m_nTimer = Engine.m_Engine.m_nCurrentTime;
						m_nActive = 0;
						break;
					}
				}
			}
		}
	}
}
