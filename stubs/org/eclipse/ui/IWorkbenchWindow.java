/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

/** The workbench window. */
public interface IWorkbenchWindow {
	IWorkbenchPage getActivePage();

	Shell getShell();
}
