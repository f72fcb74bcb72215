package dormerix.core;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Platform;

/**
 * A sprite animation read from an .esa table with the columns IMAGE (a texture name, usually a
 * packed sub-image), MS (how long the frame shows), DX and DY (the offset the frame moves the
 * sprite by), CX and BY (the sprite's centre and bottom within the frame). Positions are in world
 * units, drawn divided by the engine's scale.
 */
public class AnimationParams {
    /** One frame of an animation. */
    public static class Frame {
        public int m_nDX;
        public int m_nDY;
        int m_nCX;
        int m_nBY;
        int m_nTime;
        CGTexture m_Texture;
    }

    private Frame[] frames = new Frame[0];
    private float scaleDX = 1, scaleDY = 1;

    public void Load(String path) {
        TxtFormatParams t = new TxtFormatParams();
        t.LoadFromFile(path);
        frames = new Frame[Math.max(0, t.GetRows() - 1)];
        String[] cols = {"IMAGE", "MS", "DX", "DY", "CX", "BY"};
        int[] c = new int[cols.length];
        for (int i = 0; i < cols.length && t.GetRows() > 0; i++) {
            c[i] = t.FindColumn(0, cols[i]);
        }
        for (int i = 0; i < frames.length; i++) {
            Frame f = new Frame();
            f.m_Texture = TextureManager.AddTexture("/" + t.Get(i + 1, c[0]));
            f.m_nTime = Integer.parseInt(t.Get(i + 1, c[1]));
            f.m_nDX = Integer.parseInt(t.Get(i + 1, c[2]));
            f.m_nDY = Integer.parseInt(t.Get(i + 1, c[3]));
            f.m_nCX = Integer.parseInt(t.Get(i + 1, c[4]));
            f.m_nBY = Integer.parseInt(t.Get(i + 1, c[5]));
            frames[i] = f;
        }
    }

    public void Destroy() {
        frames = new Frame[0];
    }

    /** The frame shown elapsedMs after the start; 1000 + the last frame once the animation is over. */
    public int GetFrameForTime(int elapsedMs) {
        for (int i = 0; i < frames.length; i++) {
            elapsedMs -= frames[i].m_nTime;
            if (elapsedMs < 0) {
                return i;
            }
        }
        return 1000 + Math.max(0, frames.length - 1);
    }

    public Frame GetFrame(int frame) {
        return frames[frame];
    }

    public void DrawFrame(int frame, int x, int y) {
        int scale = Platform.UI_ENGINE_SCALE_DIVIDE;
        Graphic2D.DrawImage(frames[frame].m_Texture, x / scale, y / scale, 20);
    }

    public int GetFrameBottomY(int frame) {
        return frames[frame].m_nBY;
    }

    public int GetFrameCenterX(int frame) {
        return frames[frame].m_nCX;
    }

    public float GetDXForFrame(int frame) {
        return frames[frame].m_nDX * scaleDX;
    }

    public float GetDYForFrame(int frame) {
        return frames[frame].m_nDY * scaleDY;
    }

    public void SetScaleDXDY(float sx, float sy) {
        scaleDX = sx;
        scaleDY = sy;
    }
}
