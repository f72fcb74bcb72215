/*
 * Loads a tab-separated text file into memory as rows of cells and answers lookups by row and
 * column. FindColumn turns a header name into the index that Get then reads from the data rows.
 */
package dormerix.core;

import dormerix.system.FileManager;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A table read from a text file: one row a line, cells separated by tabs (kept as they are),
 * row 0 holding the column names. Empty lines are skipped.
 */
public class TxtFormatParams {
    private final Vector<String[]> rows = new Vector<>();

    public boolean LoadFromFile(String path) {
        // Cleared first, so a failed load leaves an empty table rather than the old one.
        rows.clear();
        InputStream in = FileManager.OpenFile(path);
        if (in == null) {
            Log.DEBUG_LOG(4, "Loading " + path + " failed!");
            return false;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.trim().length() > 0) {
                    // split drops trailing empty cells, so a row may be shorter than row 0; Get
                    // returns an empty string for such columns.
                    rows.addElement(line.split("\t"));
                }
            }
            return true;
        } catch (java.io.IOException e) {
            Log.DEBUG_LOG(4, "Reading " + path + " failed!");
            return false;
        }
    }

    public int GetRows() {
        return rows.size();
    }

    /**
     * The row must exist, since elementAt throws otherwise. The match is exact, and -1 means not
     * found, which Get reads as an empty cell.
     */
    public int FindColumn(int row, String name) {
        String[] cells = rows.elementAt(row);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public String Get(int row, int column) {
        String[] cells = rows.elementAt(row);
        return column >= 0 && column < cells.length ? cells[column] : "";
    }
}
