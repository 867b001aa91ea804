/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

public final class PlatformUI {
	private static IWorkbench workbench;

	private PlatformUI() {
	}

	/** The host sets the running workbench. */
	public static void setWorkbench(IWorkbench wb) {
		workbench = wb;
	}

	public static IWorkbench getWorkbench() {
		return workbench;
	}
}
