/*
 * Stand-in for the platform's modified jcifs SmbFileInputStream, which cannot be had (the jcifs
 * that registries serve has no abortRead()). It reads a file of this machine in place of a file on
 * an SMB share.
 */
package jcifs.smb;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file read from its start.
 */
public class SmbFileInputStream extends FileInputStream {

    public SmbFileInputStream(String path) throws FileNotFoundException {
        super(path);
    }

    /**
     * Ends the reading: the file is closed.
     */
    public void abortRead() throws IOException {
        close();
    }
}
