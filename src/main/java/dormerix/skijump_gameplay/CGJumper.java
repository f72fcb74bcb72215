/*
 * Draws the jumper sprite for the current animation frame. Init loads one texture per frame index
 * and must run before Render, once Gameplay_jump.m_EngineSkiJump can report its display scale.
 * With full texture support every frame has its own image. Otherwise only eight base images are
 * loaded, and Render builds the remaining frames by rotating a base image, caching the last
 * rotated result. SetFrameNr chooses the frame, and ResetLastImageIndex clears the cache so the
 * next rotated frame is built again.
 */
package dormerix.skijump_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGJumper
{
    /**
     * The array is indexed by the frame constants below. Without full support the rotated-only
     * entries stay unset, and Render in that mode never reads them directly.
     */
    protected CGTexture[] m_arrTextures;

    protected int m_nW;
    protected int m_nH;
    protected int m_nDX;
    protected int m_nDY;
    protected int m_nFrameNr;

    protected int m_nScaleDX;
    protected int m_nScaleDY;

    /**
     * A value above zero gives every frame its own image; zero or less selects the rotation path
     * in Render.
     */
    protected int m_nFullTexturesSupport = 1;

    /**
     * Frame indices 0 to 20 serve both as m_nFrameNr values and as indexes into m_arrTextures,
     * which Init sizes as eJumperState_Win + 1 = 21.
     */
    public static int                eJumperState_Ready        = 0;
    public static int                eJumperState_Dash_1       = 1;
    public static int                eJumperState_Dash_2       = 2;
    public static int                eJumperState_Dash_3       = 3;
    public static int                eJumperState_Dash_4       = 4;
    public static int                eJumperState_Jump         = 5;
    public static int                eJumperState_Landing1_1   = 6;
    public static int                eJumperState_Landing1_2   = 7;
    public static int                eJumperState_Landing1_3   = 8;
    public static int                eJumperState_Landing2_1   = 9;
    public static int                eJumperState_Landing2_2   = 10;
    public static int                eJumperState_Landing2_3   = 11;
    public static int                eJumperState_Landing3_1   = 12;
    public static int                eJumperState_Landing3_2   = 13;
    public static int                eJumperState_Landing3_3   = 14;
    public static int                eJumperState_Landing3_4   = 15;
    public static int                eJumperState_Stopping_1   = 16;
    public static int                eJumperState_Stopping_2   = 17;
    public static int                eJumperState_Stopping_3   = 18;
    public static int                eJumperState_Stopping_4   = 19;
    public static int                eJumperState_Win          = 20;

    /**
     * Holds the frame index whose rotated image is in m_TmpImage, or -1 when nothing is cached.
     * Only one rotated image is kept at a time.
     */
    protected int                    m_nLastImageIndex;
    protected CGTexture              m_TmpImage;

    public void Init( int nFulltexturesSupport )
    {
        m_nFullTexturesSupport = nFulltexturesSupport;

        m_arrTextures = new CGTexture[eJumperState_Win + 1];

        {
            m_arrTextures[eJumperState_Ready] = TextureManager.AddTexture( "/skijump/deska.png", 0, 0 );
        }

        {
            // Only full support loads these frames: Dash 1 to 3, the first two of each of Landing1
            // and Landing2, the first three of Landing3, and Stopping 1 to 3. The frames loaded
            // unconditionally are the ones Render rotates from.
            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Dash_1] = TextureManager.AddTexture( "/skijump/zjazd_45.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Dash_2] = TextureManager.AddTexture( "/skijump/zjazd_33.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Dash_3] = TextureManager.AddTexture( "/skijump/zjazd_18.png", 0, 0 );

            m_arrTextures[eJumperState_Dash_4] = TextureManager.AddTexture( "/skijump/zjazd_0.png", 0, 0 );
            m_arrTextures[eJumperState_Jump] = TextureManager.AddTexture( "/skijump/lot_0.png", 0, 0 );
            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Landing1_1] = TextureManager.AddTexture( "/skijump/telemark_45.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Landing1_2] = TextureManager.AddTexture( "/skijump/telemark_33.png", 0, 0 );

            m_arrTextures[eJumperState_Landing1_3] = TextureManager.AddTexture( "/skijump/telemark_18.png", 0, 0 );
            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Landing2_1] = TextureManager.AddTexture( "/skijump/na2nogi_45.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Landing2_2] = TextureManager.AddTexture( "/skijump/na2nogi_33.png", 0, 0 );

            m_arrTextures[eJumperState_Landing2_3] = TextureManager.AddTexture( "/skijump/na2nogi_18.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Landing3_1] = TextureManager.AddTexture( "/skijump/upadek_45.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Landing3_2] = TextureManager.AddTexture( "/skijump/upadek_33.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Landing3_3] = TextureManager.AddTexture( "/skijump/upadek_18.png", 0, 0 );

            m_arrTextures[eJumperState_Landing3_4] = TextureManager.AddTexture( "/skijump/upadek_0.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Stopping_1] = TextureManager.AddTexture( "/skijump/machanie_a_45.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Stopping_2] = TextureManager.AddTexture( "/skijump/machanie_a_33.png", 0, 0 );

            if ( nFulltexturesSupport > 0 )
                m_arrTextures[eJumperState_Stopping_3] = TextureManager.AddTexture( "/skijump/machanie_a_18.png", 0, 0 );

            m_arrTextures[eJumperState_Stopping_4] = TextureManager.AddTexture( "/skijump/machanie_a_0.png", 0, 0 );
            m_arrTextures[eJumperState_Win] = TextureManager.AddTexture( "/skijump/win_a_0.png", 0, 0 );
        }

        // always the same size
        m_nW = m_arrTextures[eJumperState_Ready].GetWidth();
        m_nH = m_arrTextures[eJumperState_Ready].GetHeight();

        // set other stuff
        m_nFrameNr = 0;

        // anchor offset inside the image
        m_nDX = 50;
        // This is the anchor in unscaled image pixels. Render subtracts it from the given
        // position, so (x,y) lands on this point of the sprite.
        m_nDY = 73;

        // The anchor is scaled to display pixels and passed to RotateWithClip with each angle. It
        // is computed once here, so it follows the display scale that was in effect when Init ran.
        m_nScaleDX = (int) ( m_nDX * Gameplay_jump.m_EngineSkiJump.GetDisplayScale() );
        m_nScaleDY = (int) ( m_nDY * Gameplay_jump.m_EngineSkiJump.GetDisplayScale() );

        // Writes the display scale to standard output on every Init call.
        System.out.println( "SKALA = " + Gameplay_jump.m_EngineSkiJump.GetDisplayScale() );

        m_nLastImageIndex = -1;
        m_TmpImage = null;
    }

    /**
     * Forgets the cached rotated image, so the next rotated frame is rebuilt even when it matches
     * the last one drawn.
     */
    public void ResetLastImageIndex()
    {
        m_nLastImageIndex = -1;
        m_TmpImage = null;
    }

    public void SetFrameNr( int n )
    {
        m_nFrameNr = n;
    }

    public void Render( int x, int y )
    {
        // The anchor is subtracted before scaling. For example, x 200 and y 300 at scale 1.5 give
        // xx = 150 * 1.5 = 225 and yy = 227 * 1.5 = 340 after truncation.
        int xx = (int) ( ( x - m_nDX ) * Gameplay_jump.m_EngineSkiJump.GetDisplayScale() );
        int yy = (int) ( ( y - m_nDY ) * Gameplay_jump.m_EngineSkiJump.GetDisplayScale() );

        if ( m_nFullTexturesSupport > 0 )
        {
            // Full support draws the frame's own image directly, so m_nFrameNr must lie between 0
            // and 20.
            Graphic2D.DrawImage( m_arrTextures[m_nFrameNr], xx, yy, 0 );
        }
        else
        {
            // draw objects - rotated
            //

            // DASHING DOWN
            //
            if ( m_nFrameNr == eJumperState_Dash_1 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    // Dash_1 is Dash_4's image rotated. RotateWithClip runs only when the cached
                    // frame differs, so a frame held over many Render calls is rotated once.
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Dash_4], -0.78537494F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Dash_2 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    // Dash_2 and Dash_3 rotate the same Dash_4 image, each with a smaller negative
                    // angle than Dash_1.
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Dash_4], -0.587984F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Dash_3 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Dash_4], -0.3216547F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }

            // FIRST LANDING
            //
            else if ( m_nFrameNr == eJumperState_Landing1_1 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    // The Landing1 frames rotate Landing1_3, and the Landing2 frames reuse these
                    // two angles unchanged.
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Landing1_3], -0.4637203F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Landing1_2 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Landing1_3], -0.26632935F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }

            // SECOND LANDING
            //
            else if ( m_nFrameNr == eJumperState_Landing2_1 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    // Uses the same angle as Landing1_1, applied to Landing2_3 instead.
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Landing2_3], -0.4637203F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Landing2_2 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Landing2_3], -0.26632935F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }

            // THIRD LANDING
            //
            else if ( m_nFrameNr == eJumperState_Landing3_1 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    // The Landing3 and Stopping frames reuse the three Dash angles in the same
                    // order, applied to Landing3_4 and Stopping_4.
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Landing3_4], -0.78537494F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Landing3_2 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Landing3_4], -0.587984F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Landing3_3 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Landing3_4], -0.3216547F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }

            // STOPPING
            //
            else if ( m_nFrameNr == eJumperState_Stopping_1 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    // Alternating between two rotated frames, such as Stopping_1 and Stopping_2,
                    // rebuilds the image on every switch because only one is cached.
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Stopping_4], -0.78537494F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Stopping_2 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Stopping_4], -0.587984F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }
            else if ( m_nFrameNr == eJumperState_Stopping_3 )
            {
                // draw rotated image
                if ( m_nLastImageIndex != m_nFrameNr )
                {
                    m_TmpImage = CGTexture.RotateWithClip( m_arrTextures[eJumperState_Stopping_4], -0.3216547F, m_nScaleDX, m_nScaleDY );
                    m_nLastImageIndex = m_nFrameNr;
                }

                Graphic2D.DrawImage( m_TmpImage, xx, yy, 0 );
            }

            // jump, win etc
            //
            else
            {
                // Base frames such as Ready, Dash_4, Jump and Win draw their loaded image and
                // leave the cache untouched. A return to the last rotated frame afterwards
                // therefore reuses it without rotating again.
                Graphic2D.DrawImage( m_arrTextures[m_nFrameNr], xx, yy, 0 );
            }
        }
    }

};
