/*
 * Lets the user choose the project or folder an example is written into and shows the files that
 * will be written there, base file first. The wizard reads the choice back through the getters;
 * getContainerName works only after createControl has built the field.
 */
package net.priretra.wizards;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The page of the example wizards: the container the example is written into, taken from the
 * selection, and the files it writes.
 */
public class ExampleWizardPage extends WizardPage {
	private final ISelection selection;
	private final String baseFileName;
	private final String[] aspectFileNames;
	private Text containerText;

	public ExampleWizardPage(String pageName, ISelection selection, String baseFileName,
			String[] aspectFileNames) {
		super(pageName);
		setTitle(pageName);
		setDescription("This wizard writes the example into a project or folder.");
		this.selection = selection;
		this.baseFileName = baseFileName;
		this.aspectFileNames = aspectFileNames;
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(2, false));
		containerText = NewAspectLTLWizardPage.addField(container, "&Container:");
		// Finish is enabled whenever the container field is non-empty; whether the container
		// exists is not checked here.
		containerText.addListener(SWT.Modify, e -> setPageComplete(getContainerName().length() > 0));
		containerText.setText(NewAspectLTLWizardPage.containerOf(selection));
		// Sets the starting state explicitly, so an empty selection leaves the page incomplete.
		setPageComplete(getContainerName().length() > 0);
		new Label(container, SWT.NULL).setText("Files:");
		// One file name per line, the base file above the aspects.
		new Label(container, SWT.NULL).setText(baseFileName + "\n" + String.join("\n", aspectFileNames));
		setControl(container);
	}

	public String getContainerName() {
		return containerText.getText();
	}

	public String getBaseFileName() {
		return baseFileName;
	}

	public String[] getAspectFileNames() {
		// The array given to the constructor itself, not a copy.
		return aspectFileNames;
	}
}
