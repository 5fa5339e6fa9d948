/*
 * Builds the row list for a local directory browser on a background thread. run reads the
 * directory from the browser and splits its children into folders and files, following the
 * applet's hidden-file and mask settings. It sorts each group through the applet and hands one
 * combined list of FileEntry rows to browser.setRows. The applet shows a wait cursor and is marked
 * busy for the whole run. Both are reset in a finally block, so beginBusy and endBusy stay paired
 * even when listing fails.
 */
package com.elrorio.ftpapplet;

import java.awt.Cursor;
import java.io.File;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class FileListingThread extends Thread
{
   private FtpAppletController applet; 
   private FileBrowserPanel browser;
   private static final String folderIconPath = "".intern();
   private static final String fileIconPath = "".intern();
   private static final String[] strings = {
         "".intern(),
         "".intern(),
         "".intern() };
   
   public FileListingThread(FtpAppletController applet,
            FileBrowserPanel browser)
   {
      this.applet = applet;
      this.browser = browser;
   }
   
   @Override
   @SuppressWarnings("unchecked")
   public void run()
   {
      try 
      {
         
         applet.getTopContainer().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            applet.beginBusy();
            
            File file = browser.getDirectory();
            // File.list returns null when the path is not a readable directory; the loop guard
            // then skips the loop, leaving only the leading row.
            String childFiles[] = file.list();
            Vector<File> folders = new Vector<File>(10);
            Vector<File> files = new Vector<File>(10);
            File childFile = null;
            int rowIndex;
      
            boolean listWithMask = false;
            boolean listHidden = false;
             
            // A non-null mask filters files only; folders are listed regardless of it.
            listWithMask = applet.getFileMask() 
                  != null;
            
            listHidden = applet.isShowHidden();
            
             
            for (int i = 0; (childFiles != null)
                     && (i < childFiles.length); i++)
            {
               childFile = new File(file, childFiles[i]);
            
               // Hidden entries are kept only when show-hidden is on; otherwise isHidden drops
               // them in every branch.
               if (childFile.isDirectory())
               {
                  if(listHidden)
                     folders.addElement(childFile);
                  else if(!childFile.isHidden())
                     folders.addElement(childFile);
               }
               else if(listWithMask)
               {
                  if(matchesFilter(childFiles[i], applet.getFileMask()))
                  {
                     if(listHidden)
                        files.addElement(childFile);
                     else if(!childFile.isHidden())
                        files.addElement(childFile);
                  }
               }
               else
               {
                  if(listHidden)
                     files.addElement(childFile);
                  else if(!childFile.isHidden())
                     files.addElement(childFile);
               }
            }
      
            Vector<FileEntry> fileRows = new Vector<FileEntry>();
             
            // Row index 0 is a fixed folder entry placed before the sorted children; it carries no
            // date.
            FileEntry row = new FileEntry(strings[0], FileEntry.FOLDER, 0, 1);
            row.setIcon(new ImageIcon(FileListingThread.class.getResource(folderIconPath)));
            fileRows.add(row);
            
                // Indexes continue across both groups: with 2 folders and 3 files, the folders get
                // rows 1 and 2 and the files get rows 3 to 5, so all folders come before all
                // files.
                rowIndex = 1;
               
               if((folders != null) && (folders.size() > 0))
               {
                  applet.sortFiles((folders), 0,
                     folders.size()-1);
               
                  for (int i = 0; i < folders.size(); i++)
                  {
                     
                     childFile = folders.elementAt(i);
                     row = new FileEntry(childFile.getName(), FileEntry.FOLDER, rowIndex, 1);
                     row.setIcon(new ImageIcon(FileListingThread.class.getResource(folderIconPath)));
                     row.setDate(new Date(childFile.lastModified()));
                     fileRows.add(row);
                     rowIndex++;
                  }
               }
            
                
               if((files != null) && (files.size() > 0))
               {
                  applet.sortFiles((files), 0,
                     files.size()-1);
           
                  for(int i = 0; i < files.size(); i++)
                  {
                     childFile = files.elementAt(i);
                     row = new FileEntry(childFile.getName(), FileEntry.FILE, rowIndex, 1);
                     // Only files get a size; folder rows leave it unset.
                     row.setFileSize(new Long(childFile.length()));
                     row.setDate(new Date(childFile.lastModified()));
                     row.setIcon(new ImageIcon(FileListingThread.class.getResource(fileIconPath)));
                     fileRows.add(row);
                     rowIndex++;
                  }
               }
            
            browser.setRows(fileRows);
      } 
      
      catch (Exception ex)
      {
         // Any failure is only printed; setRows is then not reached, so the browser keeps its
         // previous rows.
         ex.printStackTrace();
      }
      
      finally
      {
         applet.getTopContainer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         applet.endBusy();
      }
   }

   
   /**
    * Matches the whole name against the mask as a regular expression, since Matcher.matches
    * requires the entire input to match: with the mask .*\.txt, a.txt matches but a.txt.bak does
    * not. When the applet's mask is inverted the result is negated, so those two outcomes swap. A
    * mask that fails to compile shows an error dialog and returns true, so the file is listed
    * unfiltered.
    */
   private boolean matchesFilter(String name, String filter)
   {
      try
      {
         boolean result = false;
         
         Pattern pattern = Pattern.compile(filter);
         Matcher matcher = pattern.matcher(name);
         
         if(applet.isMaskInverted())
            result = !matcher.matches();
         else
            result = matcher.matches();      
         
         return result;
      }
      catch(java.util.regex.PatternSyntaxException e)
      {
             JOptionPane.showMessageDialog(null, strings[1], strings[2], JOptionPane.ERROR_MESSAGE);
      }
      
      return true;
   }
}
