/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.widgets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.zest.layouts.algorithms.TreeLayoutAlgorithm;

/**
 * A canvas drawing nodes as labelled boxes and connections as lines. A click selects the item
 * under the mouse and sends SWT.Selection; the layout is re-applied on resize.
 */
public class Graph extends Canvas {
	final List<GraphNode> nodes = new ArrayList<>();
	final List<GraphConnection> connections = new ArrayList<>();
	private final List<GraphItem> selection = new ArrayList<>();
	private TreeLayoutAlgorithm algorithm;
	private int connectionStyle;
	private double scale = 1;
	private Point size = new Point(0, 0);

	public Graph(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED | SWT.H_SCROLL | SWT.V_SCROLL);
		setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.Resize, e -> applyLayout());
		addListener(SWT.MouseDown, this::mouseDown);
		getHorizontalBar().addListener(SWT.Selection, e -> redraw());
		getVerticalBar().addListener(SWT.Selection, e -> redraw());
	}

	/** Connections made after this get the style too (2: directed). */
	public void setConnectionStyle(int connectionStyle) {
		this.connectionStyle = connectionStyle;
	}

	public int getConnectionStyle() {
		return connectionStyle;
	}

	/** Sets the layout, and applies it now when apply is true. */
	public void setLayoutAlgorithm(TreeLayoutAlgorithm algorithm, boolean apply) {
		this.algorithm = algorithm;
		if (apply)
			applyLayout();
	}

	/** Sizes the nodes and lays them out in the visible area, or more when they need it. */
	public void applyLayout() {
		if (isDisposed())
			return;
		GC gc = new GC(this);
		for (GraphNode n : nodes)
			n.measure(gc);
		gc.dispose();
		Rectangle area = getClientArea();
		size = algorithm == null ? new Point(area.width, area.height)
				: algorithm.applyLayout(nodes, connections, area.width, area.height);
		updateScrollBars();
		redraw();
	}

	/** Removes every node and connection. */
	public void clear() {
		nodes.clear();
		connections.clear();
		selection.clear();
		redraw();
	}

	public List<GraphItem> getSelection() {
		return selection;
	}

	public void setSelection(GraphItem[] items) {
		selection.clear();
		selection.addAll(Arrays.asList(items));
		redraw();
	}

	/** The zoom: 1 draws at 100%. */
	public void setScale(double scale) {
		this.scale = scale;
		updateScrollBars();
		redraw();
	}

	public double getScale() {
		return scale;
	}

	private void updateScrollBars() {
		Rectangle area = getClientArea();
		ScrollBar h = getHorizontalBar(), v = getVerticalBar();
		h.setValues(h.getSelection(), 0, Math.max(1, (int) (size.x * scale)), Math.max(1, area.width), 10, area.width);
		v.setValues(v.getSelection(), 0, Math.max(1, (int) (size.y * scale)), Math.max(1, area.height), 10, area.height);
	}

	private void paint(GC gc) {
		Transform t = new Transform(getDisplay());
		t.translate(-getHorizontalBar().getSelection(), -getVerticalBar().getSelection());
		t.scale((float) scale, (float) scale);
		gc.setAntialias(SWT.ON);
		gc.setTransform(t);
		for (GraphConnection c : connections)
			c.paint(gc);
		for (GraphNode n : nodes)
			n.paint(gc);
		gc.setTransform(null);
		t.dispose();
	}

	private void mouseDown(Event e) {
		int x = (int) ((e.x + getHorizontalBar().getSelection()) / scale);
		int y = (int) ((e.y + getVerticalBar().getSelection()) / scale);
		GraphItem hit = null;
		for (GraphNode n : nodes)
			if (n.contains(x, y))
				hit = n;
		for (int i = connections.size() - 1; hit == null && i >= 0; i--)
			if (connections.get(i).contains(x, y))
				hit = connections.get(i);
		setSelection(hit == null ? new GraphItem[0] : new GraphItem[] { hit });
		notifyListeners(SWT.Selection, new Event());
	}
}
