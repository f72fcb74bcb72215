package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;

/** The hill's mission, the last part of a .lrs file: the distance in metres the jump aims for. */
public class MissionParams {
    private int targetDistance;

    public void deSerialize(DataInputStream dis) throws IOException {
        targetDistance = dis.readInt();
    }
}
