/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.viewers;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphConnection;
import org.eclipse.zest.core.widgets.GraphItem;
import org.eclipse.zest.core.widgets.GraphNode;
import org.eclipse.zest.layouts.algorithms.TreeLayoutAlgorithm;

/**
 * A viewer showing an IGraphContentProvider's elements in a Graph. Model objects map to items by
 * identity; every refresh (setInput too) rebuilds the graph and re-applies the layout.
 */
public class GraphViewer extends AbstractZoomableViewer {
	private final Graph graph;
	private final Map<Object, GraphItem> items = new IdentityHashMap<>();
	private int nodeStyle;

	public GraphViewer(Composite parent, int style) {
		graph = new Graph(parent, style);
		hookControl(graph);
	}

	/** 2 makes the connections directed. */
	public void setConnectionStyle(int style) {
		graph.setConnectionStyle(style);
	}

	/** A non-zero style hides the nodes' text from the next refresh on. */
	public void setNodeStyle(int style) {
		nodeStyle = style;
	}

	public void setLayoutAlgorithm(TreeLayoutAlgorithm algorithm) {
		graph.setLayoutAlgorithm(algorithm, true);
	}

	public Graph getGraphControl() {
		return graph;
	}

	@Override
	public Control getControl() {
		return graph;
	}

	@Override
	public void setZoom(double zoom) {
		graph.setScale(zoom);
	}

	@Override
	public double getZoom() {
		return graph.getScale();
	}

	private void label(GraphItem item, Object element) {
		item.setData(element);
		items.put(element, item);
		// Only the image and the text of an ILabelProvider are used. Zest also applies style
		// providers such as IEntityStyleProvider and IConnectionStyleProvider, and these are
		// ignored here.
		if (getLabelProvider() instanceof ILabelProvider labels) {
			if (item instanceof GraphNode node) {
				node.setImage(labels.getImage(element));
				node.setText(nodeStyle == 0 ? labels.getText(element) : "");
			} else
				item.setText(labels.getText(element));
		}
	}

	private GraphNode node(Object element) {
		if (items.get(element) instanceof GraphNode node)
			return node;
		GraphNode node = new GraphNode(graph, SWT.NONE, "");
		label(node, element);
		return node;
	}

	@Override
	protected void internalRefresh(Object element) {
		graph.clear();
		items.clear();
		if (getContentProvider() instanceof IGraphContentProvider content)
			for (Object e : content.getElements(getInput())) {
				Object source = content.getSource(e), destination = content.getDestination(e);
				if (source == null && destination != null)
					node(destination);
				else if (source != null && destination != null)
					label(new GraphConnection(graph, SWT.NONE, node(source), node(destination)), e);
			}
		graph.applyLayout();
	}

	@Override
	protected void inputChanged(Object input, Object oldInput) {
		refresh();
	}

	@Override
	protected List<Object> getSelectionFromWidget() {
		List<Object> selected = new ArrayList<>();
		for (GraphItem item : graph.getSelection())
			selected.add(item.getData());
		return selected;
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected void setSelectionToWidget(List elements, boolean reveal) {
		List<GraphItem> selected = new ArrayList<>();
		if (elements != null)
			for (Object e : elements)
				if (items.containsKey(e))
					selected.add(items.get(e));
		graph.setSelection(selected.toArray(new GraphItem[0]));
	}

	/** The stand-in does not scroll to an element. */
	@Override
	public void reveal(Object element) {
	}

	@Override
	protected Widget doFindInputItem(Object element) {
		return null;
	}

	/**
	 * Returning null means the StructuredViewer update methods find no item, so a label changes
	 * only on the next refresh. Zest's viewer finds the item that belongs to the element.
	 */
	@Override
	protected Widget doFindItem(Object element) {
		return null;
	}

	@Override
	protected void doUpdateItem(Widget item, Object element, boolean fullMap) {
	}
}
