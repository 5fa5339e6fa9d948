/*
 * Joins file names into one string with a comma after each name, and splits such a string on
 * commas; joinCsv stops after the first name whenever AppletResources.controlFlag is nonzero.
 */
package com.elrorio.ftpapplet;

public class CsvUtil {
    public static String joinCsv(String[] filenames) {
        int be = AppletResources.controlFlag;
        StringBuilder csvBuilder = new StringBuilder();

        for (int i = 0; i < filenames.length; ++i) {
            // Each name gets a trailing comma, so {"a","b"} gives "a,b,"; String.split drops the
            // trailing empty piece, so splitCsv returns ["a","b"] again.
            csvBuilder.append(filenames[i]).append(",");
            if (be != 0) {
                break;
            }
        }

        return csvBuilder.toString();
    }

    public static String[] splitCsv(String csv) {
        return csv.split(",");
    }
}
