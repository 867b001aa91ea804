/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.console;

import java.util.ArrayList;
import java.util.List;

public class ConsolePlugin {
	private static final ConsolePlugin plugin = new ConsolePlugin();
	private final List<IConsole> consoles = new ArrayList<IConsole>();
	private final IConsoleManager manager = new IConsoleManager() {
		public synchronized IConsole[] getConsoles() {
			return consoles.toArray(new IConsole[0]);
		}

		public synchronized void addConsoles(IConsole[] added) {
			for (IConsole c : added)
				consoles.add(c);
		}
	};

	public static ConsolePlugin getDefault() {
		return plugin;
	}

	public IConsoleManager getConsoleManager() {
		return manager;
	}
}
