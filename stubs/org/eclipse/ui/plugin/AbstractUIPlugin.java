/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.plugin;

import java.io.File;
import java.net.MalformedURLException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

public abstract class AbstractUIPlugin {
	private PreferenceStore store;

	public void start(BundleContext context) throws Exception {
	}

	public void stop(BundleContext context) throws Exception {
	}

	public IPreferenceStore getPreferenceStore() {
		if (store == null)
			store = new PreferenceStore();
		return store;
	}

	/** The bundle root is the working directory. */
	public static ImageDescriptor imageDescriptorFromPlugin(String pluginId, String path) {
		try {
			return ImageDescriptor.createFromURL(new File(path).toURI().toURL());
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
