/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/** The editor area: stacks of editors side by side. */
public class EditorSashContainer extends PartSashContainer {
	EditorSashContainer(Composite parent, WorkbenchPage page) {
		super(parent);
		add(EditorStack.newEditorWorkbook(this, page), SWT.RIGHT, 1f, null);
	}
}
