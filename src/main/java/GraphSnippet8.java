/*
 * Opens a 400x400 SWT window with a Zest graph of eight labelled nodes and lays it out as a tree.
 * Plain connections carry Boolean.FALSE data. Five thick red connections carry no data. A Filter
 * on the tree layout keeps only connections whose data is a Boolean false, so the red edges are
 * drawn but play no part in placing the nodes. Control ends in the SWT event loop until the shell
 * closes.
 */
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphConnection;
import org.eclipse.zest.core.widgets.GraphNode;
import org.eclipse.zest.layouts.Filter;
import org.eclipse.zest.layouts.LayoutItem;
import org.eclipse.zest.layouts.algorithms.TreeLayoutAlgorithm;

public class GraphSnippet8 {	
	public static void main (String [] args) {
		Display display = new Display ();
		Shell shell = new Shell (display);
		shell.setText("GraphSnippet8");
		shell.setLayout(new FillLayout());
		shell.setSize(400, 400);
		Graph g = new Graph(shell, SWT.NONE);
				
		GraphNode Root = new GraphNode(g, SWT.NONE, "Root");
		GraphNode B = new GraphNode(g, SWT.NONE, "B");
		GraphNode C = new GraphNode(g, SWT.NONE, "C");		
		GraphNode D = new GraphNode(g, SWT.NONE, "D");
		GraphNode E = new GraphNode(g, SWT.NONE, "E");
		GraphNode F = new GraphNode(g, SWT.NONE, "F");
		GraphNode G = new GraphNode(g, SWT.NONE, "G");
		GraphNode H = new GraphNode(g, SWT.NONE, "H");
		    
		GraphConnection gc;
		
		gc = new GraphConnection(g, SWT.NONE, Root, B);
		// The FALSE data is what lets the layout filter keep this edge, so it shapes the tree.
		gc.setData(Boolean.FALSE);
		gc = new GraphConnection(g, SWT.NONE, Root, C);
		gc.setData(Boolean.FALSE);
	    gc = new GraphConnection(g, SWT.NONE, Root, C);
		gc.setData(Boolean.FALSE);		    	    
	    gc = new GraphConnection(g, SWT.NONE, Root, D);
		gc.setData(Boolean.FALSE);
		gc = new GraphConnection(g, SWT.NONE, B, E);
		gc.setData(Boolean.FALSE);
		gc = new GraphConnection(g, SWT.NONE, B, F);
		gc.setData(Boolean.FALSE);
		gc = new GraphConnection(g, SWT.NONE, C, G);
		gc.setData(Boolean.FALSE);
		gc = new GraphConnection(g, SWT.NONE, D, H);
		gc.setData(Boolean.FALSE);
		
		// directed red connections, carrying no data
		gc = new GraphConnection(g, 2, B, C);
		gc.setLineColor(ColorConstants.red);
		gc.setLineWidth(3);		
		gc = new GraphConnection(g, 2, C, D);
		gc.setLineColor(ColorConstants.red);
		gc.setLineWidth(3);
		gc = new GraphConnection(g, 2, E, F);
		gc.setLineColor(ColorConstants.red);
		gc.setLineWidth(3);
		gc = new GraphConnection(g, 2, F, G);
		gc.setLineColor(ColorConstants.red);
		gc.setLineWidth(3);
		gc = new GraphConnection(g, 2, H, E);
		gc.setLineColor(ColorConstants.red);
		gc.setLineWidth(3);
			
		TreeLayoutAlgorithm tla = new TreeLayoutAlgorithm(1);
		
		// connections are filtered by their Boolean data; connections without it are filtered out
		Filter filter = new Filter() {
			// Returning true leaves the item out of the layout. A black edge has data FALSE, so it
			// returns false and the edge is kept. A red edge has null data, takes the else branch
			// and is dropped. Nodes are not GraphConnections and reach the final false.
			public boolean isObjectFiltered(LayoutItem item) {			
				Object data = item.getGraphData();
				if (data instanceof GraphConnection) {
					GraphConnection gc = (GraphConnection)data;
					if(gc.getData() != null && gc.getData() instanceof Boolean) {
						return (Boolean)gc.getData();
					} else {
						return true;
					}
				}				
				return false;
			}		
		};
		// The filter is set before the algorithm is handed to the graph, so the first layout
		// already leaves out the red edges.
		tla.setFilter(filter);				
		g.setLayoutAlgorithm(tla, true);
		
		shell.open ();
		while (!shell.isDisposed()) {		
			while (!display.readAndDispatch()) 
				display.sleep ();
		}
	}
}
