/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import org.eclipse.swt.widgets.Composite;

/** A stack of editors in the editor area. */
public class EditorStack extends PartStack {
	EditorStack(Composite parent, WorkbenchPage page) {
		super(parent, page);
	}

	/** A new, empty stack for that editor area; add it to the area to place it. */
	public static EditorStack newEditorWorkbook(EditorSashContainer container, WorkbenchPage page) {
		return new EditorStack(container.sash, page);
	}
}
