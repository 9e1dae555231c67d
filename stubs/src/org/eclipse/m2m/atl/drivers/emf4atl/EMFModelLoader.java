package org.eclipse.m2m.atl.drivers.emf4atl;

import java.io.IOException;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Stand-in for ATL's EMF model loader (ATL is not served by a reachable registry). It does its work
 * through EMF in one resource set: it loads metamodels and models, creates new models and saves
 * them. "uri:" paths name a metamodel by its nsURI in the package registry.
 */
public class EMFModelLoader {
	private final ResourceSet resourceSet = new ResourceSetImpl();
	private ASMEMFModel mof;

	public ASMEMFModel getMOF() {
		if (mof == null)
			mof = new ASMEMFModel(EcorePackage.eINSTANCE.eResource());
		return mof;
	}

	/**
	 * This stub ignores name and metamodel here and in newModel, unlike ATL, whose models keep
	 * both.
	 */
	public ASMEMFModel loadModel(String name, ASMEMFModel metamodel, URI uri) throws IOException {
		Resource resource = resourceSet.createResource(uri);
		resource.load(Collections.emptyMap());
		return new ASMEMFModel(resource);
	}

	public ASMEMFModel loadModel(String name, ASMEMFModel metamodel, String path) throws IOException {
		if (path.startsWith("uri:")) {
			EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(path.substring(4));
			if (ePackage == null)
				throw new IOException("No metamodel registered under " + path.substring(4));
			return new ASMEMFModel(ePackage.eResource());
		}
		return loadModel(name, metamodel, URI.createURI(path));
	}

	public ASMEMFModel newModel(String name, String uri, ASMEMFModel metamodel) {
		return new ASMEMFModel(resourceSet.createResource(URI.createURI(uri)));
	}

	public void save(ASMEMFModel model, String uri) throws IOException {
		model.getExtent().setURI(URI.createURI(uri));
		model.getExtent().save(Collections.emptyMap());
	}
}
