/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.widgets;

import org.eclipse.swt.graphics.GC;

/** A node or a connection of a graph, with its data and its text. */
public abstract class GraphItem {
	final Graph graph;
	private Object data;
	private String text = "";

	GraphItem(Graph graph) {
		this.graph = graph;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	boolean isSelected() {
		return graph.getSelection().contains(this);
	}

	abstract void paint(GC gc);

	/** Whether the point, in graph coordinates, hits this item. */
	abstract boolean contains(int x, int y);
}
