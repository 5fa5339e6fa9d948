/*
 * Watches for one named property change and moves the height difference onto the main frame's
 * transfer panel. When the watched value grows, the transfer panel's preferred height shrinks by
 * the same amount.
 */
package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PreferredHeightListener implements PropertyChangeListener
{
	private PreferredHeightListener(MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		if (!e.getPropertyName().equals(propertyName))
		{
			return;
		}
		// Both values are parsed from their string forms, so a non-numeric value throws
		// NumberFormatException.
		int height = new Integer(e.getNewValue().toString()).intValue();
		int oldHeight = new Integer(e.getOldValue().toString()).intValue();
		/*
		 * we want to ignore the initial event where oldHeight=-1
		 */
		if (oldHeight == -1)
		{
			return;
		}
		// The width is kept and (oldHeight - height) is added, so going from 100 to 120 lowers the
		// panel's preferred height by 20.
		MainFrame.getTransferPanel(owner).setPreferredSize(
				new Dimension(MainFrame.getTransferPanel(owner)
						.getPreferredSize().width,
						MainFrame.getTransferPanel(owner).getPreferredSize().height
								+ (oldHeight - height)));
		
	}

	PreferredHeightListener(MainFrame mainFrame, ListenerHelper helper)
	{
		this(mainFrame);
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
					key = 41;
					break;
				case 1:
					key = 44;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 109;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	final MainFrame owner;
	/**
	 * Set once from s when the class loads, and compared against each event's property name.
	 */
	private static final String propertyName;
	static 
	{
		String s = s("".toCharArray());
		propertyName = s;
	}
}
