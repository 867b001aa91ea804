/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.viewers;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/** A zoom combo for a toolbar, zooming the part's viewer. */
public class ZoomContributionViewItem extends ContributionItem {
	private static final int[] ZOOMS = { 50, 100, 200 };
	private final IZoomableWorkbenchPart part;
	private Combo combo;

	public ZoomContributionViewItem(IZoomableWorkbenchPart part) {
		this.part = part;
	}

	@Override
	public void fill(ToolBar parent, int index) {
		ToolItem item = index >= 0 ? new ToolItem(parent, SWT.SEPARATOR, index) : new ToolItem(parent, SWT.SEPARATOR);
		combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		for (int z : ZOOMS)
			combo.add(z + "%");
		combo.addListener(SWT.Selection, e -> {
			AbstractZoomableViewer v = part.getZoomableViewer();
			if (v != null && combo.getSelectionIndex() >= 0)
				v.setZoom(ZOOMS[combo.getSelectionIndex()] / 100.0);
		});
		combo.pack();
		item.setWidth(combo.getSize().x);
		item.setControl(combo);
		update();
	}

	/** Shows the viewer's zoom in the combo. */
	@Override
	public void update() {
		AbstractZoomableViewer v = part.getZoomableViewer();
		if (combo == null || combo.isDisposed() || v == null)
			return;
		for (int i = 0; i < ZOOMS.length; i++)
			if (ZOOMS[i] == Math.round(v.getZoom() * 100))
				combo.select(i);
	}
}
