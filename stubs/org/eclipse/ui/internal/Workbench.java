/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.launcher.Main;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationContext;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.w3c.dom.Element;

/**
 * The workbench and its one window: the workspace tree (with the declared popup actions and lightweight
 * decorators), the page, and the File and Window menus.
 */
public class Workbench implements IWorkbench, IWorkbenchWindow, IDecoratorManager, ISharedImages {
	private final Display display;
	private final Shell shell;
	private final WorkbenchPage page;
	private final TreeViewer tree;
	private final Map<String, IObjectActionDelegate> delegates = new HashMap<String, IObjectActionDelegate>();
	private final Map<ImageDescriptor, Image> images = new HashMap<ImageDescriptor, Image>();
	private final List<Element> decoratorDecls = new ArrayList<Element>();
	private final List<ILightweightLabelDecorator> decorators = new ArrayList<ILightweightLabelDecorator>();

	public Workbench(Display display) throws Exception {
		this.display = display;
		PlatformUI.setWorkbench(this);
		shell = new Shell(display);
		shell.setText("AspectLTL - " + Workspace.get().getRoot().getLocation());
		shell.setLayout(new FillLayout());
		shell.setSize(1200, 800);
		SashForm main = new SashForm(shell, SWT.HORIZONTAL);
		tree = new TreeViewer(main, SWT.MULTI | SWT.BORDER);
		tree.setContentProvider(new WorkbenchContentProvider());
		tree.setLabelProvider(new LabelProvider() {
			public String getText(Object e) {
				return decorate(e, null);
			}

			public Image getImage(Object e) {
				ImageDescriptor[] overlay = new ImageDescriptor[1];
				decorate(e, overlay);
				// The icon is the overlay image alone, or none at all, whereas Eclipse draws the
				// overlay on top of the element's own icon.
				return overlay[0] == null ? null : images.computeIfAbsent(overlay[0], ImageDescriptor::createImage);
			}
		});
		tree.setInput(Workspace.get().getRoot());
		tree.addDoubleClickListener(e -> open(tree.getStructuredSelection().getFirstElement()));
		page = new WorkbenchPage(main);
		shell.addListener(SWT.Close, e -> e.doit = page.closeAllEditors(true));
		main.setWeights(1, 3);
		for (Element d : Main.elements("org.eclipse.ui.decorators", "decorator"))
			if ("true".equals(d.getAttribute("lightweight")))
				try {
					decorators.add((ILightweightLabelDecorator) Main.create(d.getAttribute("class")));
					decoratorDecls.add(d);
				} catch (Exception x) {
					x.printStackTrace();
				}
		MenuManager popup = new MenuManager();
		popup.setRemoveAllWhenShown(true);
		popup.addMenuListener(this::fillPopup);
		tree.getControl().setMenu(popup.createContextMenu(tree.getControl()));
		createMenuBar();
		Workspace.get().addListener(() -> {
			if (!tree.getControl().isDisposed())
				tree.refresh();
		});
		display.addFilter(SWT.FocusIn, e -> {
			for (Control c = (Control) e.widget; c != null; c = c.getParent())
				if (c.getData() instanceof PartPane) {
					page.activate(((PartPane) c.getData()).part);
					return;
				}
		});
		page.showView(WorkbenchPage.CONSOLE);
	}

	private void createMenuBar() {
		MenuManager bar = new MenuManager(), file = new MenuManager("&File"), window = new MenuManager("&Window"),
				show = new MenuManager("Show &View"), wizards = new MenuManager("&New");
		for (Element w : Main.elements("org.eclipse.ui.newWizards", "wizard"))
			wizards.add(action(w.getAttribute("name"), 0, () -> openWizard(w.getAttribute("class"))));
		file.add(wizards);
		file.add(new Separator());
		file.add(action("&Save", SWT.MOD1 | 'S', () -> {
			IEditorPart ed = page.getActiveEditor();
			if (ed != null && ed.isDirty())
				ed.doSave(null);
		}));
		file.add(action("&Refresh", SWT.F5, tree::refresh));
		file.add(new Separator());
		file.add(action("E&xit", 0, shell::close));
		for (Map.Entry<String, String> v : WorkbenchPage.viewNames().entrySet())
			show.add(action(v.getValue(), 0, () -> {
				try {
					page.showView(v.getKey());
				} catch (Exception x) {
					x.printStackTrace();
				}
			}));
		window.add(show);
		window.add(action("&Preferences", 0, this::openPreferences));
		bar.add(file);
		bar.add(window);
		shell.setMenuBar(bar.createMenuBar(shell));
		bar.updateAll(true);
	}

	private static Action action(String text, int accelerator, Runnable r) {
		Action a = new Action(text) {
			public void run() {
				r.run();
			}
		};
		a.setAccelerator(accelerator);
		return a;
	}

	/** Opens a file's editor; expands or collapses a folder. */
	private void open(Object e) {
		if (e instanceof IFile) {
			try {
				IDE.openEditor(page, (IFile) e, true);
			} catch (Exception x) {
				x.printStackTrace();
			}
		} else if (e != null)
			tree.setExpandedState(e, !tree.getExpandedState(e));
	}

	/** The declared popup actions for the selection, each running its delegate on the selected files. */
	private void fillPopup(IMenuManager m) {
		IStructuredSelection sel = tree.getStructuredSelection();
		for (Element c : Main.elements("org.eclipse.ui.popupMenus", "objectContribution")) {
			try {
				Class<?> type = Class.forName(c.getAttribute("objectClass"));
				if (sel.isEmpty() || !sel.toList().stream().allMatch(type::isInstance))
					continue;
			} catch (ClassNotFoundException x) {
				continue;
			}
			for (Element me : Main.children(c, "menu")) {
				MenuManager sub = new MenuManager(me.getAttribute("label"), me.getAttribute("id"));
				for (Element s : Main.children(me, "separator"))
					sub.add(new Separator(s.getAttribute("name")));
				m.add(sub);
			}
			for (Element a : Main.children(c, "action")) {
				String[] path = a.getAttribute("menubarPath").split("/");
				IMenuManager target = path.length > 1 ? m.findMenuUsingPath(path[0]) : m;
				Action act = new Action(a.getAttribute("label")) {
					public void run() {
						try {
							IObjectActionDelegate d = delegates.get(a.getAttribute("id"));
							if (d == null)
								delegates.put(a.getAttribute("id"),
										d = (IObjectActionDelegate) Main.create(a.getAttribute("class")));
							d.setActivePart(this, page.getActivePart());
							d.selectionChanged(this, sel);
							d.run(this);
						} catch (Exception x) {
							x.printStackTrace();
						}
					}
				};
				if (target != null && target.find(path[path.length - 1]) != null)
					target.prependToGroup(path[path.length - 1], act);
				else
					m.add(act);
			}
		}
	}

	/** The element's label with the lightweight decorations; the last overlay goes to overlay[0]. */
	private String decorate(Object e, ImageDescriptor[] overlay) {
		String text = ((IResource) e).getName();
		for (int i = 0; i < decorators.size(); i++) {
			Element decl = decoratorDecls.get(i);
			boolean applies = true;
			for (Element en : Main.children(decl, "enablement"))
				for (Element oc : Main.children(en, "objectClass"))
					try {
						applies &= Class.forName(oc.getAttribute("name")).isInstance(e);
					} catch (ClassNotFoundException x) {
						applies = false;
					}
			if (!applies)
				continue;
			Decoration d = new Decoration();
			decorators.get(i).decorate(e, d);
			text = d.prefix + text + d.suffix;
			if (d.overlay != null) {
				// Eclipse adds no text for an overlay; here the decorator's label is appended, so
				// the overlay also shows as text.
				text += " [" + decl.getAttribute("label") + "]";
				if (overlay != null)
					overlay[0] = d.overlay;
			}
		}
		return text;
	}

	/** What a lightweight decorator adds to a label. */
	private static class Decoration implements IDecoration {
		String prefix = "", suffix = "";
		ImageDescriptor overlay;

		public void addPrefix(String p) {
			prefix = p + prefix;
		}

		public void addSuffix(String s) {
			suffix += s;
		}

		public void addOverlay(ImageDescriptor d) {
			overlay = d;
		}

		/**
		 * The quadrant is ignored and each overlay replaces the previous one, unlike Eclipse,
		 * which keeps one overlay per quadrant.
		 */
		public void addOverlay(ImageDescriptor d, int quadrant) {
			overlay = d;
		}

		/**
		 * These three setters do nothing, so decorator colours and fonts are dropped, while
		 * Eclipse applies them to the label.
		 */
		public void setForegroundColor(Color c) {
		}

		public void setBackgroundColor(Color c) {
		}

		public void setFont(Font f) {
		}

		public IDecorationContext getDecorationContext() {
			return DecorationContext.DEFAULT_CONTEXT;
		}
	}

	/** Opens a declared new wizard on the tree's selection. */
	private void openWizard(String className) {
		try {
			INewWizard w = (INewWizard) Main.create(className);
			w.init(this, tree.getStructuredSelection());
			new WizardDialog(shell, w).open();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	/** Opens Window > Preferences with the declared pages. */
	private void openPreferences() {
		PreferenceManager pm = new PreferenceManager();
		for (Element e : Main.elements("org.eclipse.ui.preferencePages", "page"))
			try {
				IWorkbenchPreferencePage p = (IWorkbenchPreferencePage) Main.create(e.getAttribute("class"));
				p.init(this);
				p.setTitle(e.getAttribute("name"));
				pm.addToRoot(new PreferenceNode(e.getAttribute("id"), p));
			} catch (Exception x) {
				x.printStackTrace();
			}
		new PreferenceDialog(shell, pm).open();
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		// Returns this window on any thread, unlike Eclipse, which gives null when called off the
		// UI thread.
		return this;
	}

	public Display getDisplay() {
		return display;
	}

	public IDecoratorManager getDecoratorManager() {
		return this;
	}

	public ISharedImages getSharedImages() {
		return this;
	}

	public IWorkbenchPage getActivePage() {
		return page;
	}

	public Shell getShell() {
		return shell;
	}

	/** Redraws the labels of the tree. */
	public void update(String decoratorId) {
		// The id is ignored and every label is redrawn, where Eclipse updates only for the given
		// decorator.
		tree.refresh(true);
	}

	/** The system's information icon, at 16 pixels, whatever the name. */
	public ImageDescriptor getImageDescriptor(String symbolicName) {
		// Every name gives this same icon, whereas Eclipse gives the named shared image, or null
		// for a name it does not know.
		return ImageDescriptor.createFromImageDataProvider(
				zoom -> zoom == 100 ? display.getSystemImage(SWT.ICON_INFORMATION).getImageData().scaledTo(16, 16) : null);
	}
}
