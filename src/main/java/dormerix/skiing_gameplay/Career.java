/*
 * Keeps career-mode progress in static fields: points, a table of general scores, the career skier
 * and its upgrade catalogue. Its queries read the mission manager of the skiing engine singleton
 * to find the current round, whether the current track ends or starts a round, and the player's
 * standing. reset (through initializeCareerSkier) creates careerSkier and skierUpgrades, and every
 * upgrade method dereferences them. The store methods do nothing while the engine, its mission
 * manager or careerSkier is null. serialize and deSerialize must keep exactly the same field
 * order.
 */
package dormerix.skiing_gameplay;

import dormerix.snb_gameplay.*;
import dormerix.core.Log;
import dormerix.project_gui.LoadingLevelScreen;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Career {

    public static final float BAR_FACTOR = 3.00f;
    /**
     * Returned by upgradeSkier in place of the new level when a purchase cannot happen.
     */
    public static final int ERROR_NO_MORE_UPGRADES = -1;
    public static final int ERROR_NO_ENOUGH_MONEY = -2;
    public static CareerSkier careerSkier;
    public static SkierUpgrades skierUpgrades;
    public static int[] trophyPoints = {200, 300, 400};
    /**
     * Indexed by round; a zero-based general position must be strictly below the entry, e.g. round
     * 1 needs position 0 to 4.
     */
    public static int[] m_MinimumPositionToContinue = {10, 5, 3};
    public static int[] m_nScores = {100, 80, 60, 40, 20, 15, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
    public static final int NUMBER_OF_POINTS_WHEN_START = 1000;
    /**
     * startPoints is read again by reset, so changing it alters the balance of every later career.
     */
    public static int startPoints = NUMBER_OF_POINTS_WHEN_START;
    public static int points = startPoints;
    /**
     * Same length as m_nScores (20). GetGeneralPosition ranks entry 0 against the rest.
     */
    public static int[] generalScores = new int[m_nScores.length]; // razem

    public static void reset() {
        points = startPoints;

        for (int i = 0; i < generalScores.length; i++) {
            generalScores[i] = 0;
        }
        // Clearing the current mission before the skier is rebuilt leaves the career with no
        // active mission.
        Engine.m_Engine.GetMissionManager().SetCurrentMission(-1);
        initializeCareerSkier();
    }

    public static void resetCareerLevel() {
        // Walks backwards from the current mission to the first mission of the current round and
        // makes it current. E.g. with missions 0-2 in round 0 and 3-5 in round 1, starting at 5 it
        // checks 4 and 3, hits 2 in round 0, and selects 3.
        int nCurrentRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
        int nCurrentMission = Engine.m_Engine.GetMissionManager().m_nCurrentMission;
        while (true) {
            nCurrentMission--;
            // If GetMission returns null before an earlier round is found, the career restarts
            // from mission 0.
            if (Engine.m_Engine.GetMissionManager().GetMission(nCurrentMission) == null) {
                Engine.m_Engine.GetMissionManager().SetCurrentMission(0);
                return;
            }
            if (Engine.m_Engine.GetMissionManager().GetMission(nCurrentMission).m_Track.m_nRound < nCurrentRound) {
                Engine.m_Engine.GetMissionManager().SetCurrentMission(nCurrentMission + 1);
                return;
            }
        }
    }

    public static boolean isChampionshipsFinished() {
        // True once the mission manager reports no mission after the current one.
        if (Engine.m_Engine.GetMissionManager().GetNextMission() == null) {
            return true;
        } else {
            return false;
        }
    }

    public static void writeToStore() {
        // Without these objects there is nothing to write, so the call quietly returns.
        if (Engine.m_Engine == null || Engine.m_Engine.GetMissionManager() == null || careerSkier == null) {
            return; 
        }
        
        // Opens the store named "Career"; readFromStore opens the same name, so the two stay
        // paired.
        BGStore store = BGStore.openStoreToWrite("Career");
        try {
            DataOutputStream outputStream = store.getOutStream();
            serialize(outputStream);
            store.close();
        } catch (IOException ioe) {
            Log.DEBUG_LOG(4, "Serialization of Career failed!");
            ioe.printStackTrace();
        }
    }

    public static void readFromStore() {
        if (Engine.m_Engine == null || Engine.m_Engine.GetMissionManager() == null || careerSkier == null) {
            return;
        }
        
        BGStore store = BGStore.openStoreToRead("Career");
        try {
            DataInputStream inputStream = store.getInStream();
            // A missing or empty stream leaves the in-memory career as it was, which covers a
            // first run with no save yet.
            if (inputStream != null) {
                if (inputStream.available() > 0) {
                    deSerialize(inputStream);
                }
            }
            store.close();
        } catch (IOException ioe) {
            Log.DEBUG_LOG(4, "Serialization of Career failed!");
            ioe.printStackTrace();
        }
    }

    /**
     * Writes the current mission, nationality, gender flag and points, then one int per
     * generalScores slot, then the loading screen data and the skier. Changing the length of
     * m_nScores changes how many ints are read back, so saves made with another length no longer
     * line up.
     */
    public static void serialize(DataOutputStream dos) throws IOException {
        dos.writeInt(Engine.m_Engine.GetMissionManager().m_nCurrentMission);
        dos.writeInt(Engine.m_Engine.GetMissionManager().m_nNationality);
        dos.writeInt(Engine.m_Engine.GetMissionManager().m_nMaleFemale);
        dos.writeInt(points);
        for (int i = 0; i < generalScores.length; i++) {
            dos.writeInt(generalScores[i]);
        }
        LoadingLevelScreen.serialize(dos);
        careerSkier.serialize(dos);
        Log.DEBUG_LOG(16, "Career data serialized");
    }

    public static void deSerialize(DataInputStream dis) throws IOException {
        // Overwrites the mission manager's fields directly; nothing here checks that the stored
        // mission index exists.
        Engine.m_Engine.GetMissionManager().m_nCurrentMission = dis.readInt();
        Engine.m_Engine.GetMissionManager().m_nNationality = dis.readInt();
        Engine.m_Engine.GetMissionManager().m_nMaleFemale = dis.readInt();
        points = dis.readInt();
        for (int i = 0; i < generalScores.length; i++) {
            generalScores[i] = dis.readInt();
        }
        LoadingLevelScreen.deSerialize(dis);
        careerSkier.deSerialize(dis);
        Log.DEBUG_LOG(16, "Career data deSerialized");
    }

    public static void addPoints(int _points) {
        // No bounds check: a negative argument can take points below zero.
        points += _points;
    }

    public static boolean isProgressedToNextLeague() {
        // Promotion is only judged on the last track of a round; on every other track this returns
        // false.
        if (isLastRoundTrack()) {
            int nCurrentRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
            // The round indexes m_MinimumPositionToContinue, so rounds must stay within its three
            // entries.
            if (GetGeneralPosition() < m_MinimumPositionToContinue[nCurrentRound]) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLastRoundTrack() {
        if (Engine.m_Engine.GetMissionManager().GetCurrentMission() != null) {
            int nCurrentRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
            System.out.println("CAREER Current mission round = " + nCurrentRound);
            // Default used when no next mission exists, so the final mission always counts as the
            // end of its round.
            int nNextRound = nCurrentRound + 1;

            if (Engine.m_Engine.GetMissionManager().GetNextMission() != null) {
                nNextRound = Engine.m_Engine.GetMissionManager().GetNextMission().m_Track.m_nRound;
            } else {
                System.out.println("CAREER ERROR: No next mission !!!");
            }
            // A change of round between this mission and the next means this track closes the
            // current round.
            if (nNextRound != nCurrentRound) {
                return true;
            }
        } else {
            System.out.println("CAREER ERROR: No current mission !!!");
        }
        // Also reached when there is no current mission.
        return false;
    }

    public static boolean isFirstLeagueTrack() {
        // Needs a current mission: it is dereferenced without a null check.
        int nCurrentRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
        // With no previous mission the round is taken as changed, so the very first mission counts
        // as the start of a league.
        int nPrevRound = nCurrentRound - 1;

        if (Engine.m_Engine.GetMissionManager().GetPreviousMission() != null) {
            nPrevRound = Engine.m_Engine.GetMissionManager().GetPreviousMission().m_Track.m_nRound;
        }

        if (nPrevRound != nCurrentRound) {
            return true;
        }

        return false;
    }

    public static int getCurrentTrackID() {
        // Combines country and track type, e.g. country 3 and type 2 give 32; the IDs stay
        // distinct only while the type is below 10.
        return Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nCountry * 10 + Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nType;
    }

    public static Upgrade getNextUpgrade(int type) {
        // Looks one level past the skier's current level; what comes back for a level past the end
        // depends on getUpgrade.
        int upgradeLevel = careerSkier.upgradeLevels[type] + 1;
        return skierUpgrades.getUpgrade(type, upgradeLevel);
    }

    public static Upgrade[] getAvailableUpgrades(int type) {
        return skierUpgrades.getUpgradesByType(type);
    }

    public static int getUpgradeLevel(int type) {
        return careerSkier.upgradeLevels[type];
    }

    /**
     * Buys the next level of an upgrade type if one exists and points cover its cost. On success
     * it subtracts the cost, raises the stored level, applies the upgrade and returns the new
     * level. E.g. at level 1 with three upgrades of the type, it tries index 2; at level 2, index
     * 3 is out of range and ERROR_NO_MORE_UPGRADES comes back.
     */
    public static int upgradeSkier(int type) {
        int currentLevel = careerSkier.upgradeLevels[type];
        Upgrade[] typeUpgrades = skierUpgrades.getUpgradesByType(type);
        currentLevel++;
        if (currentLevel < typeUpgrades.length) {
            Upgrade upgr = typeUpgrades[currentLevel];
            // Cost equal to the available points is enough, leaving zero.
            if (upgr.cost <= points) {
                points -= upgr.cost;
                careerSkier.upgradeLevels[type]++;
                careerSkier.applyUpgrade(upgr);
                System.out.println("KUPIONE!!!");
            } else {
                System.out.println("ZA MALO KASIORY!!!");
                currentLevel = ERROR_NO_ENOUGH_MONEY;
            }
        } else {
            System.out.println("BRAK UPGRADE'OW!!!");
            currentLevel = ERROR_NO_MORE_UPGRADES;
        }
        return currentLevel;
    }

    /**
     * Returns the zero-based rank of generalScores[0] by descending score, working on a copy so
     * the real scores stay unchanged.
     */
    public static int GetGeneralPosition() {
        int[] TmpTimeArray = new int[generalScores.length];
        int[] IndexesArray = new int[generalScores.length];
        int i, j, nMaxValue, nMaxIndex;

        for (i = 0; i < generalScores.length; i++) {
            TmpTimeArray[i] = generalScores[i];
        }

        // selection sort of indexes by descending score
        for (j = 0; j < generalScores.length; j++) {
            // The strict > keeps the lowest index among equal scores, so entry 0 wins ties; e.g.
            // {80, 80} puts index 0 first and returns 0.
            nMaxValue = TmpTimeArray[0];
            nMaxIndex = 0;
            for (i = 1; i < generalScores.length; i++) {
                if (TmpTimeArray[i] > nMaxValue) {
                    nMaxIndex = i;
                    nMaxValue = TmpTimeArray[i];
                }
            }
            IndexesArray[j] = nMaxIndex;
            // Marks the chosen slot as taken; this relies on real scores never falling below -1.
            // E.g. {50, 80, 50} is ordered 1, 0, 2 and the method returns 1.
            TmpTimeArray[nMaxIndex] = -1;
        }
        TmpTimeArray = null;
        for (i = 0; i < generalScores.length; i++) {
            if (IndexesArray[i] == 0) {
                IndexesArray = null;
                return i;
            }
        }

        System.out.println("Career.GetGeneralPosition ERROR!!!");
        // Reached when generalScores is empty, since neither loop then runs.
        return 100;
    }

    public static void initializeCareerSkier() {
        // Fresh objects replace any earlier skier and catalogue, so all bought upgrades are lost
        // on reset.
        skierUpgrades = new SkierUpgrades();
        careerSkier = new CareerSkier(0.f, 0.f, 0.f);
    }
    
}
