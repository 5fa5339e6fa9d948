package com.elrorio.inet.sftp;

/**
 * This class extends {@link SftpException} and throws an exception when a permission is denied.
 */
public class SftpPermissionDeniedException extends SftpException {
    private String resource;

    private static final String prefix;

    static {
        char[] encrypted = "".toCharArray();
        char[] data = encrypted;
        for (int i = 0, n = data.length; i < n; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 125;
                    break;
                case 1:
                    c = 117;
                    break;
                case 2:
                    c = 122;
                    break;
                case 3:
                    c = 51;
                    break;
                default:
                    c = 47;
            }
            data[i] ^= c;
        }
        prefix = new String(data).intern();

    }

    /**
     * Constructs a new instance of this class using the specified <code>resource</code>.
     *
     * @param resource resource on behalf of which permission is denied
     */
    public SftpPermissionDeniedException(String resource) {
        super(prefix + resource);

        this.resource = resource;
    }

    /**
     * Retrieves resource on behalf of which permission is denied.
     *
     * @return resource on behalf of which permission is denied
     */
    public String getResource() {
        return resource;
    }
}
