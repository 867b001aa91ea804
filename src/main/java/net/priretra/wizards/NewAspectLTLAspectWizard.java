package net.priretra.wizards;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * This is a new aspect wizard. Its role is to create a new file 
 * resource in the provided container. If the container resource
 * (a folder or a project) is selected in the workspace 
 * when the wizard is opened, it will accept it as the target
 * container. The wizard creates one file with the extension
 * "altl". If a sample multi-page editor (also available
 * as a template) is registered for the same extension, it will
 * be able to open it.
 */

public class NewAspectLTLAspectWizard extends AbstractNewAspectLTLWizard {
	@Override
	public NewAspectLTLWizardPage.Kind getKind() {
		return NewAspectLTLWizardPage.Kind.Aspect;
	}

	/**
	 * We will initialize file contents with a sample text.
	 */
	@Override
	protected InputStream openContentStream(String filename) {
		// The aspect is named after the file name up to its first dot. For example,
		// "Pause.v2.altl" gives "ASPECT Pause"; a name with no dot is used whole.
		int idx = filename.indexOf(".");
		if(idx != -1){
			filename = filename.substring(0, idx);
		}
		// The template holds empty VARENV, VAR, TRANS and LTLSPEC sections. The bytes use the
		// platform default charset.
		String contents = "";
		contents += "// Initial file contents for AspectLTL aspect file (*.altl)\n";
		
		contents += "ASPECT "+filename+"\n";
		contents += "\tVARENV\n";
		contents += "\t\t// add unconstrained input variables here\n";
		contents += "\n";
		contents += "\tVAR\n";
		contents += "\t\t// system internal variables and output variables here\n";
		contents += "\n";
		contents += "\tTRANS\n";
		contents += "\t\t// add new transitions to the base system here\n";
		contents += "\n";
		contents += "\tLTLSPEC\n";
		contents += "\t\t// constrain the system with an LTL assertion here\n";
		
		return new ByteArrayInputStream(contents.getBytes());
	}

}
