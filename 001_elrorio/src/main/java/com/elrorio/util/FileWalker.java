package com.elrorio.util;

import java.io.File;
import java.util.Enumeration;

/** 
 * FileWalker implements the Enumeration interface so that files can
 * be enumerated via the familiar hasMoreElements()/nextElement() interface
 */
public class FileWalker implements Enumeration
{
   static boolean debug = false;
   public static int maxDepth = 100;    // maximum depth to search
   public static int maxEntries = 1000;

   String path = null;     // starting search root path
   String currentPath = null;
   int depth = 0;          // current search depth
   int indices[] = new int[maxDepth];
   String pattern;         // search pattern
   boolean matchFullPath;  // match only filename when false
   boolean recursive;      // should the search be recursive?
   boolean returnDirs;     // return directories found
   boolean found = false;  // currently holding a file object
   File nextFile = null;   // next file object
   boolean needsAdvance = true;
   String children[] = null;

   /**
    * Constructs a FileWalker enumeration based on the provided path root and
    * search parameters.
    *
    * @param path     root directory to start the seach in
    * @param pattern  pattern to match files/directories with. Patterns can be filenames, or globular
    *                 strings for example; "*.xml" and can use | to match multiple files/directories;
    *                 "*.xml|*.txt
    * @param recursive should the search be recursive?
    * @param returnDirs should the enumeration return directories
    * @param matchFullPath if set, the pattern is matched on the full path, if not the filename is used
    */
   public FileWalker(final String path,
                     final String pattern,
                     final boolean recursive,
                     final boolean returnDirs,
                     final boolean matchFullPath)
   {
      File f;
      int i;

      f = new File(path);

      try{
         this.path = f.getCanonicalPath();
      }
      catch(Exception e)
      {
         System.err.println(strings[4]);
         this.path = f.getAbsolutePath();
      }
      this.currentPath = new String(this.path);

      f = new File(this.path);

      for(i=0;i<maxDepth;i++) indices[i] = 0;

      this.pattern = new String(pattern);
      this.recursive = recursive;
      this.returnDirs = returnDirs;
      this.matchFullPath = matchFullPath;

      // list the directory
      children = f.list();

      if(debug)
      {
         try{
            System.out.print(strings[9]+f.getCanonicalPath());
         }
         catch(Exception e)
         {
            System.err.println(strings[4]);
            System.out.println(strings[13]+f.getAbsolutePath());
         }
         System.out.print(recursive?strings[10]:"");
         System.out.print(returnDirs?strings[8]:"");
         System.out.print(matchFullPath?strings[12]:"");
         System.out.print(strings[11]);
         System.out.print(children.length);
         System.out.println(strings[7]);
         System.out.println(strings[2]+pattern);
      }
   }

   /**
    * Returns the next element
    */
   public Object nextElement()
   {
      if(needsAdvance)advance();
      needsAdvance = true;
      return nextFile;
   }

   /**
    * Returns true if there are more elements
    */
   public boolean hasMoreElements()
   {
      if(needsAdvance)advance();
      return found;
   }

   /**
    * Moves to the next entry to be returned by the enumeration.
    */
   private void advance()
   {
      String fn;
      File f;
      boolean isdir;
      boolean matched = false;

      if(debug)System.out.println(strings[3]+currentPath);

      while(true)
      {
         // the whole tree has been walked
         if(depth==-1)
         {
            nextFile = null;
            found = false;
            needsAdvance = false;
            return;
         }

         if(debug)
         {
            System.out.println(strings[6]+currentPath);
            System.out.println(strings[0]+Integer.toString(depth));
            System.out.println(strings[2]+pattern);
            System.out.println(strings[5]+Integer.toString(indices[depth]));
         }

         // time to move to the next directory
         if(children==null||indices[depth]==children.length){
            depth--;
            if(depth<0){
               if(depth==-1)
               {
                  nextFile = null;
                  found = false;
                  needsAdvance = false;
               }
               return;
            }
            if(currentPath.endsWith(File.separator))
               currentPath = currentPath.substring(0,
                                                   currentPath.length()-File.separator.length()); // back a level

            currentPath = currentPath.substring(0, currentPath.lastIndexOf(File.separator)); // back a level

            children = new File(currentPath).list();
            continue;
         }

         fn = children[indices[depth]];
         f = new File(currentPath+File.separator+children[indices[depth]]);

         if(debug) System.out.println(strings[1] +currentPath+File.separator+children[indices[depth]]);

         isdir = f.isDirectory();

         if(isdir)
         {
            // directories are skipped when neither recursing nor returning them
            if(!recursive&&!returnDirs)
            {
               indices[depth]++;
               continue; // move to next file
            }

            if(recursive&&!returnDirs)
            {
               // descend into the directory without returning it
               currentPath = f.getAbsolutePath();
               indices[depth]++;
               depth++;
               indices[depth] = 0;
               children = new File(currentPath).list();
               continue;
            }

            if(!recursive&&returnDirs)
            {
               // return the directory without descending into it
               indices[depth]++;
               nextFile = f;
               needsAdvance = false;
               found = true;
               return;
            }

            // return the directory and descend into it
            currentPath = f.getAbsolutePath();
            indices[depth]++;
            nextFile = f;
            needsAdvance = false;
            found = true;
            depth++;
            indices[depth] = 0;
            children = new File(currentPath).list();
            return;
         }

         // match provided pattern to the file
         if(matchFullPath)
            matched = matches(new String(pattern), f.getPath());
         else
            matched = matches(new String(pattern), f.getName());// only want the filename of matchFullPath is false

         indices[depth]++;
         if(matched){
            nextFile = f;
            needsAdvance = false;
            found = true;
            return;
         }
      }
   }

   /**
    * Matches a name against a pattern. '?' matches a single character, '*' matches
    * any run of characters and '|' separates alternative sub-patterns.
    */
   public boolean matches(String pattern,String name){
       int pointer = 0;
       while(true){
           // the name is matched from its start for every sub-pattern
           int internalPointer = 0;
           while(true){
               boolean nameDone = internalPointer>=name.length();
               boolean patternDone = (pointer>=pattern.length())||(pattern.charAt(pointer)=='|');
               // if pattern and name fully processed then it matched
               if(nameDone&&patternDone)return true;
               if(!nameDone&&!patternDone)
               {
                   if(pattern.charAt(pointer)=='?')
                   {
                       // ? matches any character
                       pointer++;
                       internalPointer++;
                       continue;
                   }
                   if(pattern.charAt(pointer)=='*')
                   {
                       pointer++; // skip over the '*'
                       // try a multitude of lengths
                       for(int i=name.length();i>=internalPointer;i--)
                           if (matches(pattern.substring(pointer),name.substring(i)))
                               return true;
                   }
                   else if(pattern.charAt(pointer)==name.charAt(internalPointer))
                   {
                       // matching characters
                       pointer++;
                       internalPointer++;
                       continue;
                   }
               }
               // the current sub-pattern failed, we can skip to the next sub-pattern seperated by |
               if( (pointer=pattern.indexOf('|',pointer)) == -1 )return false;
               pointer++;
               break;
           }
       }
   }

   //--------------------------------------------------------------------------
   // String table
   //
   private static final String strings[];

   // Decodes the string table.
   static { 
     String tbl[] = new String[14];
 
     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[0] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[1] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[2] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[3] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[4] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[5] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[6] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[7] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[8] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[9] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[10] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[11] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[12] = new String(c).intern();
     }

     { char c[] = "".toCharArray();
       for(int i=0; i<c.length; i++) {
         switch(i%5) {
           case 0: c[i]^=55; break;
           case 1: c[i]^=31; break;
           case 2: c[i]^=59; break;
           case 3: c[i]^=30; break;
           default: c[i]^=13; break;
         }
       }
       tbl[13] = new String(c).intern();
     }

     strings = tbl;
   }

}
