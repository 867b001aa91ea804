/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import org.eclipse.swt.widgets.Control;

/** A piece of the page's layout. */
public abstract class LayoutPart {
	ILayoutContainer container;

	/** The stack or sash holding this part. */
	public ILayoutContainer getContainer() {
		return container;
	}

	/** The widget of this part. */
	public abstract Control getControl();
}
