/*
 * Gives the shared example wizard the Traffic folder and file names, which it copies into the
 * chosen container and opens.
 */
package net.priretra.wizards;

public class TrafficCreationWizard extends AbstractExampleCreationWizard {
	protected String getWizardName(){
		return "AspectLTL Traffic";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/Traffic/";
	}

	protected String getBaseFileName(){
    	return "TrafficBase.bltl";
	}

	protected String[] getAspectsFileName(){
    	// Nine aspects give 2 + 9 = 11 progress units, and the files are copied in this order.
    	return new String[]{"TrafficGoalAspect.altl", "TrafficBumperAspect.altl", "TrafficExtraSafetyAspect.altl" 
    			, "TrafficObs1Aspect.altl", "TrafficObs2Aspect.altl", 
    			"TrafficObs3Aspect.altl", "TrafficObs4Aspect.altl", "TrafficReverseGearAspect.altl", "TrafficSafetyAspect.altl"};
	}
}
