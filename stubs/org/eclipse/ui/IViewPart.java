/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

/** A view. */
public interface IViewPart extends IWorkbenchPart {
	void init(IViewSite site) throws PartInitException;

	IViewSite getViewSite();
}
