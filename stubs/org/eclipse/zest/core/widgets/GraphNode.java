/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.widgets;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/** A node, drawn as a box holding its image and its text. */
public class GraphNode extends GraphItem {
	private static final Color FILL = new Color(216, 228, 248), SELECTED = new Color(255, 236, 150),
			BORDER = new Color(90, 110, 160);
	private final Rectangle bounds = new Rectangle(0, 0, 20, 20);
	private Image image;

	/** The style is ignored. */
	public GraphNode(Graph graph, int style, String text) {
		super(graph);
		setText(text);
		graph.nodes.add(this);
	}

	public void setImage(Image image) {
		this.image = image;
	}

	/** Where the node's top left corner goes. */
	public void setLocation(int x, int y) {
		bounds.x = x;
		bounds.y = y;
	}

	public Rectangle getBounds() {
		return new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/** Sizes the box to its image and text. */
	void measure(GC gc) {
		Point t = gc.textExtent(getText());
		if (image != null) {
			Rectangle i = image.getBounds();
			t.x += i.width + (getText().isEmpty() ? 0 : 4);
			t.y = Math.max(t.y, i.height);
		}
		bounds.width = t.x + 12;
		bounds.height = t.y + 8;
	}

	@Override
	void paint(GC gc) {
		Rectangle b = bounds;
		gc.setLineWidth(1);
		gc.setBackground(isSelected() ? SELECTED : FILL);
		gc.fillRoundRectangle(b.x, b.y, b.width, b.height, 8, 8);
		gc.setForeground(BORDER);
		gc.drawRoundRectangle(b.x, b.y, b.width - 1, b.height - 1, 8, 8);
		int x = b.x + 6;
		if (image != null) {
			Rectangle i = image.getBounds();
			gc.drawImage(image, x, b.y + (b.height - i.height) / 2);
			x += i.width + 4;
		}
		gc.setForeground(graph.getForeground());
		gc.drawText(getText(), x, b.y + (b.height - gc.textExtent(getText()).y) / 2, true);
	}

	@Override
	boolean contains(int x, int y) {
		return bounds.contains(x, y);
	}
}
