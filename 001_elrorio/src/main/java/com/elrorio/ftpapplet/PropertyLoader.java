/*
 * Reads key/value pairs, one per line, from text resources reached by URL into a Hashtable.
 * Lookups of absent keys return an empty string or a default supplied by the caller. The
 * constructor records the base URL and can load from it at once. loadFromBasePath resolves a
 * resource name against that base, extends the prefix with a controller setting and falls back to
 * the default prefix when opening fails. Both loaders share the same line rules and the charset
 * from the static block, and later loads add entries or overwrite existing ones.
 */
package com.elrorio.ftpapplet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

public class PropertyLoader {
   private FtpAppletController controller = null;
   private String prefix = null;
   private Hashtable<String, String> entries = null;
   private URL baseUrl = null;
   private static final String[] keys = new String[2];
   private static String defaultPrefix;
   private static String charsetName;

   /**
    * Load failures here are printed and swallowed, so after a failed read the loader works but
    * holds no entries. With loadNow false, nothing is read until a load method is called.
    */
   public PropertyLoader(URL url, FtpAppletController controller, boolean loadNow) {
      this.prefix = defaultPrefix;
      this.controller = controller;
      this.entries = new Hashtable<>();
      PropertyLoader loader = this;
      URL source = url;
      if (FtpAppletController.flag == 0) {
         loader.baseUrl = source;

         try {
            if (!loadNow) {
               return;
            }

            loader = this;
            source = url;
         } catch (Exception exception) {
            exception.printStackTrace();
            return;
         }
      }

      try {
         loader.loadFrom(source);
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   public void loadFromBasePath() throws Exception {
      int flag = FtpAppletController.flag;
      PropertyLoader loader = this;
      append: {
         if (flag == 0) {
            // The controller setting is appended to the prefix only when it has a value for
            // keys[0].
            if (loader.controller.getSetting(keys[0]) == null) {
               break append;
            }

            loader = this;
         }

         loader.prefix = this.prefix + "" + this.controller.getSetting(keys[0]);
      }

      Object unused = null;

      InputStream stream;
      try {
         // The relative name is resolved against baseUrl, so prefix plus keys[1] names a resource
         // relative to the base location.
         stream = (new URL(this.baseUrl, this.prefix + keys[1])).openStream();
      } catch (IOException exception) {
         exception.printStackTrace();
         // Opening this fallback is outside the catch, so its failure, like any read error below,
         // propagates to the caller as the throws clause allows.
         stream = (new URL(this.baseUrl, defaultPrefix + keys[1])).openStream();
      }

      // charsetName decodes the bytes, and a charset name the runtime does not support makes the
      // reader constructor throw.
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charsetName));
      Object line = null;

      // Each non-empty line holds one key/value pair.
      while((line = reader.readLine()) != null) {
         String trimmed = ((String)line).trim();
         if (flag != 0) {
            return;
         }

         int length = trimmed.length();
         String text;
         String separator;
         if (flag == 0) {
            // Lines are trimmed first, so whitespace-only lines are skipped as empty.
            if (length == 0) {
               continue;
            }

            text = trimmed;
            separator = "";
            if (flag != 0) {
               String[] parts = text.split(separator);
               if (flag == 0) {
                  if (parts.length == 2) {
                     this.entries.put(parts[0].trim(), parts[1].trim());
                  }

                  if (flag != 0) {
                     break;
                  }
               }

               continue;
            }

            length = text.contains(separator) ? 1 : 0;
         }

         // Lines that do not contain the separator are skipped.
         if (length != 0) {
            text = trimmed;
            separator = "";
            if (flag == 0) {
               if (!text.contains(separator)) {
                  continue;
               }

               text = trimmed;
               separator = "";
            }
         } else {
            text = trimmed;
            separator = "";
         }

         // String.split treats the separator as a regular expression and drops trailing empty
         // parts. A line with an empty value part, or one that splits into three or more parts, is
         // therefore ignored. Keys and values are trimmed before storing, and a repeated key
         // overwrites its earlier value.
         String[] parts = text.split(separator);
         if (flag == 0) {
            if (parts.length == 2) {
               this.entries.put(parts[0].trim(), parts[1].trim());
            }

            if (flag != 0) {
               break;
            }
         }
      }

      reader.close();
   }

   /**
    * Applies the same line rules as loadFromBasePath, but reads the given URL directly, and any
    * exception reaches the caller.
    */
   public void loadFrom(URL url) throws Exception {
      int flag = FtpAppletController.flag;
      BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), charsetName));
      Object line = null;

      // Each non-empty line holds one key/value pair.
      while((line = reader.readLine()) != null) {
         String trimmed = ((String)line).trim();
         if (flag != 0) {
            return;
         }

         int length = trimmed.length();
         String text;
         String separator;
         if (flag == 0) {
            if (length == 0) {
               continue;
            }

            text = trimmed;
            separator = "";
            if (flag != 0) {
               String[] parts = text.split(separator);
               if (flag == 0) {
                  if (parts.length == 2) {
                     this.entries.put(parts[0].trim(), parts[1].trim());
                  }

                  if (flag != 0) {
                     break;
                  }
               }

               continue;
            }

            length = text.contains(separator) ? 1 : 0;
         }

         if (length != 0) {
            text = trimmed;
            separator = "";
            if (flag == 0) {
               if (!text.contains(separator)) {
                  continue;
               }

               text = trimmed;
               separator = "";
            }
         } else {
            text = trimmed;
            separator = "";
         }

         String[] parts = text.split(separator);
         if (flag == 0) {
            if (parts.length == 2) {
               this.entries.put(parts[0].trim(), parts[1].trim());
            }

            if (flag != 0) {
               break;
            }
         }
      }

      reader.close();
   }

   /**
    * Absent keys yield an empty string. A null key makes Hashtable throw NullPointerException.
    */
   public String getValue(String key) {
      Hashtable table = this.entries;
      Object lookup = key;
      if (FtpAppletController.flag == 0) {
         if (!table.containsKey(lookup)) {
            return "";
         }

         table = this.entries;
         lookup = key;
      }

      return (String)table.get(lookup);
   }

   /**
    * Returns defaultValue only when the key is absent; a stored value is returned even if it is
    * empty.
    */
   public String getValueOrDefault(String key, String defaultValue) {
      Hashtable table = this.entries;
      Object lookup = key;
      if (FtpAppletController.flag == 0) {
         if (!table.containsKey(lookup)) {
            return defaultValue;
         }

         table = this.entries;
         lookup = key;
      }

      return (String)table.get(lookup);
   }

   /**
    * A one-character value has that character XORed with 113 first, then goes through unmask like
    * any longer value.
    */
   private static char[] prepareChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 113);
      }

      return chars;
   }

   /**
    * XORs each character in place with the mask for its position modulo 5, cycling through 115,
    * 56, 7, 88 and 113, so position 6 uses 56. The changed array is then turned into an interned
    * string.
    */
   private static String unmask(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char ch = chars[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 115;
            break;
         case 1:
            mask = 56;
            break;
         case 2:
            mask = 7;
            break;
         case 3:
            mask = 88;
            break;
         default:
            mask = 113;
         }

         chars[index] = (char)(ch ^ mask);
      }

      return (new String(chars)).intern();
   }

   static {
      keys[0] = unmask(prepareChars(""));
      keys[1] = unmask(prepareChars(""));
      // keys[0] serves both as the name of the controller setting and as the starting prefix for
      // resource names.
      defaultPrefix = keys[0];
      // This charset decodes every resource read by both load methods.
      charsetName = unmask(prepareChars(""));
   }
}
