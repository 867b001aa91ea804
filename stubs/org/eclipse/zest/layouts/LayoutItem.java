/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.layouts;

/** An item a layout algorithm handles. */
public interface LayoutItem {
	/** The GraphNode or GraphConnection this item lays out. */
	Object getGraphData();
}
