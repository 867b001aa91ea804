/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Listener;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** A stack of panes shown as the tabs of a folder. */
public class PartStack extends LayoutPart implements ILayoutContainer {
	final CTabFolder folder;

	PartStack(Composite parent, WorkbenchPage page) {
		folder = new CTabFolder(parent, SWT.BORDER | SWT.CLOSE);
		folder.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> page.activate(pane(e.item).part)));
		folder.addCTabFolder2Listener(CTabFolder2Listener.closeAdapter(e -> {
			e.doit = false;
			page.close(pane(e.item), true);
		}));
	}

	private static PartPane pane(Object item) {
		return (PartPane) ((CTabItem) item).getData();
	}

	public Control getControl() {
		return folder;
	}

	/** Makes the pane a tab of this stack, taking it from its former stack. */
	void add(PartPane p) {
		if (p.item != null)
			p.item.dispose();
		p.control.setParent(folder);
		p.item = new CTabItem(folder, SWT.CLOSE);
		p.item.setText(p.getTitle());
		p.item.setData(p);
		p.item.setControl(p.control);
		p.container = this;
	}

	void select(PartPane p) {
		folder.setSelection(p.item);
	}

	boolean isEmpty() {
		return folder.getItemCount() == 0;
	}
}
