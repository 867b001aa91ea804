/*
 * Gives the shared example wizard the Counter bundle folder and file names; the wizard copies
 * those files into the chosen container.
 */
package net.priretra.wizards;

public class CounterCreationWizard extends AbstractExampleCreationWizard {
	protected String getWizardName(){
		return "AspectLTL Counter";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/Counter/";
	}

	protected String getBaseFileName(){
    	return "CounterBase.bltl";
	}

	/**
	 * Four aspects make the copy task count 2 + 4 = 6 progress units.
	 */
	protected String[] getAspectsFileName(){
    	return new String[]{"CounterFourthBitAspect.altl", "CounterFifthBitAspect.altl", 
    			"CounterResetAspect.altl", "CounterPauseAspect.altl"};
	}
}
