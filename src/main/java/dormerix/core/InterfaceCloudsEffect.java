package dormerix.core;

import android.graphics.Paint;
import dormerix.graphic2d.Graphic2D;

/** White clouds drifting slowly across the top of the menus, timed by the app clock. */
public class InterfaceCloudsEffect {
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static void render() {
        int w = ApplicationData.screenWidth, h = ApplicationData.screenHeight;
        paint.setColor(0x60FFFFFF);
        long t = ApplicationData.getAppTime();
        for (int i = 0; i < 3; i++) {
            float x = (t / (40 + 20 * i) + i * w / 3) % (w + w / 2) - w / 4;
            float y = h / 12 + i * h / 14;
            Graphic2D.canvas.drawOval(x, y, x + w / 4, y + h / 24, paint);
            Graphic2D.canvas.drawOval(x + w / 12, y - h / 40, x + w / 5, y + h / 40, paint);
        }
    }
}
