/*
 * Represents one placed object in a world layer. Load reads the object's packed position from the
 * stream and takes its size, mirroring and texture name from a template looked up by ID. Four
 * texture names mark gameplay markers (check point, left edge, right edge, track point), and these
 * load no texture; any other name loads a texture, and flag names also select ping-pong animation.
 * Render turns world coordinates into screen coordinates through the camera, the display offset
 * and the divide scale, then advances frames over time and draws the current region of a
 * horizontal frame strip.
 */
package dormerix.snb_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldObject 
{
	public int m_nX;
	public int m_nY;
	public int m_nW;
	public int m_nH;
    /**
     * Set to 1 or 0 from the template's mirrored flag, then rewritten as 2 or 0 for use as the
     * draw flag.
     */
    public int m_nM;
    /**
     * Number of equal-width frames in the texture strip, never below 1 after Load.
     */
    public int m_nFramesNr;                                          
    public int m_nCurFrame;                                          
    /**
     * Engine time of the last frame change, used to pace both animation modes.
     */
    public int m_nLastTime;
    public int m_nActive;
    
    /**
     * Direction of the ping-pong animation: 0 moves forward and 1 moves back.
     */
    public int m_nAnimDir;
    
    public boolean m_bIsCheckPoint;
    public boolean m_bIsLeftEdge;
    public boolean m_bIsRightEdge;
    public boolean m_bIsTrackControlPoint;
    
    public boolean m_bLinearAnim;
    
    /**
     * Stays null for marker objects.
     */
    public CGTexture m_Texture;
    
    public WorldObject()
	{
    	m_nFramesNr = 1;                                          
    	m_nCurFrame = 0;                                          
    	m_nLastTime = 0;                                            
    	m_nActive = 1;
    	m_nAnimDir = 0;
    	
    	m_bIsCheckPoint = false;
    	m_bIsLeftEdge = false;
    	m_bIsRightEdge = false;
    	m_bIsTrackControlPoint = false;
    	m_bLinearAnim = false;
	}
    
    /**
     * Returns 0 when a required texture could not be added, and 1 otherwise. The stream must be
     * positioned at this object's packed position int.
     */
    public int Load( DataInputStream dis, int nTemplateIndex ) throws IOException
    {
    	boolean bRequireTexture = false;
	                
    	//pobranie obiektu z bazy obiektow (na podstawie jego indexu)
    	TmpWorldObject tmp = TmpWorldObjectsDataBase.GetByID( nTemplateIndex );
    	
    	if( tmp == null )
    	{
    		System.out.println("ERROR: Bad object ID (" + nTemplateIndex + ")");
    	}    

            // Set position of object                                           
        int nPOS = dis.readInt();

            // upper 16 bits: X with sign bit 0x8000, lower 16 bits: Y
            int nX = ( nPOS & 0xFFFF0000 ) >> 16;

            // The upper half is sign-magnitude rather than two's complement, so 0x0005 gives 5 and
            // 0x8005 gives -5. The arithmetic shift leaves high bits set when bit 31 is on, and
            // the 0x7FFF mask discards them.
            if ( ( nX & 0x00008000 ) > 0 )
            {
                nX = -( nX & 0x00007FFF );
            }

            // Y is unsigned, from 0 to 65535.
            int nY = nPOS & 0x0000FFFF;

            m_nX = nX;                                                    
            m_nY = nY;
    
        String szName = new String( tmp.m_szTextureName );
        		
        //Ustawianie wymiarow
        m_nW = tmp.m_nW;
        m_nH = tmp.m_nH;                                                 
        m_nM = ( tmp.m_bMirrored ? 1 : 0 );                                                
        
        // intern() returns the canonical instance and string literals are interned, so == here
        // compares contents.
        if ( szName.intern() == "checkpoint_marker.png" )
        {
        	System.out.println("CCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
            m_bIsCheckPoint = true;
        } 
        else if ( szName.intern() == "left_edge_marker.png" )
        {
            m_bIsLeftEdge = true;
        } 
        else if ( szName.intern() == "right_edge_marker.png" )
        {
        	m_bIsRightEdge = true;
        }
        else if ( szName.intern() == "trackpoint_marker.png" )
        {
        	System.out.println("Track Point Marker ustawiony na true======================");
        	m_bIsTrackControlPoint = true;
        }
        else
        {
            // Every non-marker object must end up with a texture; this is checked after the
            // branch.
            bRequireTexture = true;

            // if it is a flag, we create linear animation                  
            if ( ( szName.intern() == "flag_aus.png" )
        	|| ( szName.intern() == "flag_can.png" )
        	|| ( szName.intern() == "flag_fin.png" )
        	|| ( szName.intern() == "flag_fr.png" )
        	|| ( szName.intern() == "flag_german.png" )
        	|| ( szName.intern() == "flag_ita.png" )
        	|| ( szName.intern() == "flag_nor.png" )
        	|| ( szName.intern() == "flag_swe.png" )
        	|| ( szName.intern() == "flag_switz.png" )
        	|| ( szName.intern() == "flag_usa.png" ) )
            {
                    m_bLinearAnim = true;
            }

            // Texture paths are rooted by adding a leading slash.
            String szFullName = "/" + szName;
                        	
			m_Texture = TextureManager.AddTexture(szFullName,0,0,null,null);
			
			System.out.println("ADDED TEXTURE: "+szFullName);
        }
                                 	
    	// Maps the mirrored flag to the value the draw calls expect: 2 when mirrored, 0 otherwise.
    	if( m_nM != 0 )
        {
        	m_nM = 2;
        }
        else
        {
        	m_nM = 0;
        }                                                        
                                                                      
        //testuj, czy wczytano teksture
        if( bRequireTexture && m_Texture == null )
        {
        	System.out.println("(bRequireTexture && m_Texture==null) [" + szName + "]");
            return 0;
        }
        else
        {

	        m_nFramesNr = 1;
	
	        // The texture is treated as a horizontal strip of frames, each as wide as the object
	        // in screen pixels. For example, m_nW=64 with scale 2 gives nW=32, and a
	        // 128-pixel-wide texture then gives 4 frames. m_nW must be at least m_nDivideScale, or
	        // nW is 0.
	        if( m_Texture != null && m_nW>0 ) 
	        {
	        	int nW = m_nW;
	        	nW /= Engine.m_nDivideScale;
	        	
	            m_nFramesNr = m_Texture.GetWidth()/nW;
	            if ( m_nFramesNr == 0 )
	            {
	                m_nFramesNr = 1;
	            }
	        }
	       
            return 1;
        }
    }
    
    /**
     * Frames run forward to the last and back to the first, one step each time more than 70 time
     * units have passed. With 4 frames the sequence is 0, 1, 2, 3, 2, 1, 0, 1.
     */
    public void RenderLinearAnim( float fCameraX, float fCameraY )    
	{
    	// Subtracts the camera, adds the display offset and divides by the scale: X 500, camera
    	// 300, offset 200 and scale 2 give 200.
    	int nStartX = m_nX - (int)fCameraX + Skier.eDisplayDX;
		int nStartY = m_nY - (int)fCameraY + Skier.eDisplayDY;
	    
		nStartX /= Engine.m_nDivideScale;
		nStartY /= Engine.m_nDivideScale;
	    
	    if( m_nFramesNr>1 )
	    {
	        // Width of one frame; the drawn region starts at the current frame times this width.
	        int nFrS = m_Texture.GetWidth()/m_nFramesNr;
        	if( Engine.m_Engine.m_nCurrentTime-m_nLastTime>70 )
	        {
	            if ( m_nAnimDir == 0 )
	            {
	            	m_nCurFrame++;
                    
	            	if ( m_nCurFrame >= m_nFramesNr-1 )
	                {
	            		m_nCurFrame = m_nFramesNr-1;
	                    
	                    m_nAnimDir = 1;
	                }
	            }
	            else
	            {
	            	m_nCurFrame--;
                    
	            	if ( m_nCurFrame <= 0 )
	                {
	            		m_nCurFrame = 0;
	                    
	            		m_nAnimDir = 0;
	                }
	            }
	          m_nLastTime = Engine.m_Engine.m_nCurrentTime;
	        }
	        
	        Graphic2D.DrawRegion( m_Texture, m_nCurFrame*nFrS, 0, nFrS, m_Texture.GetHeight(), m_nM, nStartX, nStartY, 20 );
	    }
	    else
	    {
	    	Graphic2D.Draw( m_Texture, nStartX, nStartY, m_nM );
	    }
	}
   
    /**
     * Flag objects take the ping-pong path. Other multi-frame objects wander randomly, moving at
     * most one frame each time more than 100 time units pass.
     */
    public void Render( float fCameraX, float fCameraY )
    {
    	if ( m_bLinearAnim )
    	{
    		RenderLinearAnim( fCameraX, fCameraY );
    		
    		return;
    	}
    	
    	int nStartX = m_nX - (int)fCameraX + Skier.eDisplayDX;
    	int nStartY = m_nY - (int)fCameraY + Skier.eDisplayDY;
    	
    	nStartX /= Engine.m_nDivideScale;
		nStartY /= Engine.m_nDivideScale;
		
        if ( m_nFramesNr > 1 )
        {
            int nFrS = m_Texture.GetWidth() / m_nFramesNr;
                                        
            if ( Engine.m_Engine.m_nCurrentTime - m_nLastTime > 100 )
            {
            	// random step of -1, 0 or +1 frame
            	int nAdd = ApplicationData.rnd.nextInt(3) - 1;
            	
            	m_nCurFrame += nAdd;
            	
            	// The clamps keep a random step inside 0 to m_nFramesNr - 1.
            	if ( m_nCurFrame < 0 )
                {
                	m_nCurFrame = 0;
                }
                
                if ( m_nCurFrame >= m_nFramesNr )
                {
                	m_nCurFrame = m_nFramesNr - 1;
                }                                            
            
            	
            	m_nLastTime = Engine.m_Engine.m_nCurrentTime;                    
            }

            Graphic2D.DrawRegion( m_Texture, m_nCurFrame * nFrS, 0, nFrS, m_Texture.GetHeight(), m_nM, nStartX, nStartY, 20 );
        }
        else
        {
        	// Marker objects have one frame and no texture, so they reach this branch and draw
        	// nothing.
        	if ( m_Texture != null )
        	{
        		Graphic2D.Draw( m_Texture, nStartX, nStartY, m_nM );
        	}
        }
    }
}
