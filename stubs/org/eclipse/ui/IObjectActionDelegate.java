/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;

/** The work behind a popup menu action. */
public interface IObjectActionDelegate extends IActionDelegate {
	void setActivePart(IAction action, IWorkbenchPart targetPart);
}
