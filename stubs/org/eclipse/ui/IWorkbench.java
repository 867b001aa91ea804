/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

/** The running workbench. */
public interface IWorkbench {
	IWorkbenchWindow getActiveWorkbenchWindow();

	Display getDisplay();

	IDecoratorManager getDecoratorManager();

	ISharedImages getSharedImages();
}
