/*
 * A level object whose position and size come from a stream and a template. The snow and ice block
 * textures also slide horizontally over time. Load must run before Render, because Render relies
 * on the texture, frame count and last x that Load sets. Render computes the slide offset from the
 * engine clock and draws the texture relative to the camera. While the skier is in slalom state,
 * it then samples five points along the skier's move since the previous frame against the block's
 * sweep since its previous render, and calls StartSkiSnow and Crush on the first hit.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class Block_WorldObject extends WorldObject
{
	//Smart attributes
	public int		m_nLastX;
	/**
	 * Starts at 0, so the first slide offset is measured from engine time 0.
	 */
	public int		m_nStartMovingTime=0;

	public int		m_nMoveableVelocity=0;//0-not moveable, other value - milliseconds per pixel
	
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
		if((nX&0x8000)>0){
			nX=-(nX&0x7fff);
		}
		int nY=nPOS&0x0000ffff;
		
		m_nX=nX;
		m_nY=nY;
		m_nLastX=m_nX;
					
		//Initialize object
		String szTextureName = new String(tmp.m_szTextureName);
		m_nW=tmp.m_nW;
		m_nH=tmp.m_nH;
		m_nM=tmp.m_bMirrored?1:0;
		// intern() makes == compare the texture name by content against the literals.
		if(szTextureName.intern()=="snow_block.png" || szTextureName.intern()=="ice_block.png")
		{
			// With nextInt giving 0..3, the result is always 5..8 ms per pixel. A value of 7 moves
			// the block one pixel every 7 ms.
			m_nMoveableVelocity=ApplicationData.rnd.nextInt(4);//0,1,2,3
			m_nMoveableVelocity++;//1,2,3,4
			if(m_nMoveableVelocity>0)
			{
				m_nMoveableVelocity+=4;//5,6,7,8
			}
		}
		m_Texture = TextureManager.AddTexture("/" + szTextureName,0,0,null,null);
		// Mirror flag 1 becomes 2, the value passed to Graphic2D when drawing. A mirrored block
		// also slides toward negative x in Render.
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
			// Frames are counted along the texture width. For example, a 240-pixel texture with
			// m_nW of 80 and a divide scale of 2 gives 240/40 = 6 frames. A texture narrower than
			// one frame gives 0, which is raised to 1.
			int nW=m_nW;
			nW/=Engine.m_nDivideScale;
			m_nFramesNr=m_Texture.GetWidth()/nW;
			if(m_nFramesNr==0)m_nFramesNr=1;
		}
		
		return 1;
	}
	
	public void Render(float fCameraX,float fCameraY)
	{
		int nT=0;
		if(m_nMoveableVelocity>0)
		{
			// Pixels moved since the slide started. At 6 ms per pixel, 1200 ms elapsed gives nT =
			// 200. Past 2000 pixels the block snaps back to m_nX, and m_nLastX is reset so the
			// sweep does not span the jump.
			nT=(Engine.m_Engine.m_nCurrentTime-m_nStartMovingTime)/m_nMoveableVelocity;
			if(nT>2000)//restart movement after more than 2000 pixels
			{
				nT=0;
				m_nLastX=m_nX;
				m_nStartMovingTime=Engine.m_Engine.m_nCurrentTime;
			}
		}
		
		int nRealPosX=m_nX;
		int nStartX=m_nX-(int)fCameraX+Skier.eDisplayDX;
		int nStartY=m_nY-(int)fCameraY+Skier.eDisplayDY;
		if(m_nM==0)
		{
			nRealPosX+=nT;
			nStartX+=nT;
		}
		else
		{
			nRealPosX-=nT;
			nStartX-=nT;
		}
		// The collision x sweeps from last frame's position to this one. m_nLastX must be updated
		// after this, or the sweep collapses to a point.
		float fCollisionX1=m_nLastX+m_nW/2;
		float fCollisionX2=nRealPosX+m_nW/2;
		// The collision line sits at the block's horizontal centre, at y = m_nY + m_nH - 20, in
		// unscaled world units.
		float fCollisionY=m_nY+m_nH-20;
		m_nLastX=nRealPosX;
		
		// Only the screen position is divided by the scale, and the collision values above are
		// not.
		nStartX/=Engine.m_nDivideScale;
		nStartY/=Engine.m_nDivideScale;
		if(m_nFramesNr>1)
		{
			int nFrS=m_Texture.GetWidth()/m_nFramesNr;
			// Advances one frame after more than 100 ms, wrapping to frame 0.
			if(Engine.m_Engine.m_nCurrentTime-m_nLastTime>100)
			{
				m_nCurFrame++;
				if(m_nCurFrame>=m_nFramesNr)m_nCurFrame=0;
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
			float fSkierX1=(int)Engine.m_Engine.GetSkier().GetPrevPosX()+44;
			float fSkierY1=(int)Engine.m_Engine.GetSkier().GetPrevPosY()+44;
			float fSkierX2=(int)Engine.m_Engine.GetSkier().GetPosX()+44;
			float fSkierY2=(int)Engine.m_Engine.GetSkier().GetPosY()+44;
			// Five samples are taken, at t = 0, 0.25, 0.5, 0.75 and 1, each pairing the skier and
			// block at the same fraction of their moves. A hit needs |dy| < 20 and |dx| < 45. For
			// example, a skier at (100,70) and a block point at (130,60) collide.
			for(float t=0.0f;t<=1.0f;t+=0.25f)
			{
				float fSX=fSkierX1+t*(fSkierX2-fSkierX1);
				float fSY=fSkierY1+t*(fSkierY2-fSkierY1);
				float fX=fCollisionX1+t*(fCollisionX2-fCollisionX1);
				float fY=fCollisionY;
				if(Math.abs(fSY-fY)<20 && Math.abs(fSX-fX)<45)
				{
					Engine.m_Engine.GetSkier().StartSkiSnow((int)fX,(int)fY);
					System.out.println("BLOCK !!!");
					Engine.m_Engine.GetSkier().Crush((int)fX,(int)fY);
					// Stops at the first hit, so Crush runs at most once per render.
					break;
				}
			}
		}
	}
}
