package com.elrorio.inet.sftp;

/**
 * This class extends {@link SftpException} and throws an exception if an operation is performed on the non-existing
 * resource.
 */
public class SftpFileNotFoundException extends SftpException {
    private String filename;

    private static final String[] messages = {
        "",
        ""
    };

    /**
     * Constructs a new instance of this class using the specified <code>filename</code>.
     *
     * @param filename name of the file
     */
    public SftpFileNotFoundException(String filename) {
        super(messages[1] + filename + messages[0]);

        this.filename = filename;
    }

    /**
     * Retrieves path/filename of the file which was not found on the server.
     *
     * @return path/filename filename of the file which was not found on the server.
     */
    public String getFilename() {
        return filename;
    }
}
