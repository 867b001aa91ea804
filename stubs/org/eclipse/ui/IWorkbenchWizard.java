/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;

/** A wizard of the workbench. */
public interface IWorkbenchWizard extends IWizard {
	void init(IWorkbench workbench, IStructuredSelection selection);
}
