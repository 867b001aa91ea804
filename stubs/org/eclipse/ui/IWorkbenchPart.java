/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Composite;

/** A view or an editor. */
public interface IWorkbenchPart {
	IWorkbenchPartSite getSite();

	void createPartControl(Composite parent);

	void setFocus();

	void dispose();
}
