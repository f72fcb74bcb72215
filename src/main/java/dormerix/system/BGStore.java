/*
 * Keeps each named record as a file named after it with a .rec suffix in the app's private files
 * directory. A record opened to read is loaded whole into memory and served through a
 * DataInputStream. A record opened to write collects its data in memory and writes the file only
 * in close, replacing what was there. Read and write failures are logged, and a record that fails
 * to read appears empty.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A named record in the app's files. A record opened to read gives its bytes (none when it was
 * never written); one opened to write is saved when it is closed.
 */
public class BGStore {
    private final File file;
    private DataInputStream in;
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    private BGStore(String name) {
        file = new File(Application.getApplication().getFilesDir(), name + ".rec");
    }

    public static BGStore openStoreToRead(String name) {
        BGStore s = new BGStore(name);
        // Starts empty, so a missing or unreadable file reads as zero bytes and the stream's reads
        // hit end of file at once.
        byte[] data = new byte[0];
        try {
            if (s.file.exists()) {
                data = Files.readAllBytes(s.file.toPath());
            }
        } catch (IOException e) {
            dormerix.core.Log.DEBUG_LOG(4, "Reading record " + name + " failed!");
        }
        s.in = new DataInputStream(new ByteArrayInputStream(data));
        return s;
    }

    public static BGStore openStoreToWrite(String name) {
        BGStore s = new BGStore(name);
        s.bytes = new ByteArrayOutputStream();
        s.out = new DataOutputStream(s.bytes);
        return s;
    }

    public DataInputStream getInStream() {
        return in;
    }

    public DataOutputStream getOutStream() {
        return out;
    }

    public void close() {
        // A store opened to read has no output, so closing it writes nothing.
        if (out == null) {
            return;
        }
        // FileOutputStream truncates the file, so it holds only what was written since the store
        // was opened; try-with-resources closes it even when the write fails.
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(bytes.toByteArray());
        } catch (IOException e) {
            dormerix.core.Log.DEBUG_LOG(4, "Writing record " + file.getName() + " failed!");
        }
    }

    public static void delete(String name) {
        // The result of delete is ignored, so a record that was never written is simply left
        // absent.
        new BGStore(name).file.delete();
    }
}
