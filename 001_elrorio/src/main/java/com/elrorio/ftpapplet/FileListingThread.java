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
            String childFiles[] = file.list();
            Vector<File> mustListFiles = new Vector<File>(10);
            Vector<File> regList = new Vector<File>(10);
            File childFile = null;
            int rowIndex;
      
            boolean listWithMask = false;
            boolean listHidden = false;
             
            listWithMask = applet.getFileMask() 
                  != null;
            
            listHidden = applet.isShowHidden();
            
             
            for (int i = 0; (childFiles != null)
                     && (i < childFiles.length); i++)
            {
               childFile = new File(file, childFiles[i]);
            
               if (childFile.isDirectory())
               {
                  if(listHidden)
                     mustListFiles.addElement(childFile);
                  else if(!childFile.isHidden())
                     mustListFiles.addElement(childFile);
               }
               else if(listWithMask)
               {
                  if(matchesFilter(childFiles[i], applet.getFileMask()))
                  {
                     if(listHidden)
                        regList.addElement(childFile);
                     else if(!childFile.isHidden())
                        regList.addElement(childFile);
                  }
               }
               else
               {
                  if(listHidden)
                     regList.addElement(childFile);
                  else if(!childFile.isHidden())
                     regList.addElement(childFile);
               }
            }
      
            Vector<FileEntry> fileRows = new Vector<FileEntry>();
             
            FileEntry row = new FileEntry(strings[0], FileEntry.FOLDER, 0, 1);
            row.setIcon(new ImageIcon(FileListingThread.class.getResource(folderIconPath)));
            fileRows.add(row);
            
                rowIndex = 1;
               
               if((mustListFiles != null) && (mustListFiles.size() > 0))
               {
                  applet.sortFiles((mustListFiles), 0,
                     mustListFiles.size()-1);
               
                  for (int i = 0; i < mustListFiles.size(); i++)
                  {
                     
                     childFile = (File) mustListFiles.elementAt(i);
                     row = new FileEntry(childFile.getName(), FileEntry.FOLDER, rowIndex, 1);
                     row.setIcon(new ImageIcon(FileListingThread.class.getResource(folderIconPath)));
                     row.setDate(new Date(childFile.lastModified()));
                     fileRows.add(row);
                     rowIndex++;
                  }
               }
            
                
               if((regList != null) && (regList.size() > 0))
               {
                  applet.sortFiles((regList), 0,
                     regList.size()-1);
           
                  for(int i = 0; i < regList.size(); i++)
                  {
                     childFile = (File) regList.elementAt(i);
                     row = new FileEntry(childFile.getName(), FileEntry.FILE, rowIndex, 1);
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
         ex.printStackTrace();
      }
      
      finally
      {
         applet.getTopContainer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         applet.endBusy();
      }
   }

   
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
         
         return !result;
      }
      catch(java.util.regex.PatternSyntaxException e)
      {
             JOptionPane.showMessageDialog(null, strings[1], strings[2], JOptionPane.ERROR_MESSAGE);
      }
      
      return true;
   }
}
