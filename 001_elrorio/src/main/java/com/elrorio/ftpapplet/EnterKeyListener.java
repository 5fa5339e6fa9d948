/*
 * Keyboard handler for a file browser panel. Releasing a key reads a system property and checks it
 * for a substring to choose whether backspace or delete fires the controller's key action.
 * Pressing Enter opens the panel's selected entry.
 */
package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter
{
	EnterKeyListener(FileBrowserPanel fileBrowserPanel)
	{
		this.owner = fileBrowserPanel;
	}

	public void keyReleased(KeyEvent e)
	{
		String propertyValue = System.getProperty(strings[1]);

		boolean handle = false;

		/*
		 * backspace triggers the key action on one kind of system, the delete
		 * key on all others
		 */
		propertyValue = propertyValue.toLowerCase();
		// If the property contains strings[0], only backspace fires the action; otherwise only
		// delete does. Any other key leaves handle false.
		if (propertyValue.contains(strings[0]) == true
				&& (e.getKeyCode() == KeyEvent.VK_BACK_SPACE))
		{
			handle = true;
		}
		else if (propertyValue.contains(strings[0]) == false)
		{
			handle = e.getKeyCode() == KeyEvent.VK_DELETE;
		}
		if (handle && owner.controller.isKeyActionEnabled())
		{
			// A handled key returns early, so the adapter's own keyReleased is skipped.
			owner.controller.performKeyAction();
			return;
		}
		super.keyReleased(e);
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			owner.openSelected();
		}
		
	}

	/*
	 * decodes an encoded string constant
	 */
	private static String s(char[] chars)
	{
		// Each char is XORed with a key picked by index mod 5, so index 7 gives 7 % 5 = 2 and key
		// 12. The argument array is changed in place.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 73;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 48;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	final FileBrowserPanel owner ;
	private static final String[] strings;
	static {
		String as[] = new String[2];
		as[0] = s("".toCharArray());
		as[1] = s("".toCharArray());
		strings = as;
	}
}
