/*
 * Keeps a process-wide list of temporary files in a static Vector so they can be deleted together
 * later. register adds files without checking for duplicates, unregister removes the first equal
 * entry, and clear forgets every entry without touching the disk. deleteAll walks the list,
 * deletes files that still exist and prints each deleted file's absolute path between two message
 * parts from the static block. It leaves the entries in the list, so a later call finds those
 * files gone and skips them.
 */
package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class TempFiles {
   private static Vector<File> files = new Vector<>();
   private static final String[] messages = new String[2];

   public static void register(File file) {
      files.add(file);
   }

   public static void unregister(File file) {
      files.remove(file);
   }

   public static void clear() {
      files.clear();
   }

   public static void deleteAll() {
      int flag = FtpAppletController.flag;
      Iterator<File> iterator = files.iterator();

      while(iterator.hasNext()) {
         File file = iterator.next();
         File target = file;
         // With flag zero, files that no longer exist are skipped before any delete is attempted.
         if (flag == 0) {
            if (!target.exists()) {
               continue;
            }

            target = file;
         }

         // The path is read before deleting and printed only when delete reports success, so a
         // failed deletion prints nothing.
         String path = target.getAbsolutePath();
         if (file.delete()) {
            System.out.println(messages[1] + path + messages[0]);
         }

         if (flag != 0) {
            return;
         }
      }

   }

   // Unmasks the log message parts.
   static {
      // Both message parts use the mask cycle 55, 94, 60, 116, 116 by position modulo 5. The last
      // two masks are equal, so positions 3 and 4 of each cycle get the same XOR.
      char[] chars0 = "".toCharArray();
      int length0 = chars0.length;

      for(int index = 0; length0 > index; ++index) {
         char ch = chars0[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 55;
            break;
         case 1:
            mask = 94;
            break;
         case 2:
            mask = 60;
            break;
         case 3:
            mask = 116;
            break;
         default:
            mask = 116;
         }

         chars0[index] = (char)(ch ^ mask);
      }

      messages[0] = (new String(chars0)).intern();
      char[] chars1 = "".toCharArray();
      int length1 = chars1.length;

      for(int index = 0; length1 > index; ++index) {
         char ch = chars1[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 55;
            break;
         case 1:
            mask = 94;
            break;
         case 2:
            mask = 60;
            break;
         case 3:
            mask = 116;
            break;
         default:
            mask = 116;
         }

         chars1[index] = (char)(ch ^ mask);
      }

      messages[1] = (new String(chars1)).intern();
   }
}
