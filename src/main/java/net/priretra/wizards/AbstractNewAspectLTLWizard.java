package net.priretra.wizards;

import java.io.IOException;
import java.io.InputStream;

import net.priretra.AspLTLActivator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Base class of the new file wizards. Finish creates the file in the chosen container, with the
 * contents the subclass gives, and opens it in its editor.
 */
public abstract class AbstractNewAspectLTLWizard extends Wizard implements INewWizard {
	private NewAspectLTLWizardPage page;
	private ISelection selection;

	/** Whether the wizard creates a base or an aspect file. */
	public abstract NewAspectLTLWizardPage.Kind getKind();

	/** The initial contents of the file with the given name. */
	protected abstract InputStream openContentStream(String filename);

	public AbstractNewAspectLTLWizard() {
		super();
		setNeedsProgressMonitor(true);
	}

	public void addPages() {
		page = new NewAspectLTLWizardPage(selection, getKind());
		addPage(page);
	}

	/**
	 * Creates the file, overwriting an existing one, and opens it. A failure is shown in an error
	 * dialog and keeps the wizard open.
	 */
	public boolean performFinish() {
		try {
			IResource resource = ResourcesPlugin.getWorkspace().getRoot()
					.findMember(new Path(page.getContainerName()));
			if (!(resource instanceof IContainer) || !resource.exists())
				throw new CoreException(new Status(IStatus.ERROR, AspLTLActivator.PLUGIN_ID, IStatus.OK,
						"Container \"" + page.getContainerName() + "\" does not exist.", null));
			final IFile file = ((IContainer) resource).getFile(new Path(page.getFileName()));
			InputStream stream = openContentStream(page.getFileName());
			if (file.exists())
				file.setContents(stream, true, true, null);
			else
				file.create(stream, true, null);
			stream.close();
			IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
					file, true);
		} catch (CoreException | PartInitException | IOException e) {
			MessageDialog.openError(getShell(), "Error", e.getMessage());
			return false;
		}
		return true;
	}

	/** Keeps the selection, so the page can take its container from it. */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
}
