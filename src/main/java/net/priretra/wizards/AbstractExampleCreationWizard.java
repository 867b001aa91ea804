package net.priretra.wizards;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import net.priretra.AspLTLActivator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.MultiPartInitException;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.EditorSashContainer;
import org.eclipse.ui.internal.EditorStack;
import org.eclipse.ui.internal.ILayoutContainer;
import org.eclipse.ui.internal.LayoutPart;
import org.eclipse.ui.internal.PartPane;
import org.eclipse.ui.internal.PartSashContainer;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.PartStack;
import org.eclipse.ui.internal.WorkbenchPage;

/**
 * Base class for the example wizards. It copies an example base file
 * and its aspect files from the plug-in into the provided container
 * and opens them in the editor.
 */

public abstract class AbstractExampleCreationWizard extends Wizard implements INewWizard {
	private ExampleWizardPage page;
	private ISelection selection;
	
	/**
	 * Subclasses supply the page title and the bundle folder, which must end in "/" because file
	 * names are appended to it directly. They also supply the base file name and the aspect file
	 * names; the aspect list may be empty.
	 */
	protected abstract String getWizardName();
	protected abstract String getExamplesFolder();
	protected abstract String getBaseFileName();
	protected abstract String[] getAspectsFileName();
	/**
	 * Constructor for AbstractExampleCreationWizard.
	 */
	public AbstractExampleCreationWizard() {
		super();
		setNeedsProgressMonitor(true);
	}
	
	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		page = new ExampleWizardPage(getWizardName(), selection, getBaseFileName(), getAspectsFileName());
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard. We will create an operation and run it
	 * using wizard as execution context.
	 */
	public boolean performFinish() {
		// Page values are read here, on the UI thread, before the operation is forked.
		final String containerName = page.getContainerName();
		final String baseFileName = page.getBaseFileName();
		final String[] aspectFileNames = page.getAspectFileNames();
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doFinish(containerName, baseFileName, aspectFileNames, monitor);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// The operation runs outside the UI thread and cannot be cancelled. A CoreException
			// arrives wrapped in an InvocationTargetException and is shown in an error dialog;
			// finish then returns false and the wizard stays open.
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			Throwable realException = e.getTargetException();
			MessageDialog.openError(getShell(), "Error", realException.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * The worker method. It will find the container, create the
	 * files if missing or just replace their contents, and open
	 * the editors on the newly created files.
	 */

	private void doFinish(
		String containerName,
		String baseFileName,
		String[] aspectFileNames,
		IProgressMonitor monitor)
		throws CoreException {
		// Aspect names are joined with ", ". For example, {"A.altl", "B.altl"} gives "... and
		// aspects A.altl, B.altl".
		String taskName = "Creating base " + baseFileName + ", and aspects ";
		for(int i = 0; i < aspectFileNames.length; i++){
			taskName += aspectFileNames[i];
			if(i+1 != aspectFileNames.length){
				taskName += ", ";
			}
		}
		// create the example files
		monitor.beginTask(taskName, 2 + aspectFileNames.length);
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IResource resource = root.findMember(new Path(containerName));
		// The path must name an existing folder or project. Otherwise a CoreException stops the
		// run before any file is written.
		if (resource == null || !resource.exists() || !(resource instanceof IContainer)) {
			throwCoreException("Container \"" + containerName + "\" does not exist.");
		}
		IContainer container = (IContainer) resource;
		final IFile baseFile = container.getFile(new Path(baseFileName));
		// An existing file is overwritten with the example content, keeping local history. An
		// IOException while closing the stream is ignored.
		try {
			InputStream stream = openContentStream(baseFileName);
			if (baseFile.exists()) {
				baseFile.setContents(stream, true, true, monitor);
			} else {
				baseFile.create(stream, true, monitor);
			}
			stream.close();
		} catch (IOException e) {
		}
		// One unit of the 2 + n total: one for the base, one per aspect, and one for scheduling
		// the editors. With 4 aspects that is 6 units.
		monitor.worked(1);
		final IFile[] aspectFiles = new IFile[aspectFileNames.length]; 
		for(int i = 0; i < aspectFileNames.length; i++){
			aspectFiles[i] = container.getFile(new Path(aspectFileNames[i]));
			try {
				InputStream stream = openContentStream(aspectFileNames[i]);
				if (aspectFiles[i].exists()) {
					aspectFiles[i].setContents(stream, true, true, monitor);
				} else {
					aspectFiles[i].create(stream, true, monitor);
				}
				stream.close();
			} catch (IOException e) {
			}
			monitor.worked(1);
		}
		monitor.setTaskName("Opening file for editing...");
		// Editors must be opened on the UI thread, so this is posted and may run after the
		// operation has returned. Closing all editors first, with a save prompt, leaves the base
		// file, opened last, as the active editor that splitEditorArea moves.
		getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchPage page =
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				page.closeAllEditors(true);
				try {
					IDE.openEditors(page, aspectFiles);
				} catch (MultiPartInitException e) {
					e.printStackTrace();
				}
				try {
					IDE.openEditor(page, baseFile, true);
				} catch (PartInitException e) {
					e.printStackTrace();
				}
				splitEditorArea();
			}
		});
		monitor.worked(1);
	}

	/**
	 * Moves the active editor into a new editor stack placed beside
	 * the other editors.
	 */
	private void splitEditorArea(){
		// Uses Workbench internal classes, so the casts hold only while the active site and its
		// containers have these types. The active editor's pane moves into a new stack, added left
		// of the bottom-right part at a 0.5 ratio.
		IWorkbenchPage workbenchPage = 
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IWorkbenchPart part = workbenchPage.getActivePart();
		
		PartPane partPane = ((PartSite) part.getSite()).getPane();
        LayoutPart  layoutPart = partPane.getPart();
        
        PartPane currentEditorPartPane = ((PartSite) workbenchPage.getActiveEditor().getSite()).getPane();
        EditorSashContainer editorSashContainer = null;
        ILayoutContainer rootLayoutContainer = layoutPart.getContainer();
        if (rootLayoutContainer instanceof LayoutPart){
            ILayoutContainer editorSashLayoutContainer = ((LayoutPart)rootLayoutContainer).getContainer();
            if (editorSashLayoutContainer instanceof EditorSashContainer){
                editorSashContainer = (EditorSashContainer)editorSashLayoutContainer;
            }
        }
        PartStack newPart = createStack(editorSashContainer);
        editorSashContainer.stack(currentEditorPartPane, newPart);
        if (rootLayoutContainer instanceof LayoutPart) {
            ILayoutContainer cont = ((LayoutPart) rootLayoutContainer).getContainer();
            if (cont instanceof PartSashContainer) {
                ((PartSashContainer) cont).add(newPart, SWT.LEFT, 0.5f,
                	((PartSashContainer) cont).findBottomRight());
            }
        }
	}
	
	/**
	 * Creates a new editor stack in the given sash container.
	 */
	private PartStack createStack(EditorSashContainer editorSashContainer){
		IWorkbenchPage page =
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		return EditorStack.newEditorWorkbook(editorSashContainer, (WorkbenchPage)page);
	}
	
	/**
	 * We will initialize file contents from the example files of the plug-in.
	 */

	private InputStream openContentStream(String filename) {
		try {
			// Examples are read from the "net.priretra" bundle at the examples folder plus the file
			// name. If reading fails, the file gets a one-line placeholder text instead.
			Path p = new Path(getExamplesFolder() + filename);
            URL url = FileLocator.find(Platform.getBundle(AspLTLActivator.PLUGIN_ID), p, null);
            return url.openStream();
		} catch (IOException e) {
			String contents ="Problem generating the file.";
			return new ByteArrayInputStream(contents.getBytes());
		}
	}

	/**
	 * Wraps the message in an ERROR status for "net.priretra" and throws it; this method never
	 * returns normally.
	 */
	private void throwCoreException(String message) throws CoreException {
		IStatus status =
			new Status(IStatus.ERROR, AspLTLActivator.PLUGIN_ID, IStatus.OK, message, null);
		throw new CoreException(status);
	}

	/**
	 * We will accept the selection in the workbench to see if
	 * we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// The selection is kept for addPages, which passes it to the page.
		this.selection = selection;
	}
}
