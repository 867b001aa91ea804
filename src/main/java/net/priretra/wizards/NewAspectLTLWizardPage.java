package net.priretra.wizards;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The page of the new file wizards: the container and the name of the file. The wizard's kind
 * decides the extension the name must have.
 */
public class NewAspectLTLWizardPage extends WizardPage {

	/** What the new file holds: a base module (*.bltl) or an aspect (*.altl). */
	public enum Kind {
		Base, Aspect
	}

	private final ISelection selection;
	private final Kind kind;
	private Text containerText;
	private Text fileText;

	public NewAspectLTLWizardPage(ISelection selection, Kind kind) {
		super("wizardPage");
		this.selection = selection;
		this.kind = kind;
		setTitle("AspectLTL " + (kind == Kind.Base ? "base" : "aspect") + " file");
		setDescription("This wizard creates a new *." + getExtension()
				+ " file that can be opened by the AspectLTL editor.");
	}

	/** The extension the file name must have: "bltl" for a base, "altl" for an aspect. */
	public String getExtension() {
		return kind == Kind.Base ? "bltl" : "altl";
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(2, false));
		containerText = addField(container, "&Container:");
		fileText = addField(container, "&File name:");
		containerText.setText(containerOf(selection));
		fileText.setText("new_file." + getExtension());
		containerText.addListener(SWT.Modify, e -> dialogChanged());
		fileText.addListener(SWT.Modify, e -> dialogChanged());
		dialogChanged();
		setControl(container);
	}

	/** Adds a labelled text field; the page registers its own modify listener on it. */
	static Text addField(Composite container, String label) {
		new Label(container, SWT.NULL).setText(label);
		Text text = new Text(container, SWT.BORDER | SWT.SINGLE);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	/**
	 * The path of the selected container, or of the selected file's container; empty when nothing
	 * is selected.
	 */
	static String containerOf(ISelection selection) {
		if (selection instanceof IStructuredSelection
				&& ((IStructuredSelection) selection).getFirstElement() instanceof IResource) {
			IResource res = (IResource) ((IStructuredSelection) selection).getFirstElement();
			IContainer container = res instanceof IContainer ? (IContainer) res : res.getParent();
			return container.getFullPath().toString();
		}
		return "";
	}

	/** Checks both fields and enables Finish only when they name an existing container and a valid file. */
	private void dialogChanged() {
		IResource container = ResourcesPlugin.getWorkspace().getRoot()
				.findMember(new Path(getContainerName()));
		String fileName = getFileName();
		if (getContainerName().length() == 0)
			updateStatus("File container must be specified");
		else if (!(container instanceof IContainer) || !container.exists())
			updateStatus("File container must exist");
		else if (fileName.length() == 0)
			updateStatus("File name must be specified");
		else if (!fileName.endsWith("." + getExtension()))
			updateStatus("File extension must be \"" + getExtension() + "\"");
		else
			updateStatus(null);
	}

	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	public String getContainerName() {
		return containerText.getText();
	}

	public String getFileName() {
		return fileText.getText();
	}
}
