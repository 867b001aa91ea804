/*
 * Builds a JUnit 3 style suite tree for the game examples, combining a realizability branch, an
 * unrealizability branch and AllGameRealResultTests.suite(). Each branch turns every name that
 * TestUtil.getAllTestNames yields for a test class into an instance constructed with that name, so
 * each named method runs as its own test case. Each example class has an Unreal twin that checks
 * the opposite predicate on the same specification files.
 */
package priretra.junit.game;

import priretra.junit.TestUtil;
import priretra.junit.game.result.AllGameRealResultTests;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllGameTests
{

	public static Test suite()
	{
		TestSuite suite = new TestSuite("Games test suite for AspectLTL.");
		suite.addTest(realSuite());
		suite.addTest(unrealSuite());
		suite.addTest(AllGameRealResultTests.suite());
		return suite;
	}

	public static Test realSuite()
	{
		TestSuite suite = new TestSuite("Realizability test suite for AspectLTL.");
		// A new test method in an existing class needs no change here as long as getAllTestNames
		// reports it, but a new example class needs its own loop in this method.
		for (String mName : TestUtil.getAllTestNames(Counter.class))
			suite.addTest(new Counter(mName));

		for (String mName : TestUtil.getAllTestNames(HelloWorld.class))
			suite.addTest(new HelloWorld(mName));

		for (String mName : TestUtil.getAllTestNames(ExamService.class))
			suite.addTest(new ExamService(mName));

		for (String mName : TestUtil.getAllTestNames(Farmer.class))
			suite.addTest(new Farmer(mName));

		for (String mName : TestUtil.getAllTestNames(SyncMutex.class))
			suite.addTest(new SyncMutex(mName));

		for (String mName : TestUtil.getAllTestNames(Traffic.class))
			suite.addTest(new Traffic(mName));

		return suite;
	}

	public static Test unrealSuite()
	{
		// This branch has one more class than realSuite, because HelloUnrealBug has no counterpart
		// in the realizable branch.
		TestSuite suite = new TestSuite("UnRealizability test suite for AspectLTL.");
		for (String mName : TestUtil.getAllTestNames(CounterUnreal.class))
			suite.addTest(new CounterUnreal(mName));

		for (String mName : TestUtil.getAllTestNames(HelloWorldUnreal.class))
			suite.addTest(new HelloWorldUnreal(mName));

		for (String mName : TestUtil.getAllTestNames(ExamServiceUnreal.class))
			suite.addTest(new ExamServiceUnreal(mName));

		for (String mName : TestUtil.getAllTestNames(FarmerUnreal.class))
			suite.addTest(new FarmerUnreal(mName));

		for (String mName : TestUtil.getAllTestNames(SyncMutexUnreal.class))
			suite.addTest(new SyncMutexUnreal(mName));

		for (String mName : TestUtil.getAllTestNames(TrafficUnreal.class))
			suite.addTest(new TrafficUnreal(mName));

		for (String mName : TestUtil.getAllTestNames(HelloUnrealBug.class))
			suite.addTest(new HelloUnrealBug(mName));

		return suite;
	}
}
