/*
 * Deletes the files and folders in the chosen table rows on its own thread, between the
 * controller's beginTask and endTask calls. It reconnects first if the transfer is not connected.
 * Each deletion goes through the S3 transfer or the generic transfer, depending on the
 * controller's remote and S3 flags. Afterwards it drops the directory cache entry for the current
 * path, then either refreshes the views or shows a localized message if any deletion failed.
 */
package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.S3Transfer;
import com.elrorio.util.ui.progress.ProgressEvent;
import com.elrorio.util.ui.progress.ProgressListener;
import com.elrorio.util.ui.progress.dialog.ProgressDialog;

import java.util.Hashtable;
import java.util.Vector;

public class FileTransferThread extends Thread implements ProgressListener
{

	/**
	 * The rows are row indices of the table; their entries are read only when run executes.
	 */
	public FileTransferThread(FtpAppletController controller, FileListTable table, int rows[])
	{
		progress = null;
		this.controller = controller;
		this.rows = rows;
		this.table = table;
		selected = new Vector();
		progress = new ProgressDialog(controller.getFrame());
		progress.setIndeterminate(true);
	}

	/*
	 * implementing of the ProgressListener interface
	 */
	public void progressChanged(ProgressEvent event)
	{
	}

	public void run()
	{
		progress.addProgressListener(this);
		boolean failed = false;
		controller.beginTask();
		boolean connected = controller.getFileTransfer().isConnected();

		if (!connected)
		{
			try
			{
				// A failed reconnect is ignored here; each deletion then fails on its own and goes
				// through the catch below.
				controller.reconnect();
			}
			catch (Exception e1)
			{
			}
		}
		int sumFolders = 0;
		int sumFiles = 0;
		for (int i = 0; i < rows.length; i++)
		{
			int currentRow = rows[i];
			// The name column must hold a FileEntry, or the cast throws and ends the thread.
			FileEntry e = (FileEntry) table.getValueAt(currentRow, FileBrowserPanel.NAME_COLUMN);
			String fileName = e.getName();
			boolean isFile = e.getType() == FileEntry.FILE;
			// Entries whose name equals strings[2] are skipped and not counted.
			if (fileName.equals(strings[2]))
				continue;
			try
			{
				if (isFile)
				{ /* handle file */
					// Local deletions and remote non-S3 deletions use the same call. Only remote
					// S3 uses deleteObject.
					if (controller.isRemote())
					{
						if (controller.isS3Transfer())
						{ /* handle s3 */
							((S3Transfer) controller.getFileTransfer()).deleteObject(fileName);
						}
						else
						{
							controller.getFileTransfer().deleteRemoteFile(fileName);
						}
					}
					else
					{
						controller.getFileTransfer().deleteRemoteFile(fileName);
					}
					// An entry is recorded and counted only after its deletion returns without
					// throwing.
					selected.addElement(e);
					sumFiles++;
					continue;
				}
				/* handle folder */
				if (controller.isRemote())
				{
					if (controller.isS3Transfer())
					{
						((S3Transfer) controller.getFileTransfer()).deleteFolder(fileName);
					}
					else
					{
						controller.getFileTransfer().deleteRemoteDirectory(fileName);
					}
				}
				else
				{
					controller.getFileTransfer().deleteRemoteDirectory(fileName);
				}
				selected.addElement(e);
				sumFolders++;
			}
			catch (Exception e1)
			{
				// Once set, failed stays true, so a single failure replaces the refresh with the
				// message.
				failed = true;
				try
				{
					// still connected: go on with the next entry
					if (controller.getFileTransfer().isConnected())
						continue;
					// A dropped connection waits the reconnect delay before retrying. If reconnect
					// returns false, the remaining rows are not tried. An exception here is
					// swallowed, and the loop moves to the next row.
					Thread.sleep(controller.getReconnectDelay());
					if (!controller.reconnect())
						break;
				}
				catch (Exception e3)
				{
				}
			}
		}

		// if an error occurred a message is shown to the user,
		// otherwise the views are refreshed
		Hashtable h = controller.getDirectoryCache();
		// The cache is keyed by the trimmed path field text, so removing that key makes the next
		// listing of this path skip the cache.
		if (h != null)
			controller.getDirectoryCache().remove(controller.getPathField().getText().trim());
		
		if (!failed)
		{
			controller.refreshViews();
		}
		else
		{
			controller.showMessage(controller.getLocalizedString(strings[0]),controller.getLocalizedString(strings[1]));
		}
		progress.close();
		controller.endTask();
	}

	/*
	 * decodes an encoded string constant
	 */
	private static String s(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 91;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 113;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private Vector selected;
	private int rows[];
	private FtpAppletController controller;
	private ProgressDialog progress;
	private FileListTable table;
	private static final String strings[];
	static {
		String as[] = new String[3];
		as[0] = s("".toCharArray());
		as[1] = s("".toCharArray());
		as[2] = s("".toCharArray());
		strings = as;
	}
}
