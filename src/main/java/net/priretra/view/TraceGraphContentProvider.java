/*
 * Feeds a Zest graph viewer with a trace graph that is explored step by step through a game
 * strategy. init builds nodes for the initial states and attaches a context menu. Each node
 * carries one Action per successor state; running it adds the successor node and a transition,
 * then resets the viewer input so getElements is queried again. When the system is losing, each
 * node with successors also gets a dummy transition to a placeholder node, and the first chosen
 * action turns that placeholder into a real node.
 */
package net.priretra.view;

import java.util.Vector;

import net.games.core.AbstractCompilationUnit;
import net.games.core.strategy.StateI;
import net.games.core.strategy.StrategyI;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.zest.core.viewers.GraphViewer;
import org.eclipse.zest.core.viewers.IGraphContentProvider;

public class TraceGraphContentProvider implements IGraphContentProvider {
	private GraphViewer gViewer;
	private AbstractCompilationUnit cu;
	private StrategyI aut;
	/**
	 * Real nodes, found by state equality; a placeholder joins this list only once it is
	 * converted.
	 */
	private Vector<GraphData> existNodes;
	/**
	 * Transitions to placeholder nodes that are still waiting for a chosen successor.
	 */
	private Vector<GraphTransition> dumTrans;
	
	public TraceGraphContentProvider(GraphViewer gViewer, AbstractCompilationUnit cu, StrategyI automaton) {
		this.gViewer = gViewer;
		this.cu = cu;
		this.aut = automaton; 
		
		resetNodes();		
	}
	
	private void resetNodes() {
		existNodes = new Vector<GraphData>();
		dumTrans = new Vector<GraphTransition>();		
	}
	
	/**
	 * addMenu uses gViewer's controls and the trace view's site, so those must exist before this
	 * call.
	 */
	public void init() {
		buildNode(null);
		
		addMenu();
	}
	
	/**
	 * The input is ignored. Returns every node without incoming
	 * transitions, the incoming transitions of all other nodes and
	 * the transitions to dummy nodes.
	 */
	public Object[] getElements(Object input) {
		// Zest treats each returned object as a relationship. A node with no incoming edge is
		// returned itself, so getSource gives null and getDestination the node, and it is drawn
		// without an edge.
		Vector<Object> ret = new Vector<Object>();
		
		for (GraphData node : existNodes) {
			if (node.in.isEmpty())
				ret.add(node);
			else 
				ret.addAll(node.in);
		}
		ret.addAll(dumTrans);
		
		return ret.toArray();
	}
	
	public Object getSource(Object rel) {
		if (rel instanceof GraphData) 
			return null;
		else if (rel instanceof GraphTransition) 
            return ((GraphTransition)rel).from;
		else
			return null;
	}
	
	public Object getDestination(Object rel) {
		if (rel instanceof GraphData) 
            return rel;
		else if (rel instanceof GraphTransition) 
            return ((GraphTransition)rel).to;
		else
			return null;
	}
	
	public void dispose() {
	}
	
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
		
	/**
	 * Linear scan using GraphData.equals, which compares states; returns null if the state has no
	 * node yet.
	 */
	private GraphData existsState(StateI state) {
		for (GraphData node : existNodes) {
			if (node.state.equals(state))
				return node;
		}
		
		return null;
	}
	
	/**
	 * Resolves a dummy transition once its successor is chosen. If the state already has a node,
	 * the transition is redirected to it. Otherwise the placeholder node becomes the real node and
	 * its successors are expanded. A null state only drops the dummy.
	 */
	private void adjustDummyNode(GraphTransition toAdjust, StateI nextState) {
		dumTrans.remove(toAdjust);
				
		// add nextState as the node of toAdjust object
		if (nextState == null) return;
		
		GraphData ext = existsState(nextState);
		if (ext != null) {
            toAdjust.to = ext;
            toAdjust.to.in.add(toAdjust);
		} else {
            toAdjust.to.state = nextState;
            toAdjust.to.isDummy = false;
            buildNodeHelper(toAdjust.to, nextState);  
		}
	}
	
	/**
	 * A null argument builds every initial state. A state that already has a node is returned
	 * unchanged, so repeated calls create no duplicates.
	 */
	private GraphData buildNode(StateI nextState) {
		if (nextState == null) {
			for (StateI ini : aut.getInitialStates())
				buildNode(ini);
			
			return null;
		}
		GraphData ext = existsState(nextState);
		if (ext != null) 
            return ext;
		
		return buildNodeHelper(new GraphData(nextState, false), nextState);  
	}
	
	private GraphData buildNodeHelper(final GraphData dat, StateI nextState) {
		// Registering the node before expanding lets later lookups find it. Successors are not
		// built here; they are only offered as actions.
		existNodes.add(dat);
		
		for (final StateI next : dat.state.getSuccessors()) {
            String in_msg = cu.getInputStr(next.getData(), true, false);
            String out_msg = cu.getOutputStr(next.getData(), true, false);
            dat.addNextActions(in_msg, out_msg, next);
        }

		// If the system is loosing and there is at least one outgoing state
		// we will need to build a dummy node in order to visualize all
		// alternatives.
		if (cu.isSystemLoosing() && !dat.state.getSuccessors().isEmpty()) {
			// One placeholder per expanded node, labelled with the first successor's input.
			dat.buildDummy();
		}
		
		return dat;
	}	
	
    /**
     * With a winning system, actions come from the selected node. With a losing one, they come
     * from the source node of the selected transition. Any other selection yields an empty list.
     */
    public Vector<Action> getSelectionActions(ISelection selection) {
		if (selection instanceof StructuredSelection) {
			StructuredSelection ssel = (StructuredSelection) selection;
			if (ssel.getFirstElement() instanceof GraphData && 
					cu.isSystemWinning()) {
				return ((GraphData)ssel.getFirstElement()).getNextActions();
			}
			if (ssel.getFirstElement() instanceof GraphTransition &&
					cu.isSystemLoosing()) {
				return ((GraphTransition)ssel.getFirstElement()).from.getNextActions();
			}
		}
		return new Vector<Action>();	
    }
    
	private void addMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// Entries are removed each time the menu is shown and refilled from the current selection,
		// so the menu always matches the selected element.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				Vector<Action> acts = getSelectionActions(gViewer.
						getSelection());
				for (Action action : acts) 
					manager.add(action);
			}
		});
		
		Menu menu = menuMgr.createContextMenu(gViewer.getControl());
		gViewer.getGraphControl().setMenu(menu);
		TraceGraphViewPart.getTraceView().getSite().
		registerContextMenu(menuMgr, gViewer);
	}
	
	public class GraphData {
		private boolean isDummy;
		private GraphTransition dumNxt;
		
		private StateI state;
		
		private Vector<Action> nextActions;
		
		private Vector<GraphTransition> out, in;
		private GraphData(StateI state, boolean isDummy) {
			this.state = state;
			this.isDummy = isDummy;
			
			in = new Vector<GraphTransition>();
			out = new Vector<GraphTransition>();
			
			nextActions = new Vector<Action>();
		}
		
		/**
		 * Equality follows the state only, so a placeholder created with its parent's state equals
		 * that parent.
		 */
		@Override
		public boolean equals(Object other) {
			if (!(other instanceof GraphData))
				return false;
			
			if (state == null && ((GraphData)other).state == null) 
				return true;
			
			if (state == null) 
				return false;
			
			return state.equals(((GraphData)other).state);
		}
		
		@Override
		public String toString() {
			if (state == null)
				return "";
			
			// Placeholder nodes show no label.
			if (isDummy)
				return "";			
			
			String val = cu.
			getOutputStr(state.getData(), true, false);
			return "State " + state.getStateId() + ": <" + val + ">";
		}
		
		public boolean isDummy() {
			return isDummy;
		}
		
		private void addNextActions(final String in_msg, 
				final String out_msg, final StateI next) {
			// If a dummy transition is pending, the first action run resolves it with next and
			// clears dumNxt, so later runs add ordinary transitions. Otherwise the successor node
			// is found or built, and no transition is added when one from this node already
			// exists.
			Action act = new Action() {
				public void run() {
					// adjust the dummy node
					if (dumNxt != null) {
						adjustDummyNode(dumNxt, next);
						dumNxt = null;
					} else {						
						// add new node
						GraphData nxtTN = existsState(next);
						if (nxtTN == null) 
							nxtTN = buildNode(next);
						else {
							for (GraphTransition trans : nxtTN.in) {
								if (trans.from == GraphData.this) return;
							}							
						}
						
						new GraphTransition(GraphData.this, 
								nxtTN, in_msg);						
					}
					
					// Resetting the input makes the viewer call getElements again and redraw.
					gViewer.setInput(null);
				}
			};
			
			// The label depends on the game result; if both checks hold, the output text set last
			// is kept.
			String text = "";
			if (cu.isSystemWinning())
				text = "Send input: " + in_msg;				
			if (cu.isSystemLoosing())
				text = "Set output: " + out_msg;
			
			act.setText(text);
			act.setToolTipText("TIP: " + text);
			act.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().
		            getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));
			
			nextActions.add(act);
		}
		
		private Vector<Action> getNextActions() {
			return nextActions;
		}
		/**
		 * Relies on at least one successor, which buildNodeHelper checks before calling. The
		 * placeholder shares this node's state but is flagged as a dummy.
		 */
		private void buildDummy() {
			// build dummy description
			StateI next = state.getSuccessors().get(0);
			String input_msg = cu.getInputStr(next.getData(), true, false);
			
			dumNxt = new GraphTransition(this, new GraphData(state, true), input_msg);
			dumTrans.add(dumNxt);			
		}
	}
	
	public class GraphTransition {
		private GraphData from, to;
		private String msg;
		/**
		 * Links itself into both endpoints' lists, so creating a transition is enough to add it to
		 * the graph.
		 */
		private GraphTransition(GraphData from,
				GraphData to, String msg) {
			this.from = from;
			this.to = to;
			this.msg = msg;
			
			from.out.add(this);
			to.in.add(this);
		}
		@Override
		public String toString() {
			return "<" + msg + ">";
		}		
	}	
}
