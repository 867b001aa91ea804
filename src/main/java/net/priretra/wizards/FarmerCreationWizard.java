/*
 * Gives the shared example wizard the Farmer folder and file names, which it copies into the
 * chosen container.
 */
package net.priretra.wizards;

public class FarmerCreationWizard extends AbstractExampleCreationWizard {
	protected String getWizardName(){
		return "AspectLTL Farmer";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/Farmer/";
	}

	protected String getBaseFileName(){
    	return "FarmerBase.bltl";
	}

	protected String[] getAspectsFileName(){
    	// Files are copied in this order, and each one adds one progress unit.
    	return new String[]{"FarmerGoalAspect.altl", "FarmerBoatSafetyAspect.altl", 
    			"FarmerSecurityAspect.altl" , "FarmerExtraSecurityAspect.altl"};
	}
}
