/*
 * Gives the shared example wizard the Modular Traffic folder and base file name.
 */
package net.priretra.wizards;

public class ModularTrafficCreationWizard extends AbstractExampleCreationWizard {
	protected String getWizardName(){
		return "AspectLTL Modular Traffic";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/ModularTraffic/";
	}

	protected String getBaseFileName(){
    	return "ModularTrafficBase.bltl";
	}

	protected String[] getAspectsFileName(){
    	// Empty, so only the base file is copied and opened, and progress totals 2 units.
    	return new String[]{};
	}
}
