/*
 * Displays a graph built from a compilation unit and a strategy in a zoomable Zest graph viewer,
 * with an icon chosen for each kind of element. The static setContent finds or opens the view,
 * installs a new content provider, initializes it and resets the input. A static flag, flipped by
 * a toolbar checkbox, switches the viewer's node style.
 */
package net.priretra.view;

import net.priretra.AspLTLActivator;
import net.games.core.AbstractCompilationUnit;
import net.games.core.strategy.EnumStrategyI;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.zest.core.viewers.AbstractZoomableViewer;
import org.eclipse.zest.core.viewers.GraphViewer;
import org.eclipse.zest.core.viewers.IZoomableWorkbenchPart;
import org.eclipse.zest.core.viewers.ZoomContributionViewItem;
import org.eclipse.zest.layouts.algorithms.TreeLayoutAlgorithm;

public class TraceGraphViewPart extends ViewPart implements
		IZoomableWorkbenchPart {
	
	public static final String ID = "net.priretra.view.graphView";

	/**
	 * Returns the view after showView opens it or brings it forward; if the part cannot be
	 * created, the error is printed and null is returned.
	 */
	public static TraceGraphViewPart getTraceView() {
		try {
			return (TraceGraphViewPart) PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.showView(ID);
		} catch (PartInitException e) {
			e.printStackTrace();
			return null;
		}
	}

	private GraphViewer gViewer;

	public void createPartControl(Composite parent) {
		gViewer = new GraphViewer(parent, SWT.NONE);

		// directed connections
		gViewer.setConnectionStyle(2);
		gViewer.setLabelProvider(new ConflictLabelProvider());

		// Runs after the viewer exists, because the zoom item gets the viewer through
		// getZoomableViewer.
		fillToolBar();
	}
	
	private static String folder = "resources/icons/view/";
	
	/**
	 * iconSize goes into the node icon file name, which gives Sys16.gif; a textSize of -1 turns
	 * off label truncation.
	 */
	private static int iconSize = 16, textSize = -1;

	public void setFocus() {
		gViewer.getControl().setFocus();
	}

	private class ConflictLabelProvider extends LabelProvider {
		private Image NodeImg =
	    	  AspLTLActivator.getImageDescriptor(folder + "Sys" + iconSize + ".gif").createImage();
		
		private Image InputImg =
	    	  AspLTLActivator.getImageDescriptor(folder + "Input" +  ".gif").createImage();
		
		private Image OutputImg =
	    	  AspLTLActivator.getImageDescriptor(folder + "Output" +  ".gif").createImage();
		
		public String getText(Object obj){
			String ret = super.getText(obj);
			// With a limit of 10, a 14-character label becomes its first 10 characters plus "...".
			if(textSize != -1 && ret.length() > textSize){
				return ret.substring(0, textSize) + "...";
			}else{
				return ret;
			}
		}

		public Image getImage(Object obj) {
			if (obj instanceof TraceGraphContentProvider.GraphData) {
				// Dummy nodes get the Sys icon and other nodes the Output icon; transitions get
				// the Input icon, and anything else gets none.
				return ((TraceGraphContentProvider.GraphData)obj).isDummy() ? NodeImg : OutputImg;
			}else if(obj instanceof TraceGraphContentProvider.GraphTransition){
				return InputImg;
			}
			return null;
		}

		/**
		 * Releases the three images made when this provider was created; the viewer calls this
		 * when it is disposed.
		 */
		public void dispose() {
			NodeImg.dispose();
			InputImg.dispose();
			OutputImg.dispose();
			super.dispose();
		}
	};

	public static void setContent(AbstractCompilationUnit cu, EnumStrategyI aut) {
		try{
			TraceGraphViewPart inst = getTraceView();
			TraceGraphContentProvider content = new TraceGraphContentProvider(inst.gViewer, cu, aut);
			inst.gViewer.setContentProvider(content);
			// The provider is initialized after it is installed and before setInput(null), so the
			// viewer reads data that is already prepared.
			content.init();
			inst.gViewer.setInput(null);
			inst.gViewer.setLayoutAlgorithm(new TreeLayoutAlgorithm(1));
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("DONE!");
	}
	
	public static boolean hideState = false;
	
	private void fillToolBar() {
		IActionBars bars = getViewSite().getActionBars();

		IAction toggleHide = new Action("show/hide", IAction.AS_CHECK_BOX){
			public void run(){
				// Flips the shared flag, then resets the input so the graph is redrawn with the
				// new node style.
				hideState = !hideState;
				if(hideState){
					TraceGraphViewPart.this.gViewer.setNodeStyle(12);
				}else{
					TraceGraphViewPart.this.gViewer.setNodeStyle(0);
				}
				TraceGraphViewPart.this.gViewer.setInput(null);
			}
		};
		bars.getToolBarManager().add(toggleHide);

		ZoomContributionViewItem toolbarZoomContributionViewItem = new ZoomContributionViewItem(
				this);
		bars.getToolBarManager().add(toolbarZoomContributionViewItem);
		toolbarZoomContributionViewItem.update();
	}
	
	public AbstractZoomableViewer getZoomableViewer() {
		return gViewer;
	}
}
