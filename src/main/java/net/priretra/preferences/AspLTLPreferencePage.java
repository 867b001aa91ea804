package net.priretra.preferences;

import net.priretra.AspLTLActivator;
import net.games.core.util.BDDPackage;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that
 * is contributed to the Preferences dialog. By 
 * subclassing <samp>FieldEditorPreferencePage</samp>, 
 * we can use the field support built into JFace that allows
 * us to create a page that is small and knows how to 
 * save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They
 * are stored in the preference store that belongs to
 * the main plug-in class. That way, preferences can
 * be accessed directly via the preference store.
 */

public class AspLTLPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	private RadioGroupFieldEditor rgfe;
	private BooleanFieldEditor bfe;
	
	public AspLTLPreferencePage() {
		// GRID lays each field editor out in columns, with its label beside its control.
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(AspLTLActivator.getDefault().getPreferenceStore());
		setDescription("General AspectLTL preferences:");
	}
	/**
	 * Creates the field editors. Field editors are abstractions of
	 * the common GUI blocks needed to manipulate various types
	 * of preferences. Each field editor knows how to save and
	 * restore itself.
	 */
	public void createFieldEditors() {
		// The second entry of each pair is the value stored under P_CHOICE.
		// updateBDDPackageSelection matches these exact strings, so renaming one here needs the
		// same change there.
		rgfe = new RadioGroupFieldEditor(
			PreferenceConstants.P_CHOICE,
			"BDD engine",
			1,
			new String[][] { 
				{ "&JTLV package -- pure Java implementation", "JTLV" }, 
				{ "&CUDD package -- JNI access to C implementation", "CUDD" },
				{ "&Micro package -- pure Java implementation, limited to 1024 boolean variables", "MICRO" },
				{ "&UberMicro package -- pure Java implementation, limited to 2048 boolean variables", "UMICRO"},
				{ "&BuDDy package -- JNI access to C implementation, unstable for concurrency", "BUDDY"}
			}, getFieldEditorParent(), true);
		bfe = new BooleanFieldEditor(
				PreferenceConstants.P_BOOLEAN,
				"&Enable tracing information",
				getFieldEditorParent());

		addField(rgfe);
		addField(bfe);

	}

	public void init(IWorkbench workbench) {
	}
	
	/**
	 * Reads the store on every call, so a value applied on the page takes effect on the next call.
	 */
	public static boolean isTraceEnabled() {
		return AspLTLActivator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.P_BOOLEAN);
	}
	
	/**
	 * Reads the store on every call. A stored value that matches none of the five names leaves the
	 * current BDD package unchanged.
	 */
	public static void updateBDDPackageSelection() {
		String val = AspLTLActivator.getDefault().getPreferenceStore().getString(PreferenceConstants.P_CHOICE);
		if (val.equals("JTLV")) { 
			BDDPackage.setCurrPackage(BDDPackage.JTLV);
		}		
		else if (val.equals("CUDD")) { 
			BDDPackage.setCurrPackage(BDDPackage.CUDD);
		}
		else if (val.equals("MICRO")) { 
			BDDPackage.setCurrPackage(BDDPackage.MICRO);
		}
		else if (val.equals("UMICRO")) { 
			BDDPackage.setCurrPackage(BDDPackage.UMICRO);
		}
		else if (val.equals("BUDDY")) {
			BDDPackage.setCurrPackage(BDDPackage.BUDDY);
		}
	}
}
