/*
 * Builds the shared test fixtures: workspace projects and files, the two sample models, the AOADL
 * editor, popup actions run without a menu, and capture of the message dialogs those actions open.
 * Both samples fill one XMI template through String.format. CM fills it with plain names and marks
 * cM true. ARCHITECTURE adds a classifier attribute to each repository element, and that attribute
 * points at the element in the same position in cm.aoadl. closingDialog queues a shell closer
 * before it runs the action, so a modal dialog cannot block the test.
 */
package ixlevik.tests;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

import aoadl.presentation.AoadlEditor;

/**
 * Test projects with the folders CM, ARCH and DESIGN, and two small AOADL models: a conceptual
 * model of a client and a server joined by a link, and an architecture classified by its instances;
 * and the way to run the popup actions and close the dialogs that they open.
 */
final class Models {
	/**
	 * The DocumentRoot start tag stays open, so each sample can add its own attributes and the
	 * closing bracket.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<aoadl:DocumentRoot xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:aoadl=\"http://aoadl/1.0\"";

	private static final String ARCH = "//@architectureRepository/@architectures.0/";

	/**
	 * Format slots: 1 and 2 hold the interface name and its extra attributes. 3 and 4 hold the
	 * providing component (port p), 5 and 6 the requiring component (port r), and 7 and 8 the
	 * connector with roles pr and rr. Slot 9 is the architecture, 10 and 11 are the component
	 * instances and 12 is the connector instance. The first attachment joins instance 0 through
	 * the provided interface and role 0, and the second joins instance 1 through the required side
	 * and role 1. Every reference is positional, so reordering elements changes its target.
	 */
	private static final String BODY = "<interfaceRepository><interfaces name=\"%1$s\"%2$s/></interfaceRepository>"
			+ "<componentRepository>"
			+ "<components name=\"%3$s\"%4$s><interface xsi:type=\"aoadl:ProvidedInterface\" portName=\"p\""
			+ " interfaceRole=\"//@interfaceRepository/@interfaces.0\"/></components>"
			+ "<components name=\"%5$s\"%6$s><interface xsi:type=\"aoadl:RequiredInterface\" portName=\"r\""
			+ " interfaceRole=\"//@interfaceRepository/@interfaces.0\"/></components>"
			+ "</componentRepository>"
			+ "<connectorRepository><connectors name=\"%7$s\"%8$s>"
			+ "<role xsi:type=\"aoadl:ProvidedBoundedRole\" name=\"pr\" interfaceRole=\"//@interfaceRepository/@interfaces.0\"/>"
			+ "<role xsi:type=\"aoadl:RequiredBoundedRole\" name=\"rr\" interfaceRole=\"//@interfaceRepository/@interfaces.0\"/>"
			+ "</connectors></connectorRepository>"
			+ "<architectureRepository><architectures name=\"%9$s\">"
			+ "<componentInstances name=\"%10$s\" component=\"//@componentRepository/@components.0\"/>"
			+ "<componentInstances name=\"%11$s\" component=\"//@componentRepository/@components.1\"/>"
			+ "<connectorInstances name=\"%12$s\" connector=\"//@connectorRepository/@connectors.0\"/>"
			+ "<attachments component=\"" + ARCH + "@componentInstances.0\" connector=\"" + ARCH + "@connectorInstances.0\""
			+ " providedInterface=\"//@componentRepository/@components.0/@interface.0\""
			+ " providedRole=\"//@connectorRepository/@connectors.0/@role.0\"/>"
			+ "<attachments component=\"" + ARCH + "@componentInstances.1\" connector=\"" + ARCH + "@connectorInstances.0\""
			+ " requiredInterface=\"//@componentRepository/@components.1/@interface.0\""
			+ " requiredRole=\"//@connectorRepository/@connectors.0/@role.1\"/>"
			+ "</architectures></architectureRepository></aoadl:DocumentRoot>\n";

	/** The conceptual model, to be written as ARCH/cm.aoadl. */
	static final String CM = HEAD + " cM=\"true\">" + String.format(BODY, "IService", "", "Server", "", "Client", "",
			"Link", "", "ClientServer", "ServerInst", "ClientInst", "LinkInst");

	/** An architecture consistent with the conceptual model in ARCH/cm.aoadl. */
	static final String ARCHITECTURE = HEAD + ">" + String.format(BODY, "Store", classifier("//@interfaceRepository/@interfaces.0"),
			"Db", classifier(ARCH + "@componentInstances.0"), "App", classifier(ARCH + "@componentInstances.1"),
			"cnn1", classifier(ARCH + "@connectorInstances.0"), "Shop", "DbInst", "AppInst", "cnnInst");

	private Models() {
	}

	private static String classifier(String fragment) {
		return " classifier=\"cm.aoadl#" + fragment + "\"";
	}

	/**
	 * Safe to call repeatedly, because an existing project and existing folders are kept. open
	 * runs every time because an existing project may be closed.
	 */
	static IProject project(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		for (String folder : new String[] {"CM", "ARCH", "DESIGN"}) {
			if (!project.getFolder(folder).exists()) {
				project.getFolder(folder).create(true, true, null);
			}
		}
		return project;
	}

	/**
	 * Going through project(...) creates the project if needed. An existing file is overwritten
	 * with setContents, so tests can rewrite the same path between runs.
	 */
	static IFile write(String project, String path, String contents) throws CoreException {
		IFile file = project(project).getFile(path);
		ByteArrayInputStream in = new ByteArrayInputStream(contents.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		}
		else {
			file.create(in, true, null);
		}
		return file;
	}

	static AoadlEditor open(IFile file) throws PartInitException {
		// The cast holds only if the workbench picks the AOADL editor for the file's extension.
		// The active window must exist, so this runs on the UI thread of a running workbench.
		return (AoadlEditor) IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file);
	}

	/** Runs the popup action of a contribution in plugin.xml on a selection, as its menu runs it. */
	static void popupAction(String contributionId, ISelection selection) {
		// Every popupMenus element whose id matches is run. An id that matches nothing runs
		// nothing and raises no error.
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.popupMenus")) {
			if (contributionId.equals(e.getAttribute("id"))) {
				try {
					// Only the first action child is used. selectionChanged comes before run
					// because the delegate takes its selection from that call. null stands in for
					// the menu's action proxy, so the delegates run this way must not use it.
					IObjectActionDelegate action = (IObjectActionDelegate) e.getChildren("action")[0].createExecutableExtension("class");
					action.selectionChanged(null, selection);
					action.run(null);
				}
				catch (CoreException exception) {
					// Turns the checked exception from creating the delegate into a test failure.
					throw new AssertionError(exception);
				}
			}
		}
	}

	/** Runs the action, closes the message dialog it opens and returns the dialog's message. */
	static String closingDialog(Runnable action) {
		// Display.getCurrent returns null off the UI thread, so callers must be on the UI thread.
		Display display = Display.getCurrent();
		// A one-element array lets the queued lambda hand the message back.
		String[] message = {null};
		// The closer runs when the action's modal dialog spins the event loop. If no dialog
		// opened, it runs in the drain loop below, finds no shell titled IxleVik and leaves the
		// message null.
		display.asyncExec(() -> {
			for (Shell shell : display.getShells()) {
				if ("IxleVik".equals(shell.getText())) {
					message[0] = messageOf(shell);
					shell.close();
				}
			}
		});
		action.run();
		// Empties the event queue so the queued closer always runs before the result is read.
		while (display.readAndDispatch()) {
		}
		return message[0];
	}

	/**
	 * Searches depth first in child order and returns the text of the first Label that is not
	 * empty, or null if the control contains none.
	 */
	private static String messageOf(Control control) {
		if (control instanceof Label && !((Label) control).getText().isEmpty()) {
			return ((Label) control).getText();
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				String message = messageOf(child);
				if (message != null) {
					return message;
				}
			}
		}
		return null;
	}
}
