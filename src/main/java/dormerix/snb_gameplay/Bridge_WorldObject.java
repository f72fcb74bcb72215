/*
 * A static level object whose Load reads its position from the stream and sets a fixed 38x60
 * trigger rectangle starting 25 below its top-left corner. Render draws the texture with a
 * randomly stepping frame animation. While the skier is in slalom state, Render tests five points
 * along the skier's move since the previous frame against that rectangle. The skier falls on the
 * first point inside unless the skier is leaning.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class Bridge_WorldObject extends WorldObject
{
	//Smart attributes
	float m_fRegionX,m_fRegionY,m_fRegionW,m_fRegionH;
	
	//Overloaded methods
	public int Load(DataInputStream dis,int nTemplateIndex)throws IOException
	{
		//Take information from database
		TmpWorldObject tmp=TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
		if(tmp==null)
		{
			System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
		}
		
		int nPOS=dis.readInt();
		
		//extract x,y
		int nX=(nPOS&0xffff0000)>>16;
		// Same sign-and-magnitude x decoding as the block object, so a high half of 0x8010 becomes
		// -16.
		if((nX&0x8000)>0){
			nX=-(nX&0x7fff);
		}
		int nY=nPOS&0x0000ffff;
		
		m_nX=nX;
		m_nY=nY;
		
		//Initialize object
		String szTextureName = new String(tmp.m_szTextureName);
		m_nW=tmp.m_nW;
		m_nH=tmp.m_nH;
		m_nM=tmp.m_bMirrored?1:0;
		if(szTextureName.intern()=="cave_middle_ice_age.png" || szTextureName.intern()=="cave_middle_snow.png" || szTextureName.intern()=="cave_middle_spring.png")
		{
			// For an object at (100,200), the rectangle spans x 100..138 and y 225..285.
			m_fRegionX=m_nX;
			m_fRegionY=m_nY+25;
			m_fRegionW=38;
			m_fRegionH=60;
		}
		else
		{
			m_fRegionX=m_nX;
			m_fRegionY=m_nY+25;
			m_fRegionW=38;
			m_fRegionH=60;
		}
		m_Texture = TextureManager.AddTexture("/" + szTextureName,0,0,null,null);
		if(m_nM!=0)m_nM=2;
		else
			m_nM=0;
		//Check if succeeded loading of texture
		if(m_Texture==null)
		{
			System.out.println("(bRequireTexture && m_Texture==null) ["+szTextureName+"]");
			return 0;
		}
		m_nFramesNr=1;
		if(m_Texture!=null && m_nW>0)
		{
			int nW=m_nW;
			// The frame count is texture width divided by scaled width, and a result of 0 is
			// raised to 1.
			nW/=Engine.m_nDivideScale;
			m_nFramesNr=m_Texture.GetWidth()/nW;
			if(m_nFramesNr==0)m_nFramesNr=1;
		}
		
		return 1;
	}
	
	public void Render(float fCameraX,float fCameraY)
	{
		int nStartX=m_nX-(int)fCameraX+Skier.eDisplayDX;
		int nStartY=m_nY-(int)fCameraY+Skier.eDisplayDY;
		nStartX/=Engine.m_nDivideScale;
		nStartY/=Engine.m_nDivideScale;
		if(m_nFramesNr>1)
		{
			int nFrS=m_Texture.GetWidth()/m_nFramesNr;
			if(Engine.m_Engine.m_nCurrentTime-m_nLastTime>100)
			{
				// Every 100 ms or more, the frame steps -1, 0 or +1 at random and is clamped at
				// the ends instead of wrapping. At frame 0, a -1 step stays at 0.
				int nAdd=ApplicationData.rnd.nextInt(3)-1;
				m_nCurFrame+=nAdd;
				if(m_nCurFrame<0)m_nCurFrame=0;
				if(m_nCurFrame>=m_nFramesNr)m_nCurFrame=m_nFramesNr-1;
				m_nLastTime=Engine.m_Engine.m_nCurrentTime;
			}
			Graphic2D.DrawRegion(m_Texture,m_nCurFrame*nFrS,0,nFrS,m_Texture.GetHeight(),m_nM,nStartX,nStartY,20);
		}
		else
			Graphic2D.Draw(m_Texture,nStartX,nStartY,m_nM);
		
		//Check Collisions
		if(Engine.m_Engine.GetSkier().IsSlalomState())
		{
			//Check collisions on Certain Points
			float fSkierX1=Engine.m_Engine.GetSkier().GetPrevPosX()+44.0f;
			float fSkierY1=Engine.m_Engine.GetSkier().GetPrevPosY()+44.0f;
			float fSkierX2=Engine.m_Engine.GetSkier().GetPosX()+44.0f;
			float fSkierY2=Engine.m_Engine.GetSkier().GetPosY()+44.0f;
			for(float t=0.0f;t<=1.0f;t+=0.25f)
			{
				float fX=fSkierX1+t*(fSkierX2-fSkierX1);
				float fY=fSkierY1+t*(fSkierY2-fSkierY1);
				// All four bounds are inclusive, and the test is in world units, not divided by
				// m_nDivideScale.
				if(fX>=m_fRegionX && fX<=m_fRegionX+m_fRegionW && fY>=m_fRegionY && fY<=m_fRegionY+m_fRegionH)
				{
					// A leaning skier passes through and the remaining points are still tested.
					// The break limits Fall to one call per render.
					if(Engine.m_Engine.GetSkier().IsSlalomState() && !Engine.m_Engine.GetSkier().IsLeaning())
					{
						Engine.m_Engine.GetSkier().Fall();
						break;
					}
				}
			}
		}
	}
}
