/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** Parts side by side in a sash, left to right. */
public class PartSashContainer extends LayoutPart implements ILayoutContainer {
	final SashForm sash;
	final List<LayoutPart> children = new ArrayList<LayoutPart>();

	PartSashContainer(Composite parent) {
		sash = new SashForm(parent, SWT.HORIZONTAL);
	}

	public Control getControl() {
		return sash;
	}

	/** Adds a part before the relative one (LEFT or TOP) or after it; the parts share the width. */
	public void add(LayoutPart child, int relationship, float ratio, LayoutPart relative) {
		int i = relative == null ? children.size()
				: children.indexOf(relative) + (relationship == SWT.LEFT || relationship == SWT.TOP ? 0 : 1);
		children.add(i, child);
		child.container = this;
		if (i + 1 < children.size())
			child.getControl().moveAbove(children.get(i + 1).getControl());
		else
			child.getControl().moveBelow(null);
		clean();
	}

	/** The last part. */
	public LayoutPart findBottomRight() {
		return children.isEmpty() ? null : children.get(children.size() - 1);
	}

	/** Moves a pane into a stack. */
	public void stack(LayoutPart newPart, ILayoutContainer refPart) {
		((PartStack) refPart).add((PartPane) newPart);
		((PartStack) refPart).select((PartPane) newPart);
	}

	/** Drops the empty stacks but one and lays the rest out. */
	void clean() {
		for (LayoutPart c : new ArrayList<LayoutPart>(children))
			if (children.size() > 1 && c instanceof PartStack && ((PartStack) c).isEmpty()) {
				children.remove(c);
				c.getControl().dispose();
			}
		int[] w = new int[children.size()];
		Arrays.fill(w, 1);
		sash.setWeights(w);
	}
}
