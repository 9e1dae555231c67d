/*
 * Checks that the AOADL model reads back from a workspace file and that the metamodel's feature
 * IDs match the constants in AoadlPackage. The first test writes the ARCHITECTURE sample through
 * Models into a project and loads it by platform URI into a fresh resource set. The second looks
 * up each EClass and feature by name in the registered package and turns the feature into its ID.
 */
package ixlevik.tests;

import static org.junit.Assert.*;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.Test;

import aoadl.AoadlPackage;
import aoadl.Attachment;
import aoadl.Component;
import aoadl.Connector;
import aoadl.Interface;
import aoadl.impl.ConnectorImpl;
import aoadl.impl.DocumentRootImpl;

/**
 * The AOADL model as the plug-in registers it: a model file of the workspace loads with the
 * model's own classes, and the features keep the IDs that the live validation compares with.
 */
public class ModelTest {

	@Test
	public void modelLoadsFromWorkspaceWithItsOwnClasses() throws Exception {
		// Models.project creates and opens the project and its CM, ARCH and DESIGN folders when
		// they are missing, so the write that follows has a folder to write into.
		Models.project("model");
		Models.write("model", "ARCH/a.aoadl", Models.ARCHITECTURE);
		// With loadOnDemand true, getResource parses the file now, so a file that cannot be read
		// fails the test at this step.
		Resource resource = new ResourceSetImpl().getResource(
				URI.createPlatformResourceURI("/model/ARCH/a.aoadl", true), true);

		assertTrue(resource instanceof XMIResourceImpl);
		DocumentRootImpl root = (DocumentRootImpl) resource.getContents().get(0);
		// The ARCHITECTURE sample closes its head without a cM attribute, so isCM reads false;
		// only the CM sample sets it to true.
		assertFalse(root.isCM());
		Connector connector = root.getConnectorRepository().getConnectors().get(0);
		assertTrue(connector instanceof ConnectorImpl);
		// The connector holds the "cnn1" that ARCHITECTURE formats into the connector name slot of
		// the template.
		assertEquals("cnn1", connector.getName());
		assertEquals("DbInst", root.getArchitectureRepository().getArchitectures().get(0)
				.getComponentInstances().get(0).getName());
	}

	@Test
	public void featureIdsAreThoseTheLiveValidationComparesWith() {
		AoadlPackage p = AoadlPackage.eINSTANCE;
		// Each expected number equals a constant in AoadlPackage; for example,
		// CONNECTOR__CLASSIFIER is 8. If the metamodel's feature order changes, this test fails.
		assertEquals(8, feature(p, "Connector", "classifier"));
		assertEquals(7, feature(p, "Component", "classifier"));
		assertEquals(6, feature(p, "Interface", "classifier"));
		assertEquals(4, feature(p, "Attachment", "providedInterface"));
		assertEquals(7, feature(p, "Attachment", "providedRole"));
		assertEquals(5, feature(p, "Attachment", "requiredInterface"));
		assertEquals(6, feature(p, "Attachment", "requiredRole"));
		assertSame(Connector.class, p.getEClassifier("Connector").getInstanceClass());
		assertSame(Component.class, p.getEClassifier("Component").getInstanceClass());
		assertSame(Interface.class, p.getEClassifier("Interface").getInstanceClass());
		assertSame(Attachment.class, p.getEClassifier("Attachment").getInstanceClass());
	}

	/**
	 * EPackage.getEClassifier returns null for an unknown class name, so a misspelled eClass fails
	 * with a NullPointerException on the next step.
	 */
	private static int feature(AoadlPackage p, String eClass, String feature) {
		org.eclipse.emf.ecore.EClass c = (org.eclipse.emf.ecore.EClass) p.getEClassifier(eClass);
		return c.getFeatureID(c.getEStructuralFeature(feature));
	}
}
