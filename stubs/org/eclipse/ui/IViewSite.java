/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

/** The site of a view. */
public interface IViewSite extends IWorkbenchPartSite {
	IActionBars getActionBars();
}
