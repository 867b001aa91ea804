/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.layouts.algorithms;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Point;
import org.eclipse.zest.core.widgets.GraphConnection;
import org.eclipse.zest.core.widgets.GraphNode;
import org.eclipse.zest.layouts.Filter;

/** Lays nodes out in levels from the roots, along the connections its filter keeps. */
public class TreeLayoutAlgorithm {
	private static final int GAP = 20;
	private Filter filter;

	/** The style is ignored. */
	public TreeLayoutAlgorithm(int style) {
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	private boolean kept(Object item) {
		return filter == null || !filter.isObjectFiltered(() -> item);
	}

	/**
	 * Places the kept nodes, a level a row, in at least width by height; a cycle with no root
	 * starts from its first node. Returns the size used.
	 */
	public Point applyLayout(List<GraphNode> nodes, List<GraphConnection> connections, int width, int height) {
		List<GraphNode> kept = new ArrayList<>(nodes.stream().filter(this::kept).toList());
		Map<GraphNode, List<GraphNode>> children = new HashMap<>();
		for (GraphConnection c : connections)
			if (c.getSource() != c.getDestination() && kept.contains(c.getSource()) && kept.contains(c.getDestination())
					&& kept(c))
				children.computeIfAbsent(c.getSource(), k -> new ArrayList<>()).add(c.getDestination());
		kept.sort(Comparator.comparing(n -> children.values().stream().anyMatch(l -> l.contains(n))));
		Map<GraphNode, Integer> level = new HashMap<>();
		List<List<GraphNode>> rows = new ArrayList<>();
		for (GraphNode root : kept)
			if (level.putIfAbsent(root, 0) == null)
				for (ArrayDeque<GraphNode> queue = new ArrayDeque<>(List.of(root)); !queue.isEmpty();) {
					GraphNode n = queue.poll();
					int l = level.get(n);
					if (rows.size() <= l)
						rows.add(new ArrayList<>());
					rows.get(l).add(n);
					for (GraphNode c : children.getOrDefault(n, List.of()))
						if (level.putIfAbsent(c, l + 1) == null)
							queue.add(c);
				}
		int w = width, rowHeight = 0;
		for (List<GraphNode> row : rows) {
			int used = GAP * (row.size() + 1);
			for (GraphNode n : row) {
				used += n.getBounds().width;
				rowHeight = Math.max(rowHeight, n.getBounds().height);
			}
			w = Math.max(w, used);
		}
		int h = Math.max(height, rows.size() * (rowHeight + 2 * GAP));
		for (int i = 0; i < rows.size(); i++) {
			int gap = w, y = h * (2 * i + 1) / (2 * rows.size());
			for (GraphNode n : rows.get(i))
				gap -= n.getBounds().width;
			gap /= rows.get(i).size() + 1;
			int x = gap;
			for (GraphNode n : rows.get(i)) {
				n.setLocation(x, y - n.getBounds().height / 2);
				x += n.getBounds().width + gap;
			}
		}
		return new Point(w, h);
	}
}
