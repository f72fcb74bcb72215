/*
 * Loads one obstacle from a level stream and then draws it and checks it for skier collisions.
 * Load reads a packed position, copies size and mirroring from the template found by index, and
 * picks a collision box and a jump rule from the texture file name. It then loads the texture and
 * works out how many side-by-side animation frames it holds. Render draws the object relative to
 * the camera, animates multi-frame textures at random, and during slalom makes the skier fall on
 * contact unless the obstacle is jumpable and the skier is jumping. Render relies on the texture,
 * frames and box that Load sets.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Adds a collision box and a jump rule to the inherited position, size, texture and frame state.
 */
public class Hole_WorldObject extends WorldObject {

	/**
	 * Collision rectangle in world units, offset from m_nX/m_nY; chosen per texture name in Load.
	 */
	float m_fRegionX,m_fRegionY,m_fRegionW,m_fRegionH;
	/**
	 * When true, contact knocks the skier down only if the skier is not jumping; when false, any
	 * contact during slalom does. Unlisted texture names leave it unchanged, which is false for a
	 * new object.
	 */
	boolean bMustJump=false;
	
	/**
	 * Consumes one int from the stream, the packed position. Returns 1 on success and 0 when the
	 * texture cannot be loaded.
	 */
	public int Load( DataInputStream dis,int nTemplateIndex )throws IOException
	{
		int	nX,nY;
		String csTextureName;
		TmpWorldObject to;
		int		nPOS;
		
		//	get ID
        to=TmpWorldObjectsDataBase.GetByID( nTemplateIndex );
        if (to==null)
		{
			System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
		}
		
		// packed position: signed X in the high 16 bits, Y in the low 16 bits
		nPOS=dis.readInt();
		// The arithmetic shift keeps the sign, and bit 15 then acts as a sign flag over a 15-bit
		// magnitude: a high half of 0x8005 becomes 0xFFFF8005 after the shift and yields -5, while
		// 0x0005 yields 5.
		nX=(nPOS&0xFFFF0000)>>16;
		if ((nX&0x8000)>0)
			nX=-(nX&0x7FFF);
		// Y gets no sign handling, so it ranges from 0 to 65535.
		nY=nPOS&0xFFFF;
        
        this.m_nX=nX;
        this.m_nY=nY;
        
		csTextureName= new String(to.m_szTextureName);	
		m_nW=to.m_nW;
		m_nH=to.m_nH;
		// The mirror flag is held as 1 or 0 here and remapped to its draw value further down.
		m_nM=to.m_bMirrored?1:0;
        //если это специально подогнанные под размеры спрайты
        if (csTextureName.intern()=="ice_hole_1.png"){
    		m_fRegionX=m_nX;
    		m_fRegionY=m_nY;
    		m_fRegionW=76;
    		m_fRegionH=29;
    		bMustJump=true;
        }
        else if (csTextureName.intern()=="ice_hole_2.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=true;
        }
        else if (csTextureName.intern()=="ice_rock_1.png"){
    		m_fRegionX=m_nX+22;
    		m_fRegionY=m_nY+8;
    		m_fRegionW=95;
    		m_fRegionH=58;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="ice_rock_2.png"){
    		m_fRegionX=m_nX+7;
    		m_fRegionY=m_nY+5;
    		m_fRegionW=58;
    		m_fRegionH=32;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="ice_rock_3.png"){
    		m_fRegionX=m_nX+9;
    		m_fRegionY=m_nY+10;
    		m_fRegionW=69;
    		m_fRegionH=60;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="rock_1.png"){
    		m_fRegionX=m_nX+2;
    		m_fRegionY=m_nY+5;
    		m_fRegionW=60;
    		m_fRegionH=30;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="rock_2.png"){
    		m_fRegionX=m_nX;
    		m_fRegionY=m_nY+5;
    		m_fRegionW=50;
    		m_fRegionH=40;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="tree.png"){
    		// The width follows the template; only a 30-unit band starting 55 units below the top
    		// is solid.
    		m_fRegionX=m_nX;
    		m_fRegionY=m_nY+55;
    		m_fRegionW=m_nW;
    		m_fRegionH=30;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="wooden_fence.png"){
    		m_fRegionX=m_nX;
    		m_fRegionY=m_nY+55;
    		m_fRegionW=m_nW;
    		m_fRegionH=30;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="wooden_log_1.png"){
    		m_fRegionX=m_nX;
    		m_fRegionY=m_nY;
    		m_fRegionW=m_nW;
    		m_fRegionH=30;
    		bMustJump=true;
        }
        else if (csTextureName.intern()=="wood_plank.png"){
    		m_fRegionX=m_nX;
    		m_fRegionY=m_nY;
    		m_fRegionW=54;
    		m_fRegionH=49;
    		bMustJump=false;
        }
//////////////////GFX TILES
        else if (csTextureName.intern()=="ad_baner.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="baltoro_baner_l.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        
        else if (csTextureName.intern()=="baltoro_baner_r.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="baltoro_baner_s.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="tree1.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="tree2.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="tree3.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="tree.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="ita_pizza.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="fence_1.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="fence_2.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=true;
        }
        else if (csTextureName.intern()=="dog_usa.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="cave.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="snowman.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="bagiet_fr.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=121;
    		m_fRegionH=145;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="orange_fence.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="wooden_log_1.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=130;
    		m_fRegionH=38;
    		bMustJump=true;
        }
        else if (csTextureName.intern()=="szufla.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="wooden_fence.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=false;
        }
        else if (csTextureName.intern()=="campfire.png"){
    		m_fRegionX=m_nX+5;
    		m_fRegionY=m_nY+3;
    		m_fRegionW=65;
    		m_fRegionH=38;
    		bMustJump=true;
        }
        else{
    		m_fRegionX=0;
    		m_fRegionY=0;
    		m_fRegionW=0;
    		m_fRegionH=0;
        }
		{
		 // A slash is prefixed so the file name is loaded as a root-relative resource path.
		 m_Texture=TextureManager.AddTexture("/"+csTextureName,0,0,null,null);
		}
        // Any nonzero flag becomes 2, the value passed as the mirror argument to the draw calls in
        // Render.
        if (m_nM!=0)
            this.m_nM=2;
        else
            this.m_nM=0;

		// A missing texture makes Load return 0 before any frame count is computed.
		if (m_Texture==null)
		{				
			System.out.println("(bRequireTexture && m_Texture==null) ["+csTextureName+"]");
			return 0;
		}
		m_nFramesNr=1;
		if (m_Texture!=null)
		if (this.m_nW>0)
		{
			// Frames sit side by side; e.g. m_nW 128 with scale 2 gives 64, so a 256-wide texture
			// holds 4 frames.
			int	nW=m_nW;
			nW/=Engine.m_nDivideScale;
			m_nFramesNr=m_Texture.GetWidth()/nW;
			// A texture narrower than one scaled frame gives zero frames, so the count is raised
			// to 1.
			if (m_nFramesNr==0) 
					m_nFramesNr=1;
		}
 		return 1;				
	}
	
	
    /**
     * The collision test runs inside drawing, so it happens only for objects whose Render is
     * called, once per call.
     */
    public void Render( float fCameraX,float fCameraY )
    {
        // Screen position is world position minus camera plus display offset, then divided by the
        // scale with integer division: m_nX 300, camera 100, offset 20 and scale 2 give 110.
        int nStartX = (this.m_nX) - ((int) fCameraX) +Skier.eDisplayDX;
        int nStartY = (this.m_nY) - ((int) fCameraY) +Skier.eDisplayDY;

        nStartX/=Engine.m_nDivideScale;
        nStartY/=Engine.m_nDivideScale;
        // рисуем объект
      if (this.m_nFramesNr>1)
      {
        // Frame width in texture pixels, since frames sit side by side.
        int nFrS=m_Texture.GetWidth()/this.m_nFramesNr;
        // random walk over the animation frames
        if (Engine.m_Engine.m_nCurrentTime-this.m_nLastTime>100)
        {
            // After more than 100 time units the frame steps back one, stays or steps forward one
            // at random, then is clamped to 0..m_nFramesNr-1, so it wanders instead of cycling.
            int nAdd=ApplicationData.rnd.nextInt(3)-1;
 
            m_nCurFrame+=nAdd;
            if (m_nCurFrame<0)
                m_nCurFrame=0;
            if (m_nCurFrame>=this.m_nFramesNr)
                m_nCurFrame=this.m_nFramesNr-1;  
            m_nLastTime=Engine.m_Engine.m_nCurrentTime;
        }
        Graphic2D.DrawRegion(m_Texture, m_nCurFrame*nFrS  , 0, nFrS, m_Texture.GetHeight(), m_nM, nStartX, nStartY, 20);
      }
      else
    	  Graphic2D.Draw(m_Texture, nStartX, nStartY,m_nM);
        
      // The box is compared with skier positions directly, with none of the camera offset or
      // scaling used for drawing.
      if (Engine.m_Engine.GetSkier().IsSlalomState())
      {
    	//check collision
    	float fSkierX1 = Engine.m_Engine.GetSkier().GetPrevPosX();
        float fSkierY1 = Engine.m_Engine.GetSkier().GetPrevPosY();
        //разыеры
        fSkierX1+=44;
        // The same 44-unit shift on both axes is applied to both endpoints, so the tested segment
        // is offset from the reported positions.
        fSkierY1+=44;
        
        float fSkierX2 = Engine.m_Engine.GetSkier().GetPosX();
        float fSkierY2 = Engine.m_Engine.GetSkier().GetPosY();
        //разыеры
        fSkierX2+=44;
        fSkierY2+=44;
        //проверим точки
        for (float t=0;t<=1;t+=0.25f)
        {
        	float fX=fSkierX1+(fSkierX2-fSkierX1)*t;
        	float fY=fSkierY1+(fSkierY2-fSkierY1)*t;
        // Bounds are inclusive on all four edges.
        if (fX>=m_fRegionX && fX<=m_fRegionX+m_fRegionW)
        	if (fY>=m_fRegionY && fY<=m_fRegionY+m_fRegionH)
        	  {
        	  if (Engine.m_Engine.GetSkier().IsSlalomState())
        	  {
            	// Solid obstacles knock the skier down on contact. Returning stops the loop, so
            	// Fall runs at most once per Render.
            	if (bMustJump==false){
            		Engine.m_Engine.GetSkier().Fall();
            		return;
            	}
            	else
            	{
            		// Jumpable obstacles knock the skier down only when the skier is not jumping
            		// at that moment.
            		if ( (Engine.m_Engine.GetSkier().IsJumping()==false))
            		{
                		Engine.m_Engine.GetSkier().Fall();
                		return;
            		}
            	}
        	}
        	  }
     
        }
      }
        
        return;
    }

}
