/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.plugin;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import org.eclipse.core.launcher.Main;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

/** Base of the plug-in's activator. */
public abstract class AbstractUIPlugin {
	private PreferenceStore store;

	public void start(BundleContext context) throws Exception {
	}

	public void stop(BundleContext context) throws Exception {
	}

	/**
	 * The plug-in's preferences, saved in the workspace's .metadata folder; the first call runs the
	 * declared preference initializers.
	 */
	public synchronized IPreferenceStore getPreferenceStore() {
		if (store == null) {
			File f = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile(),
					".metadata/" + Main.bundleId + ".prefs");
			f.getParentFile().mkdirs();
			store = new PreferenceStore(f.getPath());
			try {
				store.load();
			} catch (IOException e) {
				// no preferences saved yet
			}
			for (org.w3c.dom.Element e : Main.elements("org.eclipse.core.runtime.preferences", "initializer"))
				try {
					((AbstractPreferenceInitializer) Main.create(e.getAttribute("class"))).initializeDefaultPreferences();
				} catch (Exception x) {
					x.printStackTrace();
				}
		}
		return store;
	}

	/** The image at that path of the bundle, whose root is the working directory. */
	public static ImageDescriptor imageDescriptorFromPlugin(String pluginId, String path) {
		try {
			return ImageDescriptor.createFromURL(new File(path).toURI().toURL());
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
