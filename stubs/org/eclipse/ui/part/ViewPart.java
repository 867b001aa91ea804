/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.part;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartSite;

/** Base of the views. */
public abstract class ViewPart implements IViewPart {
	private IViewSite site;

	public void init(IViewSite site) {
		this.site = site;
	}

	public IViewSite getViewSite() {
		return site;
	}

	public IWorkbenchPartSite getSite() {
		return site;
	}

	public void dispose() {
	}
}
