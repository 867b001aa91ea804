/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.widgets;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * A line between two nodes, with an arrow when directed and its text at its middle. Further
 * connections between the same two nodes are drawn beside the first.
 */
public class GraphConnection extends GraphItem {
	private static final Color LINE = new Color(110, 110, 110), SELECTED = new Color(230, 150, 0);
	private final GraphNode source, destination;
	private final boolean directed;
	private Color color = LINE;
	private int lineWidth = 1;
	private Point start = new Point(0, 0), end = start;

	/** Style 2, or the graph's connection style 2, makes it directed. */
	public GraphConnection(Graph graph, int style, GraphNode source, GraphNode destination) {
		super(graph);
		this.source = source;
		this.destination = destination;
		directed = ((style | graph.getConnectionStyle()) & 2) != 0;
		graph.connections.add(this);
	}

	public GraphNode getSource() {
		return source;
	}

	public GraphNode getDestination() {
		return destination;
	}

	public void setLineColor(Color color) {
		this.color = color;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/** Where the line from the centre of r towards (x, y) leaves r. */
	private static Point border(Rectangle r, double x, double y) {
		double cx = r.x + r.width / 2.0, cy = r.y + r.height / 2.0, dx = x - cx, dy = y - cy;
		double t = Math.min(1, Math.min(r.width / 2.0 / Math.abs(dx), r.height / 2.0 / Math.abs(dy)));
		return new Point((int) (cx + t * dx), (int) (cy + t * dy));
	}

	@Override
	void paint(GC gc) {
		Color c = isSelected() ? SELECTED : color;
		gc.setForeground(c);
		gc.setBackground(c);
		gc.setLineWidth(lineWidth);
		Rectangle s = source.getBounds(), d = destination.getBounds();
		int k = 0;
		for (GraphConnection o : graph.connections.subList(0, graph.connections.indexOf(this)))
			if (o.source == source && o.destination == destination || o.source == destination && o.destination == source)
				k++;
		Point t = gc.textExtent(getText());
		int x, y;
		if (source == destination) {
			start = end = new Point(s.x + s.width, s.y);
			gc.drawOval(s.x + s.width - 12 - 4 * k, s.y - 12 - 4 * k, 24 + 8 * k, 24 + 8 * k);
			x = s.x + s.width + 14 + 4 * k;
			y = s.y - 12 - 4 * k - t.y;
		} else {
			start = border(s, d.x + d.width / 2.0, d.y + d.height / 2.0);
			end = border(d, s.x + s.width / 2.0, s.y + s.height / 2.0);
			double len = Math.max(1, Math.hypot(end.x - start.x, end.y - start.y));
			double ux = (end.x - start.x) / len, uy = (end.y - start.y) / len, a = 8 + 2 * lineWidth;
			// the k-th further connection between these nodes, and its text, go k steps aside
			double side = graph.nodes.indexOf(source) < graph.nodes.indexOf(destination) ? k : -k;
			double px = -uy * side, py = ux * side, step = Math.abs(uy) * t.x + Math.abs(ux) * t.y + 4;
			start = new Point(start.x + (int) (16 * px), start.y + (int) (16 * py));
			end = new Point(end.x + (int) (16 * px), end.y + (int) (16 * py));
			gc.drawLine(start.x, start.y, end.x, end.y);
			if (directed)
				gc.fillPolygon(new int[] { end.x, end.y, (int) (end.x - a * ux - a / 2 * uy),
						(int) (end.y - a * uy + a / 2 * ux), (int) (end.x - a * ux + a / 2 * uy),
						(int) (end.y - a * uy - a / 2 * ux) });
			x = (start.x + end.x - t.x) / 2 + (int) (px * step);
			y = (start.y + end.y - t.y) / 2 + (int) (py * step);
		}
		gc.setForeground(graph.getForeground());
		gc.drawText(getText(), x, y, true);
	}

	@Override
	boolean contains(int x, int y) {
		double dx = end.x - start.x, dy = end.y - start.y;
		if (start.equals(end))
			return Math.abs(Math.hypot(x - start.x, y - start.y) - 12) < 4;
		double t = Math.max(0, Math.min(1, ((x - start.x) * dx + (y - start.y) * dy) / (dx * dx + dy * dy)));
		return Math.hypot(x - start.x - t * dx, y - start.y - t * dy) <= lineWidth / 2.0 + 3;
	}
}
