/*
 * Holds one career skier's stats: power, max speed and steering, each with MAX_UPGRADE_LEVEL + 1 =
 * 4 slots, plus eight upgrade levels that start at -1. applyUpgrade adds an Upgrade's values into
 * every slot. serialize and deSerialize use the same layout: 12 floats, then 8 ints, 80 bytes in
 * all.
 */
package dormerix.snb_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CareerSkier {
    public static final int MAX_UPGRADE_LEVEL = 3;

    public float[] power = new float[MAX_UPGRADE_LEVEL + 1];
    public float[] maxSpeed = new float[MAX_UPGRADE_LEVEL + 1];
    public float[] steering = new float[MAX_UPGRADE_LEVEL + 1];
    /**
     * Career.upgradeSkier raises these levels, and Career.getNextUpgrade reads them.
     */
    public int[] upgradeLevels = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};

    public CareerSkier(float power, float maxSpeed, float steering) {
        for (int i = 0; i < MAX_UPGRADE_LEVEL + 1; i++) {
            this.power[i] = power;
            this.maxSpeed[i] = maxSpeed;
            this.steering[i] = steering;
        }
    }

    /**
     * Row i of addValues feeds slot i, with columns 0, 1 and 2 going to power, maxSpeed and
     * steering. The upgrade needs at least four rows of three values.
     */
    public void applyUpgrade(Upgrade upgrade) {
        for (int i = 0; i < MAX_UPGRADE_LEVEL + 1; i++) {
            power[i] += upgrade.addValues[i][0];
            maxSpeed[i] += upgrade.addValues[i][1];
            steering[i] += upgrade.addValues[i][2];
        }
    }

    public void serialize(DataOutputStream dos) throws IOException {
        for (int i = 0; i < MAX_UPGRADE_LEVEL + 1; i++) {
            dos.writeFloat(power[i]);
            dos.writeFloat(maxSpeed[i]);
            dos.writeFloat(steering[i]);
        }
        for (int i = 0; i < upgradeLevels.length; i++) {
            dos.writeInt(upgradeLevels[i]);
        }
    }

    public void deSerialize(DataInputStream dis) throws IOException {
        for (int i = 0; i < MAX_UPGRADE_LEVEL + 1; i++) {
            power[i] = dis.readFloat();
            maxSpeed[i] = dis.readFloat();
            steering[i] = dis.readFloat();
        }
        for (int i = 0; i < upgradeLevels.length; i++) {
            upgradeLevels[i] = dis.readInt();
        }

    }
}
