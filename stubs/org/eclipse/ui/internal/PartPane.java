/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPart;

/** Holds one view or editor: a tab of a stack, with a toolbar above the part's content. */
public class PartPane extends LayoutPart {
	final IWorkbenchPart part;
	final Composite control, content;
	ToolBarManager tools;
	CTabItem item;
	private String title;

	PartPane(IWorkbenchPart part, String title, PartStack stack) {
		this.part = part;
		this.title = title;
		control = new Composite(stack.folder, SWT.NONE);
		control.setData(this);
		GridLayout gl = new GridLayout();
		gl.marginWidth = gl.marginHeight = gl.verticalSpacing = 0;
		control.setLayout(gl);
		content = new Composite(control, SWT.NONE);
		content.setLayout(new FillLayout());
		content.setLayoutData(new GridData(GridData.FILL_BOTH));
		stack.add(this);
	}

	/** This pane, the layout part of its view or editor. */
	public LayoutPart getPart() {
		return this;
	}

	public Control getControl() {
		return control;
	}

	/** The toolbar, made on first use. */
	ToolBarManager getToolBarManager() {
		if (tools == null) {
			tools = new ToolBarManager(SWT.FLAT);
			tools.createControl(control).moveAbove(content);
		}
		return tools;
	}

	String getTitle() {
		return title;
	}

	/** Sets the tab's text. */
	public void setTitle(String t) {
		title = t;
		if (item != null && !item.isDisposed())
			item.setText(t);
	}
}
