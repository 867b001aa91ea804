package net.priretra.wizards;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * This is a new base wizard. Its role is to create a new file 
 * resource in the provided container. If the container resource
 * (a folder or a project) is selected in the workspace 
 * when the wizard is opened, it will accept it as the target
 * container. The wizard creates one file with the extension
 * "bltl". If a sample multi-page editor (also available
 * as a template) is registered for the same extension, it will
 * be able to open it.
 */

public class NewAspectLTLBaseWizard extends AbstractNewAspectLTLWizard {
	@Override
	public NewAspectLTLWizardPage.Kind getKind() {
		return NewAspectLTLWizardPage.Kind.Base;
	}

	/**
	 * We will initialize file contents with a sample text.
	 */
	@Override
	protected InputStream openContentStream(String filename) {
		// The module is named after the file name up to its first dot. For example, "Lift.v2.bltl"
		// gives "MODULE Lift"; a name with no dot is used whole.
		int idx = filename.indexOf(".");
		if(idx != -1){
			filename = filename.substring(0, idx);
		}
		// The template holds empty VARENV, VAR, INIT, TRANS and ASSIGN sections. The bytes use the
		// platform default charset.
		String contents = "";
		contents += "// Initial file contents for AspectLTL base file (*.bltl)\n";
		contents += "MODULE "+filename+"\n";
		
		contents += "\tVARENV\n";
		contents += "\t\t// add unconstrained input variables here\n";
		contents += "\n";
		contents += "\tVAR\n";
		contents += "\t\t// system internal variables and output variables here\n";
		contents += "\n";
		contents += "\tINIT\n";
		contents += "\t\t// add initial condition to the system here\n";
		contents += "\n";
		contents += "\tTRANS\n";
		contents += "\t\t// add transitions to the system here\n";
		contents += "\n";
		contents += "\tASSIGN\n";
		contents += "\t\t// add more transitions to the system here\n";
		
		return new ByteArrayInputStream(contents.getBytes());
	}
}
