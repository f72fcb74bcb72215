/*
 * Loads a scenery object that may drift sideways and draws it with a looping frame animation. Load
 * decodes the packed position and loads the texture. Only for the ice cloud texture does it also
 * pick a random speed. Render converts the time since m_nStartMovingTime into a horizontal offset
 * and restarts from m_nX once the offset passes 2000. An object with velocity 0 stays where it was
 * loaded.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class Moving_WorldObject  extends WorldObject
{
	public int m_nStartMovingTime;
	/**
	 * Divisor applied to elapsed time in Render, so a larger value means slower drift; 0 turns
	 * movement off.
	 */
	public int m_nMoveableVelocity;
	public int  m_nLastX;

	public Moving_WorldObject()
	{
		m_nStartMovingTime=0;
		m_nMoveableVelocity=0;
	}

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

		m_nLastX=m_nX;

		String str = new String(tmp_info.m_szTextureName);

		m_nW        = tmp_info.m_nW;
		m_nH        = tmp_info.m_nH;
		m_nM        = ((tmp_info.m_bMirrored==true) ? 1 : 0);

		if (str.intern()=="ice_cloud.png")
		{
			// nextInt(4) gives 0..3, so after the increment the value is 1..4 and the test always
			// passes, which makes the final velocity 9..12.
			m_nMoveableVelocity = ApplicationData.rnd.nextInt(4);
			m_nMoveableVelocity++;

			if (m_nMoveableVelocity>0)
				m_nMoveableVelocity+=8;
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
		int nT=0;
		if (m_nMoveableVelocity>0)
		{
			// Offset in world pixels. Example: with velocity 10, 5000 elapsed units give nT 500.
			// From 20010 units nT exceeds 2000, so the drift restarts at offset 0 and timing
			// counts from now.
			nT=(Engine.m_Engine.m_nCurrentTime-m_nStartMovingTime)/(m_nMoveableVelocity);
			if (nT>2000)
			{
				nT=0;
				m_nLastX=m_nX;
				m_nStartMovingTime=Engine.m_Engine.m_nCurrentTime;
			}
		}

		int nRealPosX=m_nX;
		int nStartX = m_nX-(int)(fCameraX)+Skier.eDisplayDX;
		int nStartY = m_nY-(int)(fCameraY)+Skier.eDisplayDY;

		// Unmirrored objects (m_nM 0) drift right and mirrored ones (m_nM 2) drift left.
		if(m_nM==0)
		{
			nRealPosX+=nT;
			nStartX	+=nT;
		}
		else
		{
			nRealPosX-=nT;
			nStartX	-=nT;
		}
		// m_nLastX tracks the drawn world X each frame.
		m_nLastX=nRealPosX;

		nStartX/=Engine.m_nDivideScale;
		nStartY/=Engine.m_nDivideScale;

		// multi-frame texture: loop through the frames
		if (m_nFramesNr>1)
		{
			final int nFrS = m_Texture.GetWidth() / m_nFramesNr;

			// Frames loop forward and wrap, so with 3 frames the order is 0,1,2,0,1,..., stepping
			// after more than 100 units of m_nCurrentTime.
			if(Engine.m_Engine.m_nCurrentTime-m_nLastTime>100)
			{
				m_nCurFrame++;
				if ((m_nCurFrame>=m_nFramesNr))
					m_nCurFrame=0;
				m_nLastTime=Engine.m_Engine.m_nCurrentTime;
			}
			Graphic2D.DrawRegion(m_Texture,m_nCurFrame*nFrS,0,nFrS,m_Texture.GetHeight(),
				m_nM,nStartX,nStartY,20);
		}
		else
		{
			Graphic2D.Draw(m_Texture,nStartX,nStartY,m_nM);
		}
	}
}
