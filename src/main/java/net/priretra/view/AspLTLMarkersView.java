package net.priretra.view;

import net.priretra.AspLTLActivator;

import org.eclipse.ui.views.markers.MarkerSupportView;

/**
 * Wrapper class for Marker support view which is
 * provided by the Eclipse platform. Requires just the id (perspective wise)
 * and makes sure to wrap it within a class of this package.
 */

public class AspLTLMarkersView extends MarkerSupportView {
	/**
	 * Constructor is the only thing needed, the marker id must be added to
	 * the <samp>plugin.xml</samp> file.
	 */
	public AspLTLMarkersView() {
		// This id must match the marker content generator declared in plugin.xml.
		super(AspLTLActivator.MARKER_GENERATOR);
	}
}
