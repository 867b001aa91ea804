/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.console;

import org.eclipse.jface.resource.ImageDescriptor;

/** Keeps its text; every line written to it also goes to standard output. */
public class MessageConsole implements IConsole {
	private final String name;
	private final StringBuffer text = new StringBuffer();
	private volatile Runnable listener;

	public MessageConsole(String name, ImageDescriptor image) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public MessageConsoleStream newMessageStream() {
		return new MessageConsoleStream(this);
	}

	public void clearConsole() {
		synchronized (text) {
			text.setLength(0);
		}
		changed();
	}

	/** The host's Console view: told after each change. */
	public void setListener(Runnable r) {
		listener = r;
	}

	private void changed() {
		Runnable r = listener;
		if (r != null)
			r.run();
	}

	public String getText() {
		synchronized (text) {
			return text.toString();
		}
	}

	void append(String s) {
		synchronized (text) {
			text.append(s);
		}
		changed();
	}
}
