/*
 * Runs the two transformation popup actions on workspace files and checks the dialog message, the
 * files written and the failure message. The UML test builds a small model with UML2's factory,
 * saves it into CM, runs the UmlFileActions contribution and expects pattern.aoadl in ARCH. The
 * Theme/UML test writes the sample architecture into ARCH, runs AoadlFileActions and expects the
 * profiles and a.uml in DESIGN. Each test then runs the action on the same input saved at the
 * project root and expects the exception message.
 */
package ixlevik.tests;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.Test;

/**
 * The transformations as the project explorer's popup menu runs them on a workspace file. No ATL
 * engine runs here, so the output models are written without elements.
 */
public class TransformationsTest {

	@Test
	public void transformToAoadlWritesTheModelIntoArch() throws Exception {
		// A project of its own, so these outputs do not mix with the other tests' files.
		IProject project = Models.project("patterns");
		// createResource does not load anything. The model is added and saved, so EMF writes the
		// file that the action reads.
		Resource pattern = new ResourceSetImpl().createResource(URI.createPlatformResourceURI("/patterns/CM/pattern.uml", true));
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName("pattern");
		model.createOwnedClass("Server", false);
		pattern.getContents().add(model);
		pattern.save(null);

		// closingDialog returns the dialog's message, so the assertion checks the action's exact
		// success text.
		assertEquals("Pattern Create successfuly.", Models.closingDialog(() -> Models.popupAction("ixlevik.UmlFileActions",
				new StructuredSelection(project.getFile("CM/pattern.uml")))));
		assertTrue(project.getFile("ARCH/pattern.aoadl").exists());
		assertNotNull(new ResourceSetImpl().getResource(URI.createPlatformResourceURI("/patterns/ARCH/pattern.aoadl", true), true));

		// Saves the same model again at the project root. Only the file's location differs from
		// the first run.
		pattern.setURI(URI.createPlatformResourceURI("/patterns/outside.uml", true));
		pattern.save(null);
		assertEquals("There was a exception at transformation to AOADL.", Models.closingDialog(() -> Models.popupAction("ixlevik.UmlFileActions",
				new StructuredSelection(project.getFile("outside.uml")))));
	}

	@Test
	public void transformToThemeUmlCopiesTheProfilesAndWritesTheModelIntoDesign() throws Exception {
		IProject project = Models.project("design");
		IFile aoadl = Models.write("design", "ARCH/a.aoadl", Models.ARCHITECTURE);
		// A profile with its own id and name is written before the action runs, so the test can
		// tell it apart from anything the action writes.
		String ownProfile = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<uml:Profile xmi:version=\"2.1\""
				+ " xmlns:xmi=\"http://schema.omg.org/spec/XMI/2.1\" xmlns:uml=\"http://www.eclipse.org/uml2/3.0.0/UML\""
				+ " xmi:id=\"_own\" name=\"OwnThemeUML\"/>\n";
		Models.write("design", "DESIGN/ThemeUML.profile.uml", ownProfile);

		assertEquals("Theme/UML Create successfuly.", Models.closingDialog(() -> Models.popupAction("ixlevik.AoadlFileActions",
				new StructuredSelection(aoadl))));
		// Refreshes the whole project so exists and getContents see the files the action put on
		// disk.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		assertTrue(contents(project.getFile("DESIGN/AOADL.profile.uml")).contains("name=\"AOADL\""));
		// Equal text shows that the action left the existing ThemeUML profile unchanged while it
		// added AOADL.profile.uml.
		assertEquals(ownProfile, contents(project.getFile("DESIGN/ThemeUML.profile.uml")));
		assertTrue(project.getFile("DESIGN/a.uml").exists());

		// The same architecture written outside ARCH, so only its location differs from the
		// successful run.
		IFile outside = Models.write("design", "outside.aoadl", Models.ARCHITECTURE);
		assertEquals("There was a exception at transformation to Theme/UML.", Models.closingDialog(() -> Models.popupAction("ixlevik.AoadlFileActions",
				new StructuredSelection(outside))));
	}

	/**
	 * Decodes the file as UTF-8. The try block closes the stream even when reading fails.
	 */
	private static String contents(IFile file) throws Exception {
		try (var in = file.getContents()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
