/*
 * Builds the AOADL EPackage at run time from its serialized metamodel. init creates the package,
 * fills it through loadPackage, fixes its classifiers, freezes it and only then registers it under
 * eNS_URI. A resource set that looks up that URI therefore never sees a half-built package.
 */
package aoadl.impl;

import aoadl.AoadlFactory;
import aoadl.AoadlPackage;

import java.io.IOException;
import java.net.URL;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

/**
 * The AOADL package, initialized by loading its metamodel from AOADL.ecore; each class gets the
 * Java interface of its name in the package aoadl.
 */
public class AoadlPackageImpl extends EPackageImpl implements AoadlPackage {
	/**
	 * A leading slash makes Class.getResource resolve this from the root of the class path, not
	 * relative to aoadl.impl.
	 */
	protected String packageFilename = "/ixlevik/atl/model/AOADL.ecore";

	private AoadlPackageImpl() {
		super(eNS_URI, AoadlFactory.eINSTANCE);
	}

	/**
	 * Each call builds a fresh package and replaces any earlier registry entry under eNS_URI.
	 */
	public static AoadlPackage init() {
		AoadlPackageImpl theAoadlPackage = new AoadlPackageImpl();
		theAoadlPackage.loadPackage();
		theAoadlPackage.fixEClassifiers();
		theAoadlPackage.freeze();
		EPackage.Registry.INSTANCE.put(AoadlPackage.eNS_URI, theAoadlPackage);
		return theAoadlPackage;
	}

	public void loadPackage() {
		URL url = getClass().getResource(packageFilename);
		if (url == null) {
			throw new RuntimeException("Missing serialized package: " + packageFilename);
		}
		Resource resource = new EcoreResourceFactoryImpl().createResource(URI.createURI(url.toString()));
		try {
			resource.load(null);
		}
		catch (IOException exception) {
			throw new WrappedException(exception);
		}
		// The first root object of the file is taken as the package; if that root is not an
		// EPackage, the cast throws a ClassCastException.
		initializeFromLoadedEPackage(this, (EPackage)resource.getContents().get(0));
		createResource(eNS_URI);
	}
}
