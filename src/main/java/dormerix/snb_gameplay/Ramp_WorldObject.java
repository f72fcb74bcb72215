package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class Ramp_WorldObject extends WorldObject {


	float m_fRegionW;
	float m_fRegionH;
	float m_fGoodRegionH;
	float m_fRegionX,m_fRegionY;
	boolean bMustJump = false;

	public int Load(DataInputStream is,int nTemplateIndex) throws IOException
	{
		TmpWorldObject tmp = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
		if(tmp==null)
		{
			System.out.println("ERROR: Bad object ID (" + nTemplateIndex + ")");

		}

		// X is stored in the upper 16 bits as sign and magnitude, and Y in the lower 16 bits as
		// unsigned 0..65535. For example 0x80050010 gives X = -5, Y = 16.
		int nPOS = is.readInt();
		// The mask and shift move bits 16..31 of nPOS into the low half of nX; when bit 31 is
		// set the arithmetic shift also sign-extends, and the bit-15 test below masks that away.
		int nX = (~0x0000FFFF&nPOS)>>16;
		int nY = nPOS&0x0000FFFF;
		// bit 15 of the upper half is the sign of X
		if( (0x00008000&nX)>0)
		{
			nX = ((0x00007FFF&nX));
			nX = -nX;
		}

		m_nX = nX;
		m_nY = nY;


		String str = new String(tmp.m_szTextureName);
		m_nW = tmp.m_nW;
		m_nH = tmp.m_nH;
		m_nM = tmp.m_bMirrored?1:0;


		// Only "log.png" gets a hit region. It is 44 wide and 106 tall, placed 5 left of and 10
		// above the object. Its top 16 rows are the band that launches the skier.
		if(str.intern()=="log.png")
		{
			m_fRegionX = m_nX - 5;
			m_fRegionY = m_nY - 10;
			m_fRegionW = 44;
			m_fRegionH = 106;
			m_fGoodRegionH = 16;
			bMustJump = false;
		}else
		{
			m_fRegionX = (0);
			m_fRegionY = (0);
			m_fRegionW = (0);
			m_fRegionH = (0);
			m_fGoodRegionH = (0);

		}
		m_Texture = TextureManager.AddTexture("/"+str, 0, 0, null, null);



		// m_nM is passed to the draw calls as the transform, so mirrored templates draw with 2 and
		// others with 0.
		if( m_nM != 0)
		{
			m_nM = 2;
		}else
		{
			m_nM = 0;
		}

		if(m_Texture==null)
		{
			System.out.println("(bRequireTexture && m_Texture==null) ["+str+"]");
			return 0;
		}
		m_nFramesNr = 1;
		if(m_Texture!=null&&m_nW>0)
		{

			// Frames sit side by side in the texture. For example, m_nW 64 with scale 2 gives 32
			// px per frame, so a 96 px texture has 3 frames. A result of 0 falls back to 1.
			int nW = m_nW;
			nW/=Engine.m_nDivideScale;
			m_nFramesNr = m_Texture.GetWidth()/nW;
			if(m_nFramesNr==0)
				m_nFramesNr = 1;
		}


		return 1;
	}

	public void Render(float fCameraX, float fCameraY) {
		int nStartX = m_nX - (int)fCameraX + Skier.eDisplayDX;
		int nStartY = m_nY - (int) fCameraY + Skier.eDisplayDY;

		nStartX/=Engine.m_nDivideScale;
		nStartY/=Engine.m_nDivideScale;

		if( m_nFramesNr>1 )
		{
			int nFrS = (m_Texture.GetWidth()/m_nFramesNr);


			// Every 100 ms the frame steps randomly by -1, 0 or +1, clamped to the valid range.
			if(( Engine.m_Engine.m_nCurrentTime - m_nLastTime) > 100 )
			{
				int nAdd = ApplicationData.rnd.nextInt(3)-1;
				m_nCurFrame+=nAdd;

				if( m_nCurFrame<0)
					m_nCurFrame = 0;
				if( m_nCurFrame>=m_nFramesNr)
					m_nCurFrame = (m_nFramesNr-1);
				m_nLastTime = Engine.m_Engine.m_nCurrentTime;

			}
			// anchor 20 = top | left
			Graphic2D.DrawRegion(m_Texture, m_nCurFrame*nFrS, 0, nFrS, m_Texture.GetHeight(),m_nM,nStartX, nStartY, 20 );
		}else
		{
			Graphic2D.Draw(m_Texture, nStartX, nStartY, m_nM);
		}

		if(Engine.m_Engine.GetSkier().IsSlalomState()==false&&Engine.m_Engine.GetSkier().IsRampState()==false)
		{
			return;
		}
		float fSkierX1 = Engine.m_Engine.GetSkier().GetPrevPosX()+44;
		float fSkierY1 = Engine.m_Engine.GetSkier().GetPrevPosY()+44;
		float fSkierX2 = Engine.m_Engine.GetSkier().GetPosX()+44;
		float fSkierY2 = Engine.m_Engine.GetSkier().GetPosY()+44;


		// sample the skier's path since the previous frame
		for( float fT=0.f; fT<=1.f; fT+=0.25f )
		{
			float fX = fSkierX1+(fSkierX2-fSkierX1)*fT;
			float fY = fSkierY1+(fSkierY2-fSkierY1)*fT;


			if(fX < m_fRegionX || fX > m_fRegionX+m_fRegionW )
			{
				continue;
			}

			if(fY < m_fRegionY || fY > (m_fRegionY+m_fRegionH))
			{
				continue;
			}

			// Below the band, a slalom skier falls. A skier in ramp state ignores this part and
			// sampling goes on.
			if(fY > (m_fRegionY+m_fGoodRegionH) && fY <= (m_fRegionY+m_fRegionH) && Engine.m_Engine.GetSkier().IsSlalomState() )
			{
				Engine.m_Engine.GetSkier().Fall();
				return;
			}
			else if(fY > (m_fRegionY+m_fGoodRegionH) && fY <= (m_fRegionY+m_fRegionH))
			{
				continue;
			}

			System.out.println("RAMP OK!!!!");

			// The ramp is triggered at the object's bottom centre. Returning here gives at most
			// one ramp or fall per frame.
			Engine.m_Engine.GetSkier().Ramp(m_nX+m_nW/2,m_nY+m_nH);

			return;
		}
	}
}
